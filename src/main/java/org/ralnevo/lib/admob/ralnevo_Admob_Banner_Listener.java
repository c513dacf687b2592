/*
 * Tracks the load state of one banner view and raises each SDK ad event under the admob key,
 * tagged with the placement name. onAdLoaded records the mediation adapter that served the ad and
 * attaches a paid-event listener, so later events and revenue reports carry that source.
 */
package org.ralnevo.lib.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

class ralnevo_Admob_Banner_Listener extends AdListener {
	
	/**
	 * Empty until the first successful load; after that it holds the last mediation adapter class
	 * name.
	 */
	public String adSource = "";
	
	public final String adUnitId, placementName;
	public final AdView adView;
	/**
	 * isReady reads these flags, and onDestroy clears them.
	 */
	public boolean loading, loaded;

	public ralnevo_Admob_Banner_Listener(
	        String adUnit, String placement, AdView adView,
            ralnevo_Admob owner){
		this.adUnitId = adUnit;
		this.placementName = placement;
		this.adView = adView;
		
		this.loading = false;
		this.loaded = false;
	}
	
	public final void raiseEvent(String event){
	    JSONObject data = new JSONObject();
		try {
			data.put("ad", placementName);
			data.put("ad_source", adSource);
			
			ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, event, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAdClicked() {
		super.onAdClicked();
		raiseEvent("adViewOnClick");
	}
	
	@Override
	public void onAdClosed() {
		super.onAdClosed();
		raiseEvent("adViewDidDismissScreen");
	}
	
	@Override
	public void onAdFailedToLoad(@NonNull LoadAdError error) {
		super.onAdFailedToLoad(error);
		
		// A failed load clears both flags. The failure event carries the error message but no
		// ad_source.
		loaded = false;
		loading = false;
		
		JSONObject data = new JSONObject();
		try {
			data.put("ad", placementName);
			data.put("error", error.getMessage());
			
			ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "adViewDidFailToReceiveAdWithError", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onAdLoaded() {		
		super.onAdLoaded();
		
		loaded = true;
		loading = false;
		
		// Each load attaches a new paid-event listener, so revenue is reported with the source of
		// the ad currently served.
		adSource = adView.getResponseInfo().getMediationAdapterClassName();
		adView.setOnPaidEventListener(
		        new ralnevo_Admob_Banner_PaidEventListener(
		                adUnitId, placementName, adSource, adView));
		
		raiseEvent("adViewDidReceiveAd");
	}
	
	@Override
	public void onAdOpened() {
		super.onAdOpened();
		raiseEvent("adViewWillPresentScreen");
	}
}
