/*
 * Defers one of two static calls on g1_2 with the stored banner callback and banner: kind 0
 * selects b and every other kind selects d.
 */
package app.dispatch;

import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.impl.g1_2;

public final class BannerCallbackRunnable implements Runnable {
    /**
     * Final, so each instance always makes the same one of the two calls.
     */
    public final int kind;
    public final BannerCallback callback;
    public final Banner banner;

    public BannerCallbackRunnable(BannerCallback bannerCallback, Banner banner, int kind) {
        this.kind = kind;
        this.callback = bannerCallback;
        this.banner = banner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                g1_2.b(this.callback, this.banner);
                return;
            default:
                g1_2.d(this.callback, this.banner);
                return;
        }
    }
}
