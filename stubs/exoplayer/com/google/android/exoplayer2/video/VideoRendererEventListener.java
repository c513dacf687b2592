// Stand-in for ExoPlayer (com.google.android.exoplayer2.video): VideoRendererEventListener, logs each call it is handed.
package com.google.android.exoplayer2.video;

import android.util.Log;

import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * Each static method only logs its arguments under the ExoPlayer tag; nothing is dispatched to any
 * listener.
 */
public interface VideoRendererEventListener {
    class EventDispatcher {
        public static void b(EventDispatcher dispatcher, String name) {
            Log.i("ExoPlayer", "VideoRendererEventListener.EventDispatcher.b " + dispatcher + " " + name);
        }

        public static void c(EventDispatcher dispatcher, Exception error) {
            Log.i("ExoPlayer", "VideoRendererEventListener.EventDispatcher.c " + dispatcher + " " + error);
        }

        public static void d(EventDispatcher dispatcher, DecoderCounters counters) {
            Log.i("ExoPlayer", "VideoRendererEventListener.EventDispatcher.d " + dispatcher + " " + counters);
        }
    }
}
