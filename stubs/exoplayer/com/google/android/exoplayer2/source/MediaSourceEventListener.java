// Stand-in for ExoPlayer (com.google.android.exoplayer2.source): MediaSourceEventListener, logs each call it is handed.
package com.google.android.exoplayer2.source;

import android.util.Log;

public interface MediaSourceEventListener {
    class EventDispatcher {
        public static void a(EventDispatcher dispatcher, MediaSourceEventListener listener, MediaSource.MediaPeriodId periodId, MediaLoadData data) {
            Log.i("ExoPlayer", "MediaSourceEventListener.EventDispatcher.a " + dispatcher + " " + listener + " " + periodId + " " + data);
        }

        public static void f(EventDispatcher dispatcher, MediaSourceEventListener listener, LoadEventInfo info, MediaLoadData data) {
            Log.i("ExoPlayer", "MediaSourceEventListener.EventDispatcher.f " + dispatcher + " " + listener + " " + info + " " + data);
        }
    }
}
