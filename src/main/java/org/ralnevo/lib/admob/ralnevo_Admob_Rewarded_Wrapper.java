/*
 * Tracks one rewarded ad unit for the AdMob plug-in and reports its load and show outcomes as host
 * events under ralnevo_Admob.SDK_KEY. AdLoadCallback stores or drops the loaded ad, its ad source
 * and paid-event listener, and updates the loading and loaded flags. IfullScreenCallback drops the
 * ad and clears both flags when a shown ad is dismissed or fails to show, and resets the plug-in's
 * lastRewardedPlacement to empty. Opening, closing and failing to show go through raiseEvent; load
 * failures and clicks build their own data.
 */
package org.ralnevo.lib.admob;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * One rewarded placement's ad: its load state and the loaded ad. Several wrappers may share a
 * placement name.
 */
class ralnevo_Admob_Rewarded_Wrapper {
    public final String adUnitId;
    public final String placementName;
    public final ralnevo_Admob plugin;
    public RewardedAd rewardedAd = null;
    public ralnevo_Admob_Rewarded_PaidEventListener paidEventListener = null;
    /**
     * Empty until a load succeeds, then the mediation adapter class name from the response.
     */
    public String adSource = "";
    public boolean loading = false;
    public boolean loaded = false;

    public ralnevo_Admob_Rewarded_Wrapper(String adUnitId, String placementName, ralnevo_Admob plugin) {
        this.adUnitId = adUnitId;
        this.placementName = placementName;
        this.plugin = plugin;
    }

    /**
     * Raises the event under SDK_KEY with the placement and ad source; JSON failures are only
     * printed, and the event is then not raised.
     */
    public static void raiseEvent(ralnevo_Admob_Rewarded_Wrapper wrapper, String event) {
        JSONObject data = new JSONObject();
        try {
            data.put("ad", wrapper.placementName);
            data.put("ad_source", wrapper.adSource);
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, event, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static class AdLoadCallback extends RewardedAdLoadCallback {
        public final ralnevo_Admob_Rewarded_Wrapper wrapper;

        public AdLoadCallback(ralnevo_Admob_Rewarded_Wrapper wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // The load error's message goes to the debug log before any state changes.
            Log.d("admob", loadAdError.getMessage());
            this.wrapper.rewardedAd = null;
            // Only the ad and loading change here; loaded keeps its earlier value.
            this.wrapper.loading = false;
            JSONObject data = new JSONObject();
            try {
                // Fixed values rather than this wrapper's placement name or source.
                data.put("ad", "rewarded");
                data.put("ad_source", "undefined");
                // Appending "" makes the code a string, so 3 becomes "3".
                data.put("error", loadAdError.getCode() + "");
            } catch (JSONException e) {
                Log.e(ralnevo_Admob.SDK_KEY, new StringBuilder("[ralnevo_admob] Failed parsing JSON in onRewardedVideoShowFail.  Error: ").append(e.getMessage()).toString());
                e.printStackTrace();
            }
            // Outside the try, so the event goes out even when a put failed, with whatever keys
            // were added.
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "onRewardedVideoAdDidFailToReceive", data);
        }

        @Override
        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
            this.wrapper.rewardedAd = rewardedAd;
            this.wrapper.adSource = rewardedAd.getResponseInfo().getMediationAdapterClassName();
            // Each loaded ad gets its own paid-event listener built from this load's unit,
            // placement and source.
            this.wrapper.paidEventListener = new ralnevo_Admob_Rewarded_PaidEventListener(this.wrapper.adUnitId, this.wrapper.placementName, this.wrapper.adSource, this.wrapper.rewardedAd);
            this.wrapper.rewardedAd.setOnPaidEventListener(this.wrapper.paidEventListener);
            Log.d("admob", "onAdLoaded");
            this.wrapper.loading = false;
            this.wrapper.loaded = true;
            // Raised after the state is set, so ad_source in the event is this load's.
            ralnevo_Admob_Rewarded_Wrapper.raiseEvent(this.wrapper, "onRewardedVideoAdLoaded");
        }
    }

    static class IfullScreenCallback extends FullScreenContentCallback {
        public final ralnevo_Admob_Rewarded_Wrapper wrapper;

        public IfullScreenCallback(ralnevo_Admob_Rewarded_Wrapper wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            // Throws NullPointerException when the callback was built with a null wrapper.
            Objects.requireNonNull(this.wrapper);
            JSONObject data = new JSONObject();
            try {
                // Clicks report the plug-in's lastRewardedPlacement, not this wrapper's
                // placementName.
                data.put("ad", this.wrapper.plugin.lastRewardedPlacement);
                data.put("ad_source", this.wrapper.adSource);
                ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "onRewardedVideoAdClicked", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            this.wrapper.rewardedAd = null;
            this.wrapper.loading = false;
            this.wrapper.loaded = false;
            // After dismissal the wrapper holds no ad, neither flag is set and the plug-in's last
            // rewarded placement is empty.
            this.wrapper.plugin.lastRewardedPlacement = "";
            ralnevo_Admob_Rewarded_Wrapper.raiseEvent(this.wrapper, "onRewardedVideoAdClosed");
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            this.wrapper.rewardedAd = null;
            this.wrapper.loading = false;
            this.wrapper.loaded = false;
            this.wrapper.plugin.lastRewardedPlacement = "";
            // Same reset as on dismissal; only the event name differs.
            ralnevo_Admob_Rewarded_Wrapper.raiseEvent(this.wrapper, "onRewardedVideoAdShowFailed");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Only reports; the ad and flags stay until a dismissal or a failed show.
            ralnevo_Admob_Rewarded_Wrapper.raiseEvent(this.wrapper, "onRewardedVideoAdOpened");
        }
    }
}
