// Stand-in for ExoPlayer (com.google.android.exoplayer2.util): ConditionVariable.
package com.google.android.exoplayer2.util;

public class ConditionVariable {
}
