// Stand-in for ExoPlayer (com.google.android.exoplayer2.drm): DrmSessionEventListener, logs each call it is handed.
package com.google.android.exoplayer2.drm;

import android.util.Log;

public interface DrmSessionEventListener {
    class EventDispatcher {
        public static void d(EventDispatcher dispatcher, DrmSessionEventListener listener) {
            Log.i("ExoPlayer", "DrmSessionEventListener.EventDispatcher.d " + dispatcher + " " + listener);
        }
    }
}
