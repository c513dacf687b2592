// Stand-in for IronSource (com.ironsource.mediationsdk.testSuite.e): b_2, logs each call it is handed.
package com.ironsource.mediationsdk.testSuite.e;

import android.util.Log;

public class b_2 {
    public static void c(b_2 owner, String text) {
        Log.i("IronSource", "b_2.c " + owner + " " + text);
    }
}
