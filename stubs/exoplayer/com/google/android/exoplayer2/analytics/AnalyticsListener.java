// Stand-in for ExoPlayer (com.google.android.exoplayer2.analytics): AnalyticsListener.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    class EventTime {
    }
}
