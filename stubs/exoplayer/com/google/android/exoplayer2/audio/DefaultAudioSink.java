// Stand-in for ExoPlayer (com.google.android.exoplayer2.audio): DefaultAudioSink, logs each call it is handed.
package com.google.android.exoplayer2.audio;

import android.media.AudioTrack;
import android.util.Log;

import com.google.android.exoplayer2.util.ConditionVariable;

public class DefaultAudioSink {
    public static void a(AudioTrack track, ConditionVariable condition) {
        Log.i("ExoPlayer", "DefaultAudioSink.a " + track + " " + condition);
    }
}
