/*
 * Returns a banner's size in pixels, as height when dimension is 0 and as width for any other
 * value, and stores the result in the admob object's cached field for that dimension. With
 * adaptive sizing off it uses the standard banner size; with it on it reads the banner's own ad
 * view.
 */
package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdSize;

import org.ralnevo.lib.core.CallWithResult;
import org.ralnevo.lib.core.ralnevo;

public final class AdDimensionCall implements CallWithResult {
    public final int dimension;
    public final ralnevo_Admob admob;
    public final String bannerId;

    public AdDimensionCall(ralnevo_Admob admob, String bannerId, int dimension) {
        this.dimension = dimension;
        this.admob = admob;
        this.bannerId = bannerId;
    }

    @Override
    public final Object run() {
        switch (this.dimension) {
            case 0: {
                // Banner height in pixels
                if (!admob.bannerAds.containsKey(bannerId)) {
                    // An unknown banner id yields 0 and leaves both cached fields unchanged.
                    return 0;
                }
                if (!admob.adaptiveBannerSize) {
                    admob.cachedBannerHeight = AdSize.BANNER.getHeightInPixels(ralnevo.getActivity());
                    return admob.cachedBannerHeight;
                }
                // An adaptive view that reports 0 or fewer pixels keeps the earlier cached height,
                // so the last good value is returned until the view reports a real size.
                if (admob.bannerAds.get(bannerId).adView.getAdSize().getHeightInPixels(ralnevo.getActivity()) > 0) {
                    admob.cachedBannerHeight = admob.bannerAds.get(bannerId).adView.getAdSize().getHeightInPixels(ralnevo.getActivity());
                }
                return admob.cachedBannerHeight;
            }
            default: {
                // Banner width in pixels
                if (!admob.bannerAds.containsKey(bannerId)) {
                    return 0;
                }
                if (!admob.adaptiveBannerSize) {
                    admob.cachedBannerWidth = AdSize.BANNER.getWidthInPixels(ralnevo.getActivity());
                    return admob.cachedBannerWidth;
                }
                // The width branch follows the same rule: a non-positive width from the view
                // returns the previously cached width.
                if (admob.bannerAds.get(bannerId).adView.getAdSize().getWidthInPixels(ralnevo.getActivity()) > 0) {
                    admob.cachedBannerWidth = admob.bannerAds.get(bannerId).adView.getAdSize().getWidthInPixels(ralnevo.getActivity());
                }
                return admob.cachedBannerWidth;
            }
        }
    }
}
