// Stand-in for ExoPlayer (com.google.android.exoplayer2.analytics): DefaultAnalyticsCollector, logs each call it is handed.
package com.google.android.exoplayer2.analytics;

import android.util.Log;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

public class DefaultAnalyticsCollector {
    public static void g(AnalyticsListener.EventTime time, TrackSelectionParameters parameters, AnalyticsListener listener) {
        Log.i("ExoPlayer", "DefaultAnalyticsCollector.g " + time + " " + parameters + " " + listener);
    }

    public static void h(AnalyticsListener.EventTime time, VideoSize size, AnalyticsListener listener) {
        Log.i("ExoPlayer", "DefaultAnalyticsCollector.h " + time + " " + size + " " + listener);
    }

    public static void m(AnalyticsListener.EventTime time, DeviceInfo info, AnalyticsListener listener) {
        Log.i("ExoPlayer", "DefaultAnalyticsCollector.m " + time + " " + info + " " + listener);
    }

    public static void j(AnalyticsListener.EventTime time, MediaLoadData data, AnalyticsListener listener) {
        Log.i("ExoPlayer", "DefaultAnalyticsCollector.j " + time + " " + data + " " + listener);
    }

    public static void D(AnalyticsListener.EventTime time, Metadata metadata, AnalyticsListener listener) {
        Log.i("ExoPlayer", "DefaultAnalyticsCollector.D " + time + " " + metadata + " " + listener);
    }

    public static void Z(AnalyticsListener.EventTime time, Tracks tracks, AnalyticsListener listener) {
        Log.i("ExoPlayer", "DefaultAnalyticsCollector.Z " + time + " " + tracks + " " + listener);
    }

    public static void N(AnalyticsListener.EventTime time, CueGroup cues, AnalyticsListener listener) {
        Log.i("ExoPlayer", "DefaultAnalyticsCollector.N " + time + " " + cues + " " + listener);
    }
}
