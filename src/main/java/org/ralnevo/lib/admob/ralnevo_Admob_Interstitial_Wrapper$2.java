package org.ralnevo.lib.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Show-time callbacks for a loaded interstitial; dismissal or a failure to show ends the ad's
 * life.
 */
class ralnevo_Admob_Interstitial_Wrapper$2 extends FullScreenContentCallback {
    public final ralnevo_Admob_Interstitial_Wrapper outer;
    public final ralnevo_Admob_Interstitial_Wrapper wrapper;

    public ralnevo_Admob_Interstitial_Wrapper$2(ralnevo_Admob_Interstitial_Wrapper outer, ralnevo_Admob_Interstitial_Wrapper wrapper) {
        this.outer = outer;
        this.wrapper = wrapper;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Objects.requireNonNull(this.wrapper);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ad", this.wrapper.placement);
            jSONObject.put("ad_source", this.wrapper.adSource);
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "interstitialOnClick", jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A shown interstitial cannot be reused, so the ad is dropped and the wrapper returns to
        // an empty, not-loading state.
        this.wrapper.interstitialAd = null;
        this.wrapper.loading = false;
        this.wrapper.loaded = false;
        // An empty placement marks that no interstitial is on screen.
        this.wrapper.admob.shownInterstitialPlacement = "";
        ralnevo_Admob_Interstitial_Wrapper.raiseEvent(this.wrapper, "interstitialDidDismissScreen");
    }

    /**
     * Treated like a dismissal, so the wrapper can load again after a show fails.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        this.wrapper.interstitialAd = null;
        this.wrapper.loading = false;
        this.wrapper.loaded = false;
        this.wrapper.admob.shownInterstitialPlacement = "";
        ralnevo_Admob_Interstitial_Wrapper.raiseEvent(this.wrapper, "interstitialDidFailToPresentScreen");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        ralnevo_Admob_Interstitial_Wrapper.raiseEvent(this.outer, "interstitialWillPresentScreen");
    }
}
