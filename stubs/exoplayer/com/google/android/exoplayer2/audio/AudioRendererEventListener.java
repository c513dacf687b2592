// Stand-in for ExoPlayer (com.google.android.exoplayer2.audio): AudioRendererEventListener, logs each call it is handed.
package com.google.android.exoplayer2.audio;

import android.util.Log;

public interface AudioRendererEventListener {
    class EventDispatcher {
        public static void c(EventDispatcher dispatcher, Exception error) {
            Log.i("ExoPlayer", "AudioRendererEventListener.EventDispatcher.c " + dispatcher + " " + error);
        }
    }
}
