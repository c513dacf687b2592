package org.ralnevo.lib.admob;

import com.google.android.gms.ads.AdRequest;

/**
 * An ad network adapter that the game hands in through ralnevo_Admob.adapters: it is told the
 * tracking flag and the lifecycle, and may add to each ad request before it is built.
 */
public interface IAdmobAdapter {
    void setTrackingEnabled(boolean enabled);

    /**
     * Called with the builder before the request is built, so whatever is added here goes into
     * that request.
     */
    void prepareAdRequest(AdRequest.Builder builder, int adType);

    void onBackPressed();

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
