package org.ralnevo.lib.admob;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.ralnevo.lib.core.IRalnevoNativeViewListener;
import org.ralnevo.lib.core.Size;
import org.ralnevo.lib.core.ralnevo;

/**
 * A single banner AdView bound into the native view system; its size is kept in pixels for layout
 * queries.
 */
class ralnevo_Banner_Ad_Wrapper implements IRalnevoNativeViewListener {
    public final String AD_UNIT_ID;
    public AdView adView;
    public Size adSize;
    public final ralnevo_Admob adProvider;
    public final boolean adaptive;
    public final String placement;
    public final int widthPercent;
    public ralnevo_Admob_Banner_Listener listener = null;
    public FrameLayout container = null;
    public int nativeViewId = -1;
    public boolean visible = false;

    @Override
    public float getHeight() {
        return this.adSize.height;
    }

    @Override
    public void refresh() {
    }

    @Override
    public float getWidth() {
        return this.adSize.width;
    }

    @Override
    public void setFrame(float f, float f2, float f3, float f4) {
        // Wrap-content size; only the position comes from the frame, the banner keeps its own ad
        // size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = (int) f;
        layoutParams.topMargin = (int) f2;
        // Gravity 51 is top-left, so the margins are measured from the top-left corner.
        layoutParams.gravity = 51;
        this.adView.setLayoutParams(layoutParams);
    }

    @Override
    public void setAlpha(float f) {
    }

    public ralnevo_Banner_Ad_Wrapper(String str, String str2, boolean z, int i, ralnevo_Admob ralnevo_admob) {
        this.AD_UNIT_ID = str;
        this.placement = str2;
        this.adProvider = ralnevo_admob;
        this.adaptive = z;
        this.widthPercent = i;
    }

    /**
     * Starts a request unless one is in flight or an ad is already loaded.
     */
    public void loadAd() {
        ralnevo_Admob_Banner_Listener ralnevo_admob_banner_listener = this.listener;
        boolean z = false;
        boolean z2 = ralnevo_admob_banner_listener != null && ralnevo_admob_banner_listener.loading;
        ralnevo_Admob_Banner_Listener ralnevo_admob_banner_listener2 = this.listener;
        if (ralnevo_admob_banner_listener2 != null && ralnevo_admob_banner_listener2.loaded) {
            z = true;
        }
        // The listener is read without a null check here, so createView must run first.
        if (!z2 && !z) {
            ralnevo_admob_banner_listener2.loaded = false;
            ralnevo_admob_banner_listener2.loading = true;
            // Argument 1 is passed to the provider's request builder for banners.
            AdRequest build = this.adProvider.buildAdRequest(1).build();
            if (build.isTestDevice(ralnevo.getActivity())) {
                Log.d("admob", "Trying to request TEST Banner ADS");
            }
            this.adView.loadAd(build);
        }
    }

    public void createView() {
        AdView adView2 = new AdView(ralnevo.getActivity());
        this.adView = adView2;
        if (this.adaptive) {
            Display defaultDisplay = ralnevo.getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            // Width is a percentage of the screen, turned into dp for the adaptive size; for
            // example 1080 px at 50% and density 3 gives 540 px, or 180 dp.
            float f = ((float) displayMetrics.widthPixels) * (((float) this.widthPercent) / 100.0f);
            int i3 = (int) (f / displayMetrics.density);
            AdSize currentOrientationAnchoredAdaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ralnevo.getActivity(), i3);
            // Size holds the height first, then the width
            this.adSize = new Size((float) currentOrientationAnchoredAdaptiveBannerAdSize.getHeightInPixels(ralnevo.getActivity()), f);
            adView2.setAdSize(currentOrientationAnchoredAdaptiveBannerAdSize);
        } else {
            AdSize adSize2 = AdSize.BANNER;
            adView2.setAdSize(adSize2);
            Size size = new Size((float) adSize2.getHeightInPixels(ralnevo.getActivity()), (float) adSize2.getWidthInPixels(ralnevo.getActivity()));
            this.adSize = size;
        }
        this.adView.setAdUnitId(this.AD_UNIT_ID);
        // The second call wins, so the background ends up transparent.
        this.adView.setBackgroundColor(-16777216);
        this.adView.setBackgroundColor(0);
        // 393216 is FOCUS_BLOCK_DESCENDANTS, so the ad's child views do not take focus.
        this.adView.setDescendantFocusability(393216);
        ralnevo_Admob_Banner_Listener ralnevo_admob_banner_listener = new ralnevo_Admob_Banner_Listener(this.AD_UNIT_ID, this.placement, this.adView, this.adProvider);
        this.listener = ralnevo_admob_banner_listener;
        this.adView.setAdListener(ralnevo_admob_banner_listener);
        this.container = new FrameLayout(ralnevo.getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // Gravity 17 centres the ad in its container; the same params are reused for the container
        // in the root view.
        layoutParams.gravity = 17;
        this.container.addView(this.adView, layoutParams);
        ralnevo.getRootView().addView(this.container, layoutParams);
        // The previous id is passed in, so building the view again can keep its binding.
        this.nativeViewId = ralnevo.bindNativeView(this.adView, this.placement, this, this.nativeViewId);
        // Reapplies any visibility set before the view existed.
        setVisibility(this.visible);
    }

    @Override
    public void setVisibility(boolean z) {
        AdView adView2 = this.adView;
        if (adView2 != null) {
            if (z) {
                adView2.setEnabled(true);
                this.adView.setVisibility(0);
            } else {
                adView2.setEnabled(false);
                this.adView.setVisibility(8);
            }
        }
        // Stored even with no view yet, so createView can apply it later.
        this.visible = z;
    }
}
