package org.ralnevo.lib.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Show-time callbacks for a rewarded ad; it is discarded after it closes or fails to show.
 */
class ralnevo_Admob_Rewarded_Wrapper$2 extends FullScreenContentCallback {
    public final ralnevo_Admob_Rewarded_Wrapper wrapper;

    public ralnevo_Admob_Rewarded_Wrapper$2(ralnevo_Admob_Rewarded_Wrapper outer, ralnevo_Admob_Rewarded_Wrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Objects.requireNonNull(this.wrapper);
        JSONObject jSONObject = new JSONObject();
        try {
            // The click reports the placement stored when the ad was shown, not the wrapper's own
            // placement.
            jSONObject.put("ad", this.wrapper.admob.shownRewardedPlacement);
            jSONObject.put("ad_source", this.wrapper.adSource);
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "onRewardedVideoAdClicked", jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A rewarded ad shows once; clearing it and both flags lets the next load start.
        this.wrapper.rewardedAd = null;
        this.wrapper.loading = false;
        this.wrapper.loaded = false;
        // An empty placement means no rewarded ad is currently on screen.
        this.wrapper.admob.shownRewardedPlacement = "";
        ralnevo_Admob_Rewarded_Wrapper.raiseEvent(this.wrapper, "onRewardedVideoAdClosed");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        this.wrapper.rewardedAd = null;
        this.wrapper.loading = false;
        this.wrapper.loaded = false;
        this.wrapper.admob.shownRewardedPlacement = "";
        ralnevo_Admob_Rewarded_Wrapper.raiseEvent(this.wrapper, "onRewardedVideoAdShowFailed");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        ralnevo_Admob_Rewarded_Wrapper.raiseEvent(this.wrapper, "onRewardedVideoAdOpened");
    }
}
