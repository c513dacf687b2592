// Stand-in for ExoPlayer (com.google.android.exoplayer2.source): MediaLoadData.
package com.google.android.exoplayer2.source;

public class MediaLoadData {
}
