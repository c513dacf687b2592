// Stand-in for ExoPlayer (com.google.android.exoplayer2.source): MediaSource.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    class MediaPeriodId {
    }
}
