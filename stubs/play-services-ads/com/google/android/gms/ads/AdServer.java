// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the stand-in network, which serves every request naming an ad unit.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.function.Consumer;

public final class AdServer {
    /** Every served ad names the AdMob adapter. */
    public static final ResponseInfo RESPONSE = new ResponseInfo(AdMobAdapter.class.getName());

    private AdServer() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** What one impression pays. */
    public static AdValue impression() {
        return new AdValue(1, "USD", 250000);
    }

    /** Posts the answer to a load: served for a non-empty ad unit id, else failed with code 1. */
    public static void answer(String adUnitId, Runnable served, Consumer<LoadAdError> failed) {
        post(() -> {
            if (adUnitId.isEmpty()) {
                failed.accept(new LoadAdError(1, "Invalid request: empty ad unit id"));
            } else {
                served.run();
            }
        });
    }
}
