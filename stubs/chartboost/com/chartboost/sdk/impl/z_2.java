// Stand-in for Chartboost (com.chartboost.sdk.impl): z_2, logs each call it is handed.
package com.chartboost.sdk.impl;

import android.util.Log;

public class z_2 {
    public static void a(z_2 owner, q1_2 item) {
        Log.i("Chartboost", "z_2.a " + owner + " " + item);
    }
}
