/*
 * Defers one of three static calls on g1_2 taking the same callback and banner: kind 0 selects a,
 * kind 1 selects c, and any other kind selects e.
 */
package app.dispatch;

import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.impl.g1_2;

public final class BannerEventRunnable implements Runnable {
    /**
     * Values other than 0 and 1 all lead to the last branch.
     */
    public final int kind;
    public final BannerCallback callback;
    public final Banner banner;

    public BannerEventRunnable(BannerCallback bannerCallback, Banner banner, int kind) {
        this.kind = kind;
        this.callback = bannerCallback;
        this.banner = banner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                g1_2.a(this.callback, this.banner);
                return;
            case 1:
                g1_2.c(this.callback, this.banner);
                return;
            default:
                g1_2.e(this.callback, this.banner);
                return;
        }
    }
}
