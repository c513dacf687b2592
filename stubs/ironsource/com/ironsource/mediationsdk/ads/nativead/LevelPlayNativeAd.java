// Stand-in for IronSource (com.ironsource.mediationsdk.ads.nativead): LevelPlayNativeAd, logs each call it is handed.
package com.ironsource.mediationsdk.ads.nativead;

import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Both static methods only log their arguments under the IronSource tag; nothing else happens.
 */
public class LevelPlayNativeAd {
    public static void f(LevelPlayNativeAd ad, AdapterNativeAdData data, AdapterNativeAdViewBinder binder, AdInfo info) {
        Log.i("IronSource", "LevelPlayNativeAd.f " + ad + " " + data + " " + binder + " " + info);
    }

    public static void b(LevelPlayNativeAd ad, IronSourceError error) {
        Log.i("IronSource", "LevelPlayNativeAd.b " + ad + " " + error);
    }
}
