package org.ralnevo.lib.admob;

import helpers.LogMessageBuilder;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Load callback for the rewarded wrapper.
 */
class ralnevo_Admob_Rewarded_Wrapper$1 extends RewardedAdLoadCallback {
    public final ralnevo_Admob_Rewarded_Wrapper wrapper;

    public ralnevo_Admob_Rewarded_Wrapper$1(ralnevo_Admob_Rewarded_Wrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.d("admob", loadAdError.getMessage());
        // Only loading is cleared here; loaded is left as it was.
        this.wrapper.rewardedAd = null;
        this.wrapper.loading = false;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ad", "rewarded");
            jSONObject.put("ad_source", "undefined");
            // The code is sent as a string by appending an empty string.
            jSONObject.put("error", loadAdError.getCode() + "");
        } catch (JSONException e) {
            Log.e(ralnevo_Admob.SDK_KEY, LogMessageBuilder.create("[ralnevo_admob] Failed parsing JSON in onRewardedVideoShowFail.  Error: ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        // Raised outside the try, so the event goes out even if building the JSON fails partway.
        ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "onRewardedVideoAdDidFailToReceive", jSONObject);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        this.wrapper.rewardedAd = rewardedAd;
        // The mediation adapter class name becomes the ad source for click and revenue reports.
        this.wrapper.adSource = rewardedAd.getResponseInfo().getMediationAdapterClassName();
        this.wrapper.paidEventListener = new ralnevo_Admob_Rewarded_PaidEventListener(this.wrapper.adUnitId, this.wrapper.placement, this.wrapper.adSource, this.wrapper.rewardedAd);
        // Attach the revenue listener before marking the ad loaded, so no paid event of a shown ad
        // is missed.
        this.wrapper.rewardedAd.setOnPaidEventListener(this.wrapper.paidEventListener);
        Log.d("admob", "onAdLoaded");
        this.wrapper.loading = false;
        this.wrapper.loaded = true;
        ralnevo_Admob_Rewarded_Wrapper.raiseEvent(this.wrapper, "onRewardedVideoAdLoaded");
    }
}
