package org.ralnevo.lib.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Load callback for one interstitial request; it resets the wrapper's loading and loaded flags on
 * both outcomes so another load can be started.
 */
class ralnevo_Admob_Interstitial_Wrapper$1 extends InterstitialAdLoadCallback {
    public final ralnevo_Admob_Interstitial_Wrapper outer;
    public final ralnevo_Admob_Interstitial_Wrapper wrapper;

    public ralnevo_Admob_Interstitial_Wrapper$1(ralnevo_Admob_Interstitial_Wrapper outer, ralnevo_Admob_Interstitial_Wrapper wrapper) {
        this.outer = outer;
        this.wrapper = wrapper;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // Drop the ad and clear both flags before raising the event, so a handler reacting to the
        // failure can request a new load at once.
        this.wrapper.interstitialAd = null;
        this.wrapper.loading = false;
        this.wrapper.loaded = false;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ad", this.outer.adUnitId);
            jSONObject.put("log_name", this.outer.logName);
            // The error is sent as the numeric code, unlike the rewarded failure event, which
            // sends it as a string.
            jSONObject.put("error", loadAdError.getCode());
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "interstitialDidFailToReceiveAdWithError", jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        this.wrapper.interstitialAd = interstitialAd;
        // The adapter class name names the mediation source; it is stored so later click and paid
        // events can report it.
        this.wrapper.adSource = interstitialAd.getResponseInfo().getMediationAdapterClassName();
        this.wrapper.paidEventListener = new ralnevo_Admob_Interstitial_PaidEventListener(this.wrapper.adUnitId, this.wrapper.placement, this.wrapper.adSource, interstitialAd);
        // The paid listener is attached before loaded is set, so revenue from any show of this ad
        // is reported with the source.
        this.wrapper.interstitialAd.setOnPaidEventListener(this.wrapper.paidEventListener);
        // Flags are set before the event, so listeners see the ad as ready.
        this.wrapper.loaded = true;
        this.wrapper.loading = false;
        ralnevo_Admob_Interstitial_Wrapper.raiseEvent(this.outer, "interstitialDidReceiveAd");
    }
}
