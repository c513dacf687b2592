// Stand-in for Chartboost (com.chartboost.sdk.impl): m8_2, logs each call it is handed.
package com.chartboost.sdk.impl;

import android.util.Log;

import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;

public class m8_2 {
    public static void a(RewardedCallback callback, Rewarded rewarded) {
        Log.i("Chartboost", "m8_2.a " + callback + " " + rewarded);
    }

    public static void c(RewardedCallback callback, Rewarded rewarded) {
        Log.i("Chartboost", "m8_2.c " + callback + " " + rewarded);
    }
}
