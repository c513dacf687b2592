// Stand-in for IronSource (com.ironsource.adapters.ironsource.nativeAd): IronSourceNativeAdAdapter, logs each call it is handed.
package com.ironsource.adapters.ironsource.nativeAd;

import android.util.Log;

import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;

import org.json.JSONObject;

public class IronSourceNativeAdAdapter {
    public static void a(IronSourceNativeAdAdapter adapter, JSONObject data, NativeAdSmashListener listener, String label) {
        Log.i("IronSource", "IronSourceNativeAdAdapter.a " + adapter + " " + data + " " + listener + " " + label);
    }
}
