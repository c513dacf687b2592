// Stand-in for ExoPlayer (com.google.android.exoplayer2.video): VideoSize.
package com.google.android.exoplayer2.video;

public class VideoSize {
}
