// Stand-in for Google Mobile Ads (com.google.android.gms.ads): AdView, a real View that shows a served banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public boolean paused;
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;
    private OnPaidEventListener paidEventListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /** Posts the answer; a served banner then pays for one impression. */
    public void loadAd(AdRequest request) {
        // Unlike the SDK, this stub calls both listeners without a null check and reports a paid
        // impression right after every load.
        AdServer.answer(adUnitId, () -> {
            responseInfo = AdServer.RESPONSE;
            listener.onAdLoaded();
            paidEventListener.onPaidEvent(AdServer.impression());
        }, error -> listener.onAdFailedToLoad(error));
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        removeAllViews();
    }
}
