// Stand-in for ExoPlayer (com.google.android.exoplayer2): Tracks.
package com.google.android.exoplayer2;

public class Tracks {
}
