// Stand-in for ExoPlayer (com.google.android.exoplayer2.video.spherical): SphericalGLSurfaceView, logs each call it is handed.
package com.google.android.exoplayer2.video.spherical;

import android.graphics.SurfaceTexture;
import android.util.Log;

public class SphericalGLSurfaceView {
    public static void a(SphericalGLSurfaceView view, SurfaceTexture texture) {
        Log.i("ExoPlayer", "SphericalGLSurfaceView.a " + view + " " + texture);
    }
}
