/*
 * Wraps a Google Mobile Ads banner as a native view that the ralnevo core can place, size and
 * show. createView must run before the other calls, since it builds the AdView with an adaptive or
 * standard size and attaches the listener. It also wraps the view in a centred FrameLayout on the
 * root view and registers it through bindNativeView. The core then reads the size through getWidth
 * and getHeight and positions the banner with setFrame. loadAd uses the listener's loading and
 * loaded flags so that only one ad is requested at a time, and the visible flag is kept even
 * before the view exists.
 */
package org.ralnevo.lib.admob;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.ralnevo.lib.core.IRalnevoNativeViewListener;
import org.ralnevo.lib.core.Size;
import org.ralnevo.lib.core.ralnevo;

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
        // Both size getters read adSize, which stays null until createView has run.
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
    public void setFrame(float x, float y, float width, float height) {
        // Wrap-content keeps the view at the ad's own size, so only its position changes; x and y
        // are truncated to whole pixels, so 10.7 becomes 10.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) x;
        layoutParams.topMargin = (int) y;
        // The margins are measured from the top-left corner.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.adView.setLayoutParams(layoutParams);
    }

    @Override
    public void setAlpha(float alpha) {
    }

    public ralnevo_Banner_Ad_Wrapper(String adUnitId, String placement, boolean adaptive, int widthPercent, ralnevo_Admob adProvider) {
        this.AD_UNIT_ID = adUnitId;
        this.placement = placement;
        this.adProvider = adProvider;
        this.adaptive = adaptive;
        this.widthPercent = widthPercent;
    }

    public void loadAd() {
        boolean loading = this.listener != null && this.listener.loading;
        boolean loaded = this.listener != null && this.listener.loaded;
        // A new request goes out only while no ad is loading or loaded, so repeated calls while
        // one is in flight or already shown do nothing.
        if (!loading && !loaded) {
            this.listener.loaded = false;
            this.listener.loading = true;
            AdRequest request = this.adProvider.buildAdRequest(ralnevo_Admob.AD_TYPE_BANNER).build();
            if (request.isTestDevice(ralnevo.getActivity())) {
                Log.d("admob", "Trying to request TEST Banner ADS");
            }
            this.adView.loadAd(request);
        }
    }

    public void createView() {
        this.adView = new AdView(ralnevo.getActivity());
        if (this.adaptive) {
            Display defaultDisplay = ralnevo.getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            // The banner spans widthPercent of the screen width. On a 1080 px wide screen at 50
            // percent that is 540 px, and at density 2.0 it becomes 270 dp, the unit the adaptive
            // size call takes.
            float width = displayMetrics.widthPixels * (this.widthPercent / 100.0f);
            int widthDp = (int) (width / displayMetrics.density);
            AdSize adaptiveSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ralnevo.getActivity(), widthDp);
            // Size holds the height first, then the width
            this.adSize = new Size(adaptiveSize.getHeightInPixels(ralnevo.getActivity()), width);
            this.adView.setAdSize(adaptiveSize);
        } else {
            this.adView.setAdSize(AdSize.BANNER);
            this.adSize = new Size(AdSize.BANNER.getHeightInPixels(ralnevo.getActivity()), AdSize.BANNER.getWidthInPixels(ralnevo.getActivity()));
        }
        this.adView.setAdUnitId(this.AD_UNIT_ID);
        this.adView.setBackgroundColor(Color.BLACK);
        this.adView.setBackgroundColor(Color.TRANSPARENT);
        // The ad's child views do not take focus.
        this.adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The listener holds the loading and loaded flags that loadAd checks, so it must exist
        // before any load is requested.
        this.listener = new ralnevo_Admob_Banner_Listener(this.AD_UNIT_ID, this.placement, this.adView, this.adProvider);
        this.adView.setAdListener(this.listener);
        this.container = new FrameLayout(ralnevo.getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The ad is centred in its container; the same params are reused for the container in the
        // root view.
        layoutParams.gravity = Gravity.CENTER;
        this.container.addView(this.adView, layoutParams);
        ralnevo.getRootView().addView(this.container, layoutParams);
        // The previous id, -1 on the first call, is passed to bindNativeView, and the id it
        // returns is kept for the next binding.
        this.nativeViewId = ralnevo.bindNativeView(this.adView, this.placement, this, this.nativeViewId);
        // Applies any visibility that was set before the view existed.
        setVisibility(this.visible);
    }

    @Override
    public void setVisibility(boolean visible) {
        if (this.adView != null) {
            if (visible) {
                this.adView.setEnabled(true);
                this.adView.setVisibility(View.VISIBLE);
            } else {
                this.adView.setEnabled(false);
                // GONE, unlike INVISIBLE, also frees the space the banner took in the layout.
                this.adView.setVisibility(View.GONE);
            }
        }
        this.visible = visible;
    }
}
