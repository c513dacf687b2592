/*
 * Defers a call to one of two static methods of c_2, both taking the same four stored values: kind
 * 0 selects a and every other kind selects b.
 */
package app.dispatch;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.impl.c_2;

public final class AdCallbackRunnable implements Runnable {
    /**
     * Only 0 is distinguished; any other value behaves the same.
     */
    public final int kind;
    public final Ad ad;
    public final AdCallback callback;
    public final String location;
    public final c_2 adHandler;

    /**
     * All four values are passed on by run() in the order they are given here.
     */
    public AdCallbackRunnable(Ad ad, AdCallback callback, String location, c_2 handler, int kind) {
        this.kind = kind;
        this.ad = ad;
        this.callback = callback;
        this.location = location;
        this.adHandler = handler;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                c_2.a(this.ad, this.callback, this.location, this.adHandler);
                return;
            default:
                c_2.b(this.ad, this.callback, this.location, this.adHandler);
                return;
        }
    }
}
