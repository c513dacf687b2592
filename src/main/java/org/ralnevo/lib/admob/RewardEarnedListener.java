/*
 * Turns a rewarded ad's reward callback into an "onRewardedVideoAdRewarded" event that carries the
 * wrapper's placement name, unit id and ad source, plus the reward type and amount.
 */
package org.ralnevo.lib.admob;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
    public final ralnevo_Admob_Rewarded_Wrapper wrapper;

    public RewardEarnedListener(ralnevo_Admob_Rewarded_Wrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        // A null wrapper throws NullPointerException here, before any event is raised.
        Objects.requireNonNull(wrapper);
        JSONObject data = new JSONObject();
        try {
            data.put("ad", wrapper.placementName);
            data.put("unit_id", wrapper.adUnitId);
            data.put("ad_source", wrapper.adSource);
            data.put("reward_name", rewardItem.getType());
            data.put("reward_amount", rewardItem.getAmount());
        } catch (JSONException e) {
            Log.e(ralnevo_Admob.SDK_KEY, new StringBuilder("[ralnevo_admob] Failed parsing JSON in onRewardedVideoAdRewarded.  Error: ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
        // The event is raised even after a JSON error, carrying whichever fields were put before
        // the failure.
        ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "onRewardedVideoAdRewarded", data);
    }
}
