// Stand-in for Chartboost (com.chartboost.sdk.impl): c_2, logs each call it is handed.
package com.chartboost.sdk.impl;

import android.util.Log;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.ClickError;

public class c_2 {
    public static void a(Ad ad, AdCallback callback, String location, c_2 handler) {
        Log.i("Chartboost", "c_2.a " + ad + " " + callback + " " + location + " " + handler);
    }

    public static void b(Ad ad, AdCallback callback, String location, c_2 handler) {
        Log.i("Chartboost", "c_2.b " + ad + " " + callback + " " + location + " " + handler);
    }

    public static void a(Ad ad, AdCallback callback, String location, CacheError error, c_2 handler) {
        Log.i("Chartboost", "c_2.a " + ad + " " + callback + " " + location + " " + error + " " + handler);
    }

    public static void a(Ad ad, AdCallback callback, String location, ClickError error, c_2 handler) {
        Log.i("Chartboost", "c_2.a " + ad + " " + callback + " " + location + " " + error + " " + handler);
    }
}
