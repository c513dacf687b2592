// Stand-in for ExoPlayer (com.google.android.exoplayer2.util): ListenerSet.
package com.google.android.exoplayer2.util;

public interface ListenerSet {
    interface Event {
        void invoke(Object listener);
    }
}
