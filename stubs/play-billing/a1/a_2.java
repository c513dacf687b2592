// Stand-in for Play Billing (a1): logs billing failures.
package a1;

import android.util.Log;

import c2.g_2;

public final class a_2 {
    private a_2() {
    }

    public static void n(int reason, int operation, g_2 result) {
        Log.d("BillingLogger", "reason " + reason + ", operation " + operation + ": " + result.a + " " + result.b);
    }
}
