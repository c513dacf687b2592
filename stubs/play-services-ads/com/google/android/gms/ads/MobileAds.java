// Stand-in for Google Mobile Ads (com.google.android.gms.ads): MobileAds, which keeps the app-wide settings.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    private static final String TAG = "MobileAds";

    public static float appVolume = 1f;
    public static boolean appMuted;
    public static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(String status);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // This stub calls the listener at once with a fixed string, where the SDK initializes
        // asynchronously and passes an InitializationStatus.
        listener.onInitializationComplete("ready");
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
        Log.d(TAG, "setAppVolume " + volume);
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
        Log.d(TAG, "setAppMuted " + muted);
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
        Log.d(TAG, "setRequestConfiguration " + configuration);
    }
}
