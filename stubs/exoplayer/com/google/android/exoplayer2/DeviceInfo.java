// Stand-in for ExoPlayer (com.google.android.exoplayer2): DeviceInfo.
package com.google.android.exoplayer2;

public class DeviceInfo {
}
