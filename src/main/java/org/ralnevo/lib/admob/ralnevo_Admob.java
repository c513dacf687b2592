/*
 * Maps named string commands with JSON parameters onto the Google Mobile Ads SDK. Banner and
 * interstitial placements are kept as wrappers keyed by name, and rewarded placements sit in a
 * queue matched by name. callCommand reads parameters on the calling thread. It then either posts
 * ad work to the UI thread without waiting, or uses UIWithResultDeadlock when a result must be
 * returned. The "init" command has to come first, because configure creates the wrappers that
 * cacheAd, showAd, hideAd and isReady look up. Shared request settings (test devices,
 * child-directed tag, tracking) feed MobileAds and every built request, and lifecycle callbacks
 * reach banner views and registered adapters.
 */
package org.ralnevo.lib.admob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.UIWithResultDeadlock;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

public class ralnevo_Admob implements ralnevo_plugin {
    
    /**
     * Used as the event key for raised events and as the log tag, and returned by getName.
     */
    public static String SDK_KEY = "admob";
    public static final String TAG = "admob";
    
    /**
     * These codes are passed to buildAdRequest, which hands them to each adapter's
     * prepareAdRequest.
     */
    public static final int AD_TYPE_INTERSTITIAL = 0;
    public static final int AD_TYPE_BANNER = 1;
    public static final int AD_TYPE_RV = 3;
    
    /**
     * setTestDevices replaces this list. Every RequestConfiguration sent from this class includes
     * it, so setChildTreatment keeps the current test devices.
     */
    public final ArrayList<String> testDeviceIds = new ArrayList<String>();
    public boolean childDirectedTreatment = false;
    
    /**
     * A value of -1 means unknown. The bannerSize command uses the cached value only when it is
     * above 0 and the name is a banner placement.
     */
    public int cachedBannerHeight = -1;
    public int cachedBannerWidth = -1;
    
    /**
     * configure reads these from the config before it creates banner wrappers, and each wrapper
     * receives them at construction. A later change only affects banners created afterwards.
     */
    public boolean adaptiveBannerSize = false;
    public int adaptiveBannerAdjustedSizePercents = 100;
    
    /**
     * The name of the last interstitial that was actually shown. cacheAd loads nothing for a
     * placement with this name; after showAd("int_a"), a call to cacheAd("int_a") returns without
     * a request.
     */
    public String lastInterstitialPlacement = "";
    public String lastRewardedPlacement = "";
    
    /**
     * These are concurrent collections because commands read them on the calling thread while
     * UI-thread tasks change the wrappers. Rewarded wrappers form a queue, so one name can appear
     * more than once.
     */
    public final ConcurrentHashMap<String, ralnevo_Banner_Ad_Wrapper> bannerAds = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, ralnevo_Admob_Interstitial_Wrapper> interstitialAds = new ConcurrentHashMap<>();
    public final ConcurrentLinkedQueue<ralnevo_Admob_Rewarded_Wrapper> rewardedAds = new ConcurrentLinkedQueue<>();
    
    /**
     * When false, buildAdRequest asks for non-personalized ads. The enableTracking command updates
     * it and pushes the value to each adapter.
     */
    public boolean trackingEnabled = true;
    
    /**
     * Adapters here take part in request building, tracking changes, back presses and lifecycle
     * callbacks.
     */
    public List<IAdmobAdapter> adapters = new ArrayList<IAdmobAdapter>();
    
    /**
     * Returns false only when reading parameters or writing res throws a JSONException. An unknown
     * command returns true with res untouched. Posted commands return true before their UI work
     * has run, so their own failures are not reported here.
     */
    @Override
    public boolean callCommand(String command, JSONObject params, JSONObject res) {
        try {
            if (command.equals("init")) {
                // Reading "config" here makes a missing key fail the command at once; errors
                // inside configure are only logged.
                JSONObject config = params.getJSONObject("config");
                
                ralnevo.getActivity().runOnUiThread(() -> {
                    configure(config);
                });
            } else if (command.equals("setTestDevices")) {
                JSONArray devices = params.getJSONArray("devices");
                // This runs on the calling thread, and its success flag is returned as the command
                // result.
                return setTestDevices(devices);
            } else if (command.equals("cacheAd")) {
                String name = params.getString("name");
                
                ralnevo.getActivity().runOnUiThread(() -> {
                    cacheAd(name);
                });
            } else if (command.equals("showAd")) {
                String name = params.getString("name");
                
                // log_name is optional. Passing "" makes showAd log under the placement name
                // itself.
                if (params.has("log_name")) {
                    String log_name = params.getString("log_name");
                    ralnevo.getActivity().runOnUiThread(() -> {
                        showAd(name, log_name);
                    });
                } else {
                    ralnevo.getActivity().runOnUiThread(() -> {
                        showAd(name, "");
                    });
                }
            } else if (command.equals("hideAd")) {
                String name = params.getString("name");

                ralnevo.getActivity().runOnUiThread(() -> {
                    hideAd(name);
                });
            } else if (command.equals("isReady")) {
                String name = params.getString("name");
                
                UIWithResultDeadlock<Boolean> getAdReady = new UIWithResultDeadlock<Boolean>(() -> {
                    return isReady(name);
                });
                
                // perform returns the lambda's value, and a null result is reported as not ready.
                Boolean ready = getAdReady.perform();
                res.put("is_ready", ready == null ? false : ready.booleanValue());
            } else if (command.equals("bannerSize")) {
                String name = params.getString("name");
                int width = 0, height = 0;
                
                // Width and height are checked separately. Either one comes from the cache only
                // for a known banner with a positive cached value. Otherwise AdDimensionCall is
                // asked, with selector 1 for width and 0 for height, and a null result becomes 0.
                if (bannerAds.containsKey(name) && cachedBannerWidth > 0) {
                    width = cachedBannerWidth;
                } else {
                    UIWithResultDeadlock<Integer> getBannerWidth =
                            new UIWithResultDeadlock<Integer>(
                                    new AdDimensionCall(this, name, 1));
                    
                    Integer realWidth = getBannerWidth.perform();
                    width = realWidth == null ? 0 : realWidth.intValue();
                }
                
                if (bannerAds.containsKey(name) && cachedBannerHeight > 0) {
                    height = cachedBannerHeight;
                } else {
                    UIWithResultDeadlock<Integer> getBannerHeight =
                            new UIWithResultDeadlock<Integer>(
                                    new AdDimensionCall(this, name, 0));
                    
                    Integer realHeight = getBannerHeight.perform();
                    height = realHeight == null ? 0 : realHeight.intValue();
                }
                
                res.put("width", width);
                res.put("height", height);
            } else if (command.equals("setAppVolume")) {
                // The JSON double is narrowed to float for the SDK.
                float volume = (float)params.getDouble("volume");
                MobileAds.setAppVolume(volume);
            } else if (command.equals("setAppMuted")) {
                boolean muted = params.getBoolean("muted");
                MobileAds.setAppMuted(muted);
            } else if (command.equals("getVersion")) {
                // Reports a fixed version string.
                res.put("version", "20.2.0");
            } else if (command.equals("enableTracking")) {
                // Stored for later buildAdRequest calls and pushed to every adapter now.
                trackingEnabled = params.getBoolean("enable");
                
                for (IAdmobAdapter ad : adapters) {
                    ad.setTrackingEnabled(trackingEnabled);
                }
            } else if (command.equals("getBannerAd")) {
                String name = params.getString("name");
                // Stays -1 when the name is not a banner. For a banner, the native view id is
                // returned at once while making it visible is posted to the UI thread.
                int id = -1;
                
                if (bannerAds.containsKey(name)) {
                    id = bannerAds.get(name).nativeViewId;
                
                    ralnevo.getActivity().runOnUiThread(() -> {
                        setBannerVisibility(name, true);
                    });
                }
            
                res.put("id", id);
            } else if (command.equals("setChildTreatment")) {
                boolean val = params.getBoolean("val");
                childDirectedTreatment = val;
            
                // The whole configuration is rebuilt so the current test device list is kept
                // alongside the new child-directed tag.
                RequestConfiguration configuration =
                        new RequestConfiguration.Builder()
                                .setTestDeviceIds(testDeviceIds)
                                .setTagForChildDirectedTreatment(
                                        childDirectedTreatment ?
                                        RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE :
                                        RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                                .build();
            
                MobileAds.setRequestConfiguration(configuration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        
        return true;
    }
    
    /**
     * Any JSONException stops the whole method. A missing "placements" or "appid" stops it before
     * the SDK is initialized. A bad placement leaves the placements already processed registered
     * and skips the rest.
     */
    private void configure(JSONObject params) {
        try {
            JSONObject placements = params.getJSONObject("placements");
            Iterator<String> iter = placements.keys();

            if (params.has("adaptive_banner_size")) {
                adaptiveBannerSize = params.getBoolean("adaptive_banner_size");
            }
            
            if (params.has("adaptive_banner_adjusted_size_percents")) {
                adaptiveBannerAdjustedSizePercents =
                        params.getInt("adaptive_banner_adjusted_size_percents");
            }
            
            // Fails the configuration when the app id is missing
            params.getString("appid");
            // The completion callback is ignored, and wrappers are created without waiting for
            // initialization.
            MobileAds.initialize(ralnevo.getActivity(), initializationStatus -> {});
            
            // Starts AppsFlyerAdRevenue, which the paid-event listeners use to log revenue.
            AppsFlyerAdRevenue.initialize(new AppsFlyerAdRevenue.Builder(
                    ralnevo.getActivity().getApplication()).build());
            
            while (iter.hasNext()) {
                String name = iter.next();
                JSONObject placement = placements.getJSONObject(name);
                // Both "type" and "id" are required for every placement. A type other than banner,
                // interstitial or rewarded is skipped.
                String type = placement.getString("type");
                String id = placement.getString("id");
                
                if (type.equals("banner")) {
                    ralnevo_Banner_Ad_Wrapper wrapper =
                            new ralnevo_Banner_Ad_Wrapper(
                                    id, name, adaptiveBannerSize,
                                    adaptiveBannerAdjustedSizePercents, this);
                    // A repeated init replaces a banner wrapper of the same name and creates its
                    // view again; the old view is removed, destroyed and its native id released.
                    ralnevo_Banner_Ad_Wrapper old = bannerAds.put(name, wrapper);
                    if (old != null && old.adView != null) {
                        ralnevo.getRootView().removeView(old.container);
                        old.adView.destroy();
                        ralnevo.releaseNativeView(old.nativeViewId);
                    }
                    // The view is created at once, but no load is started here; cacheAd or
                    // init(Activity) does that.
                    wrapper.createView();
                } else if (type.equals("interstitial")) {
                    // Unlike banners, an interstitial wrapper that already exists is kept on a
                    // repeated init, together with its earlier ad unit id.
                    if (!interstitialAds.containsKey(name)) {
                        ralnevo_Admob_Interstitial_Wrapper wrapper = new ralnevo_Admob_Interstitial_Wrapper(id, name, this);
                        interstitialAds.put(name, wrapper);
                    }
                } else if (type.equals("rewarded")) {
                    ralnevo_Admob_Rewarded_Wrapper wrapper = new ralnevo_Admob_Rewarded_Wrapper(id, name, this);
                    // Rewarded wrappers are appended on every init, so a repeated init leaves
                    // duplicates with the same name in the queue.
                    rewardedAds.add(wrapper);
                }
            }
        } catch (JSONException e) {
            Log.d(SDK_KEY, "[ralnevo_Admob] Configuration error. Error: " + e.toString());
            return;
        }
    }
    
    /**
     * Banners become visible whatever their load state. An interstitial is shown only when loaded.
     * An unloaded interstitial falls through to the rewarded loop, which finds nothing unless a
     * rewarded placement shares the name. Nothing is reported when no ad is shown.
     */
    private void showAd(String placementName, String log_placementName) {
        if (bannerAds.containsKey(placementName)) {
            bannerAds.get(placementName).setVisibility(true);
        } else {
            if (interstitialAds.containsKey(placementName)) {
                // Interstitial
                ralnevo_Admob_Interstitial_Wrapper wrapper = interstitialAds.get(placementName);
                
                if (wrapper.loaded) {
                    if (!log_placementName.isEmpty()) {
                        // For example, showAd("int_main", "level_end") logs as "level_end", while
                        // showAd("int_main", "") logs as "int_main".
                        wrapper.logPlacementName = log_placementName;
                    } else {
                        wrapper.logPlacementName = placementName;
                    }
                    
                    boolean showed = false;
                    if (wrapper.interstitialAd != null && wrapper.loaded) {
                        // A fresh full-screen callback is attached before every show.
                        wrapper.interstitialAd.setFullScreenContentCallback(new ralnevo_Admob_Interstitial_Wrapper.IfullScreenCallback(wrapper));
                        wrapper.interstitialAd.show(ralnevo.getActivity());
                        showed = true;
                    }
                    
                    if (showed) {
                        // Recording this stops cacheAd from loading the same placement again while
                        // the field holds its name.
                        lastInterstitialPlacement = placementName;
                    }
                    
                    return;
                }
            }
            
            // Rewarded video
            for (ralnevo_Admob_Rewarded_Wrapper rvWrapper : rewardedAds) {
                if (rvWrapper.placementName.equals(placementName)) {
                    boolean showed = false;
                    
                    if (rvWrapper.loaded) {
                        if (rvWrapper.rewardedAd != null && rvWrapper.loaded) {
                            rvWrapper.rewardedAd.setFullScreenContentCallback(new ralnevo_Admob_Rewarded_Wrapper.IfullScreenCallback(rvWrapper));
                            // RewardEarnedListener receives the reward for this wrapper.
                            rvWrapper.rewardedAd.show(ralnevo.getActivity(), new RewardEarnedListener(rvWrapper));
                            showed = true;
                        }
                        
                        if (showed) {
                            lastRewardedPlacement = placementName;
                        }
                        
                        return;
                    }
                }
            }
        }
    }
    
    private void hideAd(String placementName) {
        // Only banners can be hidden; other names are ignored.
        if (bannerAds.containsKey(placementName)) {
            bannerAds.get(placementName).setVisibility(false);
        }
    }
    
    /**
     * A banner with no listener yet falls through to false. For rewarded names, only the first
     * wrapper with a matching name decides, even when a later duplicate is loaded.
     */
    private Boolean isReady(String placementName) {
        if (bannerAds.containsKey(placementName)) {
            ralnevo_Admob_Banner_Listener listener =
                    bannerAds.get(placementName).listener;
            
            if (listener != null) {
                return listener.loaded;
            }
        } else if (interstitialAds.containsKey(placementName)) {
            return Boolean.valueOf(interstitialAds.get(placementName).loaded);
        } else {
            for (ralnevo_Admob_Rewarded_Wrapper wr : rewardedAds) {
                if (wr.placementName.equals(placementName)) {
                    return wr.loaded;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Banners load every time this is called. Interstitials and rewarded ads load only when they
     * are neither loading nor loaded and are not the last shown placement. Unknown names do
     * nothing.
     */
    private void cacheAd(String placementName) {
        if (bannerAds.containsKey(placementName)) {
            bannerAds.get(placementName).loadAd();
        } else if (interstitialAds.containsKey(placementName)) {
            if (!lastInterstitialPlacement.equals(placementName)) {
                ralnevo_Admob_Interstitial_Wrapper wrapper = interstitialAds.get(placementName);
                
                // Skip when a load is already running or an ad is ready
                if (wrapper.loading || wrapper.loaded)
                    return;
                
                wrapper.loaded = false;
                // The loading flag is set before the request so that repeated calls during a load
                // return early. The load callback then updates the wrapper's flags.
                wrapper.loading = true;
                
                AdRequest request =
                        buildAdRequest(AD_TYPE_INTERSTITIAL).build();
                
                InterstitialAd.load(ralnevo.getActivity(), wrapper.adUnitId, request,
                        new ralnevo_Admob_Interstitial_Wrapper.AdLoadCallback(wrapper));
            }
        } else {
            // Each wrapper with the requested name is tried in turn until one request is sent. A
            // busy or loaded duplicate passes the turn to the next one.
            for (ralnevo_Admob_Rewarded_Wrapper rvWrapper : rewardedAds) {
                if (rvWrapper.placementName.equals(placementName)) {
                    boolean requested = false;
                    
                    // lastRewardedPlacement is read through the wrapper's plugin reference rather
                    // than this instance.
                    if (!rvWrapper.plugin.lastRewardedPlacement.equals(placementName)) {
                        if (!rvWrapper.loading && !rvWrapper.loaded) {
                            rvWrapper.loading = true;
                            rvWrapper.loaded = false;
                            
                            AdRequest request =
                                    buildAdRequest(AD_TYPE_RV).build();
                            
                            RewardedAd.load(ralnevo.getActivity(), rvWrapper.adUnitId, request,
                                    new ralnevo_Admob_Rewarded_Wrapper.AdLoadCallback(rvWrapper));
                            requested = true;
                        }
                    }
                    
                    if (requested) {
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Runs cacheAd; app.dispatch's ForwardingRunnable calls it.
     */
    public static void runCacheAd(ralnevo_Admob admob, String name) {
        // This calls cacheAd on the caller's thread, while the cacheAd command posts it to the UI
        // thread.
        admob.cacheAd(name);
    }
    
    /**
     * Returns isReady; app.dispatch's MultiActionTask calls it.
     */
    public static Object runIsReady(ralnevo_Admob admob, String name) {
        // The Boolean from isReady is returned as an Object.
        return admob.isReady(name);
    }
    
    protected void setBannerVisibility(String placement, boolean visible) {
        // Throws NullPointerException when the placement is not a banner. getBannerAd calls this
        // only after it has checked containsKey.
        bannerAds.get(placement).setVisibility(visible);
    }
    
    /**
     * Returns an unbuilt builder so that callers can finish it. Every adapter gets to change it
     * first, in list order.
     */
    public AdRequest.Builder buildAdRequest(int adType) {
        AdRequest.Builder builder = null;
        
        if (trackingEnabled) {
            builder = new AdRequest.Builder();
        } else {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder =
                    new AdRequest.Builder().addNetworkExtrasBundle(
                            AdMobAdapter.class, extras);
        }
        
        for (IAdmobAdapter ad : adapters) {
            ad.prepareAdRequest(builder, adType);
        }
        
        return builder;
    }
    
    /**
     * The list is cleared first. If an entry fails to parse, the list holds only the entries read
     * before the error and no configuration is sent.
     */
    public final boolean setTestDevices(JSONArray devices) {
        testDeviceIds.clear();
        
        try {
            for (int i = 0; i < devices.length(); i++) {
                String device = devices.getString(i);
                
                testDeviceIds.add(device);
            }
            
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds)
                            .setTagForChildDirectedTreatment(
                                    childDirectedTreatment ?
                                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE :
                                    RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                            .build();
            MobileAds.setRequestConfiguration(configuration);
        } catch (JSONException e) {
            Log.e(SDK_KEY, "[ralnevo_admob] Error parsing test devices list. Error: " + e.getMessage());
            return false;
        }
        
        return true;
    }
    
    @Override
    public String getName() {
        return SDK_KEY;
    }
    
    /**
     * Every banner registered by an earlier configure gets its view rebuilt and a load started.
     * With no banners registered, nothing happens.
     */
    @Override
    public void init(Activity activity) {
        for (ralnevo_Banner_Ad_Wrapper w : bannerAds.values()) {
            w.createView();
            w.loadAd();
        }
    }
    
    @Override
    public boolean onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // Activity results are never consumed by this plugin.
        return false;
    }
    
    @Override
    public boolean onBackPressed() {
        // Every adapter sees the back press, but the plugin never reports it as handled.
        for (IAdmobAdapter ad : adapters) {
            ad.onBackPressed();
        }
        
        return false;
    }
    
    @Override
    public void onConncectionStatusChanged(boolean connected) {
    }
    
    /**
     * Banner views are removed, destroyed and their native ids released. The listener flags are
     * cleared so isReady reports false, and the wrappers stay in the map so init(Activity) can
     * rebuild them.
     */
    @Override
    public void onDestroy() {
        for (ralnevo_Banner_Ad_Wrapper w : bannerAds.values()) {
            if (w.adView != null) {
                ralnevo.getRootView().removeView(w.container);
            
                w.adView.destroy();
        
                ralnevo.releaseNativeView(w.nativeViewId);
            }
        
            ralnevo_Admob_Banner_Listener listener = w.listener;
            if (listener != null) {
                listener.loaded = false;
                listener.loading = false;
            }
        }
        
        for (IAdmobAdapter ad : adapters) {
            ad.onDestroy();
        }
    }
    
    @Override
    public void onPause() {
        for (IAdmobAdapter ad : adapters) {
            ad.onPause();
        }
        
        // Banner views are paused after the adapters, and only where a view exists.
        for (ralnevo_Banner_Ad_Wrapper w : bannerAds.values()) {
            if (w.adView != null) {
                w.adView.pause();
            }
        }
    }
    
    @Override
    public void onResume() {
        for (IAdmobAdapter ad : adapters) {
            ad.onResume();
        }
        
        // Banner views are resumed after the adapters, and only where a view exists.
        for (ralnevo_Banner_Ad_Wrapper w : bannerAds.values()) {
            if (w.adView != null) {
                w.adView.resume();
            }
        }
    }
    
    @Override
    public void onStart() {
        for (IAdmobAdapter ad : adapters) {
            ad.onStart();
        }
    }
    
    @Override
    public void onStop() {
        for (IAdmobAdapter ad : adapters) {
            ad.onStop();
        }
    }
}
