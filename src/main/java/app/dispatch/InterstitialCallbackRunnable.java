/*
 * Defers one of two static calls on c6_2 with an interstitial callback and ad: kind 0 selects b
 * and any other kind selects a. ForwardingRunnable kind 0 reaches c, a third method on the same
 * class.
 */
package app.dispatch;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.impl.c6_2;

public final class InterstitialCallbackRunnable implements Runnable {
    /**
     * Final, and only 0 is distinguished from other values.
     */
    public final int kind;
    public final InterstitialCallback callback;
    public final Interstitial interstitial;

    public InterstitialCallbackRunnable(InterstitialCallback interstitialCallback, Interstitial interstitial, int kind) {
        this.kind = kind;
        this.callback = interstitialCallback;
        this.interstitial = interstitial;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                c6_2.b(this.callback, this.interstitial);
                return;
            default:
                c6_2.a(this.callback, this.interstitial);
                return;
        }
    }
}
