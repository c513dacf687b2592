// Stand-in for Chartboost (com.chartboost.sdk.impl): f2_2.a, logs each call it is handed.
package com.chartboost.sdk.impl;

import android.content.Context;
import android.util.Log;

public class f2_2 {
    public static class a {
        public static void a(a owner, Context context, q5_2 request, String label) {
            Log.i("Chartboost", "f2_2.a.a " + owner + " " + context + " " + request + " " + label);
        }
    }
}
