/*
 * Defers delivery of an ad error to an overload of c_2.a. The error is stored untyped, and kind
 * picks the cast that in turn picks the overload: 0 treats it as a CacheError, and every other
 * kind treats it as a ClickError.
 */
package app.dispatch;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.callbacks.AdCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.impl.c_2;

public final class AdErrorRunnable implements Runnable {
    public final int kind;
    public final Ad ad;
    public final AdCallback callback;
    public final String location;
    /**
     * Must match kind; an error of the other type throws ClassCastException when run() executes,
     * not when the runnable is constructed.
     */
    public final Object error;
    public final c_2 adHandler;

    public AdErrorRunnable(Ad ad, AdCallback callback, String location, Object error, c_2 handler, int kind) {
        this.kind = kind;
        this.ad = ad;
        this.callback = callback;
        this.location = location;
        this.error = error;
        this.adHandler = handler;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                c_2.a(this.ad, this.callback, this.location, (CacheError) this.error, this.adHandler);
                return;
            default:
                c_2.a(this.ad, this.callback, this.location, (ClickError) this.error, this.adHandler);
                return;
        }
    }
}
