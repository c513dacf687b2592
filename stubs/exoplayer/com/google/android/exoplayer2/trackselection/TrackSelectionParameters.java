// Stand-in for ExoPlayer (com.google.android.exoplayer2.trackselection): TrackSelectionParameters.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionParameters {
}
