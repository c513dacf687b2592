// Stand-in for ExoPlayer (com.google.android.exoplayer2.source): LoadEventInfo.
package com.google.android.exoplayer2.source;

public class LoadEventInfo {
}
