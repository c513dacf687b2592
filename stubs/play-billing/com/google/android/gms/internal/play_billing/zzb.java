// Stand-in for Play Billing internals (com.google.android.gms.internal.play_billing): logging and reading store answers.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class zzb {
    private zzb() {
    }

    public static void zzi(String tag, String message) {
        Log.i(tag, message);
    }

    public static void zzj(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzk(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The answer's response code. */
    public static int zzb(Bundle answer, String tag) {
        return answer.getInt("RESPONSE_CODE");
    }

    /** The answer's debug message. */
    public static String zzf(Bundle answer, String tag) {
        return answer.getString("DEBUG_MESSAGE");
    }
}
