/*
 * Tests the "admob" plugin: placements registered by init, loading with cacheAd, isReady, showing
 * and hiding, banner size, settings passed to MobileAds, adapters and lifecycle. CONFIG declares a
 * working placement and an empty-id placement of each kind, and the empty ids are expected to fail
 * loading. Tests call commands through HostTestCase, read replies from result and collect queued
 * events with events(). The helpers reach into the plugin instance to read or set wrapper state
 * directly.
 */
package org.ralnevo.lib.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.ralnevo.lib.core.HostTestCase;
import org.ralnevo.lib.core.ralnevo;

public class AdmobTest extends HostTestCase {
    /**
     * Placements nob, noi and nor have empty ids, and the tests expect each of them to fail
     * loading with error 1.
     */
    static final String CONFIG = "{'config':{'appid':'app','placements':{'top':{'type':'banner','id':'b1'},"
            + "'inter':{'type':'interstitial','id':'i1'},'rv':{'type':'rewarded','id':'r1'},"
            + "'nob':{'type':'banner','id':''},'noi':{'type':'interstitial','id':''},'nor':{'type':'rewarded','id':''}}}}";

    /**
     * Reads the plugin registered under "admob" from the shared registry.
     */
    ralnevo_Admob admob() {
        return (ralnevo_Admob) ralnevo.plugins.get("admob");
    }

    /**
     * Ignores whether the call was accepted and reads is_ready from the reply.
     */
    boolean ready(String name) throws Exception {
        call("admob", "isReady", "{'name':'" + name + "'}");
        return result.getBoolean("is_ready");
    }

    /**
     * Issues one cacheAd per name, then returns every event those calls queued as one array.
     */
    JSONArray cache(String... names) throws Exception {
        for (String name : names) {
            call("admob", "cacheAd", "{'name':'" + name + "'}");
        }
        return events();
    }

    /**
     * Counts the events with this name; an entry with no event field never matches.
     */
    static int count(JSONArray events, String name) {
        int n = 0;
        for (int i = 0; i < events.length(); i++) {
            n += events.optJSONObject(i).optString("event").equals(name) ? 1 : 0;
        }
        return n;
    }

    /** Stands for an adapter the game hands in. */
    static class TestAdapter implements IAdmobAdapter {
        final List<String> calls = new ArrayList<>();
        final List<AdRequest.Builder> builders = new ArrayList<>();
        public void setTrackingEnabled(boolean enabled) { calls.add("tracking " + enabled); }
        public void prepareAdRequest(AdRequest.Builder builder, int adType) { builders.add(builder); }
        public void onBackPressed() { calls.add("back"); }
        public void onDestroy() { calls.add("destroy"); }
        public void onPause() { calls.add("pause"); }
        public void onResume() { calls.add("resume"); }
        public void onStart() { calls.add("start"); }
        public void onStop() { calls.add("stop"); }
    }

    @Test
    public void initRegistersPlacementsAndBindsBanners() throws Exception {
        // A config with no appid registers no banner, so this first init leaves bannerAds empty.
        assertTrue(call("admob", "init", "{'config':{'placements':{'top':{'type':'banner','id':'b1'}}}}"));
        assertTrue(admob().bannerAds.isEmpty());
        assertTrue(call("admob", "init", CONFIG));
        // With the full config the banner's container hangs under the root view, and the wrapper
        // is registered as a native view under its id.
        ralnevo_Banner_Ad_Wrapper top = admob().bannerAds.get("top");
        assertSame(ralnevo.getRootView(), top.container.getParent());
        assertSame(top, ralnevo.getNativeView(top.nativeViewId));
        assertTrue(admob().interstitialAds.containsKey("inter"));
        // Two rewarded placements, rv and nor, give two wrappers.
        assertEquals(2, admob().rewardedAds.size());
        // init without a config is refused.
        assertFalse(call("admob", "init", "{}"));
    }

    @Test
    public void cacheAdLoadsAndIsReadyFollows() throws Exception {
        call("admob", "init", CONFIG);
        assertFalse(ready("top") || ready("inter") || ready("rv"));
        JSONArray events = cache("top", "inter", "rv", "nob", "noi", "nor");
        assertEquals("top", find(events, "adViewDidReceiveAd").getString("ad"));
        // The paid event names the AdMob adapter class as its ad source and carries a value of
        // 0.25.
        assertEquals(AdMobAdapter.class.getName(), find(events, "bannerOnPaidEvent").getString("ad_source"));
        assertEquals(0.25, find(events, "bannerOnPaidEvent").getDouble("value"), 0);
        assertEquals("inter", find(events, "interstitialDidReceiveAd").getString("ad"));
        assertEquals("rv", find(events, "onRewardedVideoAdLoaded").getString("ad"));
        assertEquals("nob", find(events, "adViewDidFailToReceiveAdWithError").getString("ad"));
        // The interstitial failure carries error as a number, while the rewarded failure carries
        // it as the string "1".
        assertEquals(1, find(events, "interstitialDidFailToReceiveAdWithError").getInt("error"));
        assertEquals("1", find(events, "onRewardedVideoAdDidFailToReceive").getString("error"));
        assertTrue(ready("top") && ready("inter") && ready("rv"));
        assertFalse(ready("nob") || ready("noi") || ready("nor") || ready("none"));
        // A banner without a listener is never ready.
        admob().bannerAds.put("bare", new ralnevo_Banner_Ad_Wrapper("b", "bare", false, 100, admob()));
        assertFalse(ready("bare"));
    }

    @Test
    public void showAdShowsEachKindAndDismissalLetsItLoadAgain() throws Exception {
        call("admob", "init", CONFIG);
        cache("top", "inter", "rv");
        assertTrue(call("admob", "showAd", "{'name':'top'}"));
        // showAd makes the banner's ad view visible.
        assertEquals(View.VISIBLE, admob().bannerAds.get("top").adView.getVisibility());
        call("admob", "showAd", "{'name':'inter','log_name':'level_end'}");
        call("admob", "showAd", "{'name':'rv'}");
        JSONArray events = events();
        // A log_name passed to showAd is echoed in the present event; without one the placement
        // name is used, as the last show checks.
        assertEquals("level_end", find(events, "interstitialWillPresentScreen").getString("log_name"));
        assertEquals("inter", find(events, "interstitialOnPaidEvent").getString("ad"));
        assertNotNull(find(events, "interstitialDidDismissScreen"));
        assertNotNull(find(events, "onRewardedVideoAdOpened"));
        assertEquals("rv", find(events, "rewardedOnPaidEvent").getString("ad"));
        JSONObject reward = find(events, "onRewardedVideoAdRewarded");
        assertEquals("coins", reward.getString("reward_name"));
        assertEquals(10, reward.getInt("reward_amount"));
        assertNotNull(find(events, "onRewardedVideoAdClosed"));
        // Once dismissed or closed, the full-screen ads are no longer ready and must be cached
        // again, which works at once.
        assertFalse(ready("inter") || ready("rv"));
        events = cache("inter", "rv");
        assertNotNull(find(events, "interstitialDidReceiveAd"));
        assertNotNull(find(events, "onRewardedVideoAdLoaded"));
        call("admob", "showAd", "{'name':'inter'}");
        assertEquals("inter", find(events(), "interstitialWillPresentScreen").getString("log_name"));
    }

    @Test
    public void hideAdGetBannerAdAndBannerSize() throws Exception {
        call("admob", "init", CONFIG);
        ralnevo_Banner_Ad_Wrapper top = admob().bannerAds.get("top");
        call("admob", "showAd", "{'name':'top'}");
        call("admob", "hideAd", "{'name':'top'}");
        // hideAd sets the view to GONE; getBannerAd answers the native view id and makes the
        // banner visible again.
        assertEquals(View.GONE, top.adView.getVisibility());
        call("admob", "getBannerAd", "{'name':'top'}");
        assertEquals(top.nativeViewId, result.getInt("id"));
        assertEquals(View.VISIBLE, top.adView.getVisibility());
        call("admob", "getBannerAd", "{'name':'none'}");
        // An unknown name gives id -1.
        assertEquals(-1, result.getInt("id"));
        float density = activity.getResources().getDisplayMetrics().density;
        call("admob", "bannerSize", "{'name':'top'}");
        // The standard banner is 320 by 50 dp scaled by density, so at density 2 it is 640 by 100
        // pixels.
        assertEquals(Math.round(320 * density), result.getInt("width"));
        assertEquals(Math.round(50 * density), result.getInt("height"));
        call("admob", "bannerSize", "{'name':'none'}");
        // An unknown name gives zero width and height.
        assertEquals(0, result.getInt("width") + result.getInt("height"));
    }

    @Test
    public void adaptiveBannerTakesItsShareOfTheScreenWidth() throws Exception {
        call("admob", "init", "{'config':{'appid':'app','adaptive_banner_size':true,"
                + "'adaptive_banner_adjusted_size_percents':50,'placements':{'top':{'type':'banner','id':'b1'}}}}");
        call("admob", "bannerSize", "{'name':'top'}");
        // Adaptive sizing at 50 percent takes half the screen width in pixels, so a 1080-pixel
        // screen gives 540.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, result.getInt("width"));
    }

    @Test
    public void settingsReachMobileAds() throws Exception {
        assertTrue(call("admob", "setTestDevices", "{'devices':['dev1']}"));
        call("admob", "setChildTreatment", "{'val':true}");
        // The settings are read back from static fields on MobileAds.
        RequestConfiguration configuration = MobileAds.requestConfiguration;
        assertEquals(Arrays.asList("dev1"), configuration.getTestDeviceIds());
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, configuration.getTagForChildDirectedTreatment());
        call("admob", "setAppVolume", "{'volume':0.5}");
        call("admob", "setAppMuted", "{'muted':true}");
        assertEquals(0.5f, MobileAds.appVolume, 0);
        assertTrue(MobileAds.appMuted);
        call("admob", "getVersion", "{}");
        assertEquals("20.2.0", result.getString("version"));
        // showAd without a name is refused.
        assertFalse(call("admob", "showAd", "{}"));
    }

    @Test
    public void trackingFlagReachesLaterRequestsAndAdapters() throws Exception {
        TestAdapter adapter = new TestAdapter();
        admob().adapters.add(adapter);
        call("admob", "init", CONFIG);
        cache("inter");
        // While tracking is on, requests carry no AdMob network extras bundle.
        assertNull(adapter.builders.get(0).build().getNetworkExtrasBundle(AdMobAdapter.class));
        // Turning tracking off is passed to the adapter once and adds npa "1" to later requests.
        call("admob", "enableTracking", "{'enable':false}");
        assertEquals(Arrays.asList("tracking false"), adapter.calls);
        cache("rv");
        assertEquals("1", adapter.builders.get(1).build().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void lifecyclePausesResumesDestroysAndRebuildsBanners() throws Exception {
        TestAdapter adapter = new TestAdapter();
        admob().adapters.add(adapter);
        call("admob", "init", CONFIG);
        cache("top");
        ralnevo_Banner_Ad_Wrapper top = admob().bannerAds.get("top");
        ralnevo.onStart();
        // Pausing the plugin pauses the banner's ad view, and resuming undoes it.
        ralnevo.onPause();
        assertTrue(top.adView.paused);
        ralnevo.onResume();
        assertFalse(top.adView.paused);
        ralnevo.onStop();
        ralnevo.onBackPressed();
        // destroy detaches the banner container and removes its native view, and the banner stops
        // being ready; the adapter sees each lifecycle call in order.
        ralnevo.onDestroy();
        assertNull(top.container.getParent());
        assertNull(ralnevo.getNativeView(top.nativeViewId));
        assertFalse(ready("top"));
        assertEquals(Arrays.asList("start", "pause", "resume", "stop", "back", "destroy"), adapter.calls);
        // A new init with the activity reattaches the same wrapper, loads it again and makes it
        // ready.
        ralnevo.init(activity);
        assertNotNull(find(events(), "adViewDidReceiveAd"));
        assertSame(ralnevo.getRootView(), top.container.getParent());
        assertSame(top, ralnevo.getNativeView(top.nativeViewId));
        assertTrue(ready("top"));
    }

    @Test
    public void cacheAdSkipsInterstitialLoadingLoadedOrOnScreen() throws Exception {
        call("admob", "init", CONFIG);
        // A second cacheAd made while the first is still loading is skipped, and a third one after
        // the load queues nothing either.
        assertEquals(1, count(cache("inter", "inter"), "interstitialDidReceiveAd"));
        assertEquals(0, cache("inter").length());
        ralnevo_Admob_Interstitial_Wrapper inter = admob().interstitialAds.get("inter");
        // Even when not loaded, the placement recorded as the last interstitial shown is skipped,
        // as it is taken to be on screen.
        inter.loaded = false;
        admob().lastInterstitialPlacement = "inter";
        assertEquals(0, cache("inter").length());
    }

    @Test
    public void interstitialLoadsAgainAfterFailingToLoadOrShow() throws Exception {
        call("admob", "init", CONFIG);
        // A failed load does not block later cacheAd calls, and each attempt reports its own
        // failure.
        assertEquals(1, count(cache("noi"), "interstitialDidFailToReceiveAdWithError"));
        assertEquals(1, count(cache("noi"), "interstitialDidFailToReceiveAdWithError"));
        cache("inter");
        ralnevo_Admob_Interstitial_Wrapper inter = admob().interstitialAds.get("inter");
        admob().lastInterstitialPlacement = "inter";
        // A failure to show raises a present-failure event and lets cacheAd load the placement
        // again.
        new ralnevo_Admob_Interstitial_Wrapper.IfullScreenCallback(inter).onAdFailedToShowFullScreenContent(new AdError(0, "x"));
        assertNotNull(find(events(), "interstitialDidFailToPresentScreen"));
        assertEquals(1, count(cache("inter"), "interstitialDidReceiveAd"));
    }

    @Test
    public void rewardedWrappersSharingANameTakeTurns() throws Exception {
        call("admob", "init", CONFIG);
        // A second init adds another rewarded wrapper for rv instead of replacing the first, so
        // two wrappers share that name.
        call("admob", "init", "{'config':{'appid':'app','placements':{'rv':{'type':'rewarded','id':'r2'}}}}");
        List<ralnevo_Admob_Rewarded_Wrapper> rv = new ArrayList<>(admob().rewardedAds);
        rv.removeIf(w -> !w.placementName.equals("rv"));
        // Two cacheAd calls load the two wrappers, one each.
        assertEquals(2, count(cache("rv", "rv"), "onRewardedVideoAdLoaded"));
        assertTrue(rv.get(0).loaded && rv.get(1).loaded);
        call("admob", "showAd", "{'name':'rv'}");
        events();
        // Showing uses the first loaded wrapper and leaves the second one ready.
        assertFalse(rv.get(0).loaded);
        assertTrue(rv.get(1).loaded);
    }
}
