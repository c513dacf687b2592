/*
 * Defers one of two static calls on m8_2 with the stored rewarded callback and ad: kind 0 selects
 * a and every other kind selects c.
 */
package app.dispatch;

import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.impl.m8_2;

public final class RewardedCallbackRunnable implements Runnable {
    /**
     * Final, so each instance always makes the same one of the two calls.
     */
    public final int kind;
    public final RewardedCallback callback;
    public final Rewarded rewarded;

    public RewardedCallbackRunnable(RewardedCallback rewardedCallback, Rewarded rewarded, int kind) {
        this.kind = kind;
        this.callback = rewardedCallback;
        this.rewarded = rewarded;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                m8_2.a(this.callback, this.rewarded);
                return;
            default:
                m8_2.c(this.callback, this.rewarded);
                return;
        }
    }
}
