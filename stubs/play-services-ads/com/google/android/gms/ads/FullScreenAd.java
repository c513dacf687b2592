// Stand-in for Google Mobile Ads (com.google.android.gms.ads): what a served full-screen ad shares.
package com.google.android.gms.ads;

public abstract class FullScreenAd {
    private OnPaidEventListener paidEventListener;
    private FullScreenContentCallback callback;

    public ResponseInfo getResponseInfo() {
        return AdServer.RESPONSE;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidEventListener = listener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Posts a showing that the user watches to the end, earning the reward, and closes. */
    protected void play(Runnable reward) {
        // Throws if either listener is unset; Google Mobile Ads treats both as optional.
        AdServer.post(() -> {
            callback.onAdShowedFullScreenContent();
            paidEventListener.onPaidEvent(AdServer.impression());
            reward.run();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
