// Stand-in for Chartboost (com.chartboost.sdk.impl): b_2, logs each call it is handed.
package com.chartboost.sdk.impl;

import android.util.Log;

import adevents.AdEventHandler;
import com.chartboost.sdk.ads.Ad;

public class b_2 {
    public static void a(Ad ad, b_2 handler, String location, AdEventHandler events) {
        Log.i("Chartboost", "b_2.a " + ad + " " + handler + " " + location + " " + events);
    }
}
