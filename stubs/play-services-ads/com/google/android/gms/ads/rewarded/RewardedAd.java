// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded): RewardedAd, served on every load naming an ad unit.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdServer;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdServer.answer(adUnitId, () -> callback.onAdLoaded(new RewardedAd()), callback::onAdFailedToLoad);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // This stub always grants 10 coins, whereas the SDK grants the reward configured for the
        // ad unit.
        play(() -> listener.onUserEarnedReward(new RewardItem("coins", 10)));
    }
}
