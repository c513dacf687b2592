// Stand-in for ExoPlayer (com.google.android.exoplayer2.drm): OfflineLicenseHelper, logs each call it is handed.
package com.google.android.exoplayer2.drm;

import android.util.Log;

import drm.DrmLicenseRequest;

public class OfflineLicenseHelper {
    public static void b(OfflineLicenseHelper helper, DrmLicenseRequest request) {
        Log.i("ExoPlayer", "OfflineLicenseHelper.b " + helper + " " + request);
    }
}
