// Stand-in for Chartboost (com.chartboost.sdk.impl): g1_2, logs each call it is handed.
package com.chartboost.sdk.impl;

import android.util.Log;

import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;

public class g1_2 {
    public static void a(BannerCallback callback, Banner banner) {
        Log.i("Chartboost", "g1_2.a " + callback + " " + banner);
    }

    public static void b(BannerCallback callback, Banner banner) {
        Log.i("Chartboost", "g1_2.b " + callback + " " + banner);
    }

    public static void c(BannerCallback callback, Banner banner) {
        Log.i("Chartboost", "g1_2.c " + callback + " " + banner);
    }

    public static void d(BannerCallback callback, Banner banner) {
        Log.i("Chartboost", "g1_2.d " + callback + " " + banner);
    }

    public static void e(BannerCallback callback, Banner banner) {
        Log.i("Chartboost", "g1_2.e " + callback + " " + banner);
    }
}
