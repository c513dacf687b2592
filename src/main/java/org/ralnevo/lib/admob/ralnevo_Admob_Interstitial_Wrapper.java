/*
 * Tracks one interstitial ad unit for the AdMob plug-in and reports what happens to it as host
 * events under ralnevo_Admob.SDK_KEY. AdLoadCallback fills or clears the wrapper's ad, ad source,
 * paid-event listener and its loading and loaded flags when a load ends. IfullScreenCallback
 * clears the ad and both flags again when a shown ad is dismissed or fails to show, and resets the
 * plug-in's lastInterstitialPlacement. The public fields are shared state written by these
 * callbacks, so their values change as the ad moves through load, show and close.
 */
package org.ralnevo.lib.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * One interstitial placement: its load state, the loaded ad and the name showAd logs it under.
 */
class ralnevo_Admob_Interstitial_Wrapper {
    public final String adUnitId;
    public final String placement;
    public final ralnevo_Admob admob;
    public InterstitialAd interstitialAd = null;
    public ralnevo_Admob_Interstitial_PaidEventListener paidEventListener = null;
    /**
     * Empty until a load succeeds, then the response's mediation adapter class name.
     */
    public String adSource = "";
    /**
     * None of these callbacks write it; it goes out as log_name.
     */
    public String logPlacementName = "";
    /**
     * A successful load sets loaded and clears loading; a failed load, a dismissal or a failed
     * show clears both.
     */
    public boolean loading = false;
    public boolean loaded = false;

    public ralnevo_Admob_Interstitial_Wrapper(String adUnitId, String placementName, ralnevo_Admob admob) {
        this.adUnitId = adUnitId;
        this.placement = placementName;
        this.admob = admob;
    }

    /**
     * Raises the event under SDK_KEY with the placement, ad source and log name; JSON failures are
     * only printed, and the event is then not raised.
     */
    public static void raiseEvent(ralnevo_Admob_Interstitial_Wrapper wrapper, String event) {
        JSONObject data = new JSONObject();
        try {
            data.put("ad", wrapper.placement);
            data.put("ad_source", wrapper.adSource);
            data.put("log_name", wrapper.logPlacementName);
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, event, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static class AdLoadCallback extends InterstitialAdLoadCallback {
        public final ralnevo_Admob_Interstitial_Wrapper wrapper;

        public AdLoadCallback(ralnevo_Admob_Interstitial_Wrapper wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            this.wrapper.interstitialAd = null;
            this.wrapper.loading = false;
            this.wrapper.loaded = false;
            JSONObject data = new JSONObject();
            try {
                // Unlike the other events, "ad" here is the ad unit id rather than the placement,
                // and no ad_source is sent because no ad was loaded.
                data.put("ad", this.wrapper.adUnitId);
                data.put("log_name", this.wrapper.logPlacementName);
                data.put("error", loadAdError.getCode());
                ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "interstitialDidFailToReceiveAdWithError", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            this.wrapper.interstitialAd = interstitialAd;
            this.wrapper.adSource = interstitialAd.getResponseInfo().getMediationAdapterClassName();
            // A new paid-event listener per loaded ad, tagged with this load's unit, placement and
            // source.
            this.wrapper.paidEventListener = new ralnevo_Admob_Interstitial_PaidEventListener(this.wrapper.adUnitId, this.wrapper.placement, this.wrapper.adSource, interstitialAd);
            this.wrapper.interstitialAd.setOnPaidEventListener(this.wrapper.paidEventListener);
            this.wrapper.loaded = true;
            this.wrapper.loading = false;
            // Raised after the state is updated, so the event's ad_source is this load's.
            ralnevo_Admob_Interstitial_Wrapper.raiseEvent(this.wrapper, "interstitialDidReceiveAd");
        }
    }

    static class IfullScreenCallback extends FullScreenContentCallback {
        public final ralnevo_Admob_Interstitial_Wrapper wrapper;

        public IfullScreenCallback(ralnevo_Admob_Interstitial_Wrapper wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            // Throws NullPointerException when the callback was built with a null wrapper.
            Objects.requireNonNull(this.wrapper);
            JSONObject data = new JSONObject();
            try {
                data.put("ad", this.wrapper.placement);
                data.put("ad_source", this.wrapper.adSource);
                ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "interstitialOnClick", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            this.wrapper.interstitialAd = null;
            this.wrapper.loading = false;
            this.wrapper.loaded = false;
            // After this the wrapper holds no ad with neither flag set, and the plug-in's last
            // interstitial placement is empty.
            this.wrapper.admob.lastInterstitialPlacement = "";
            ralnevo_Admob_Interstitial_Wrapper.raiseEvent(this.wrapper, "interstitialDidDismissScreen");
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            this.wrapper.interstitialAd = null;
            this.wrapper.loading = false;
            this.wrapper.loaded = false;
            // Same reset as on dismissal; only the event name tells the two apart.
            this.wrapper.admob.lastInterstitialPlacement = "";
            ralnevo_Admob_Interstitial_Wrapper.raiseEvent(this.wrapper, "interstitialDidFailToPresentScreen");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Only reports; the ad and flags stay until a dismissal or a failed show.
            ralnevo_Admob_Interstitial_Wrapper.raiseEvent(this.wrapper, "interstitialWillPresentScreen");
        }
    }
}
