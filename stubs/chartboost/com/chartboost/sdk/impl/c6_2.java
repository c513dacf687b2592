// Stand-in for Chartboost (com.chartboost.sdk.impl): c6_2, logs each call it is handed.
package com.chartboost.sdk.impl;

import android.util.Log;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;

public class c6_2 {
    public static void a(InterstitialCallback callback, Interstitial interstitial) {
        Log.i("Chartboost", "c6_2.a " + callback + " " + interstitial);
    }

    public static void b(InterstitialCallback callback, Interstitial interstitial) {
        Log.i("Chartboost", "c6_2.b " + callback + " " + interstitial);
    }

    public static void c(InterstitialCallback callback, Interstitial interstitial) {
        Log.i("Chartboost", "c6_2.c " + callback + " " + interstitial);
    }
}
