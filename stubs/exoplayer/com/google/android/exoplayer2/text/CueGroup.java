// Stand-in for ExoPlayer (com.google.android.exoplayer2.text): CueGroup.
package com.google.android.exoplayer2.text;

public class CueGroup {
}
