/*
 * Handles each paid interstitial impression. The micro amount is turned into currency units and
 * logged with AppsFlyerAdRevenue, tagged with the unit, the interstitial type and the placement.
 * An interstitialOnPaidEvent event then carries the same value plus the ad source.
 */
package org.ralnevo.lib.admob;

import androidx.annotation.NonNull;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdNetworkEventType;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Currency;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

class ralnevo_Admob_Interstitial_PaidEventListener
        implements OnPaidEventListener {
    
    /**
     * Fixed at construction and copied into every revenue report and event.
     */
    public String adUnitId;
    public String placementName;
    public String adSource;
    
    public ralnevo_Admob_Interstitial_PaidEventListener(
            String id, String placement, String source,
            InterstitialAd ad) {
        adUnitId = id;
        placementName = placement;
        
        adSource = source;
    }
    
    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // Dividing by one million gives currency units; for example, 1200000 micros becomes 1.2.
        double value = adValue.getValueMicros() / 1000000.0;
        
        //Log as an ad revenue event
        HashMap<String, String> additionalParams = new HashMap<>();
        additionalParams.put("ad_unit", adUnitId);
        additionalParams.put("ad_type", AppsFlyerAdNetworkEventType.INTERSTITIAL.toString());
        additionalParams.put("placement", placementName);
        
        // An unknown currency code makes Currency.getInstance throw IllegalArgumentException,
        // which skips both the revenue log and the event.
        AppsFlyerAdRevenue.logAdRevenue("Admob", MediationNetwork.googleadmob,
                Currency.getInstance(adValue.getCurrencyCode()),
                value, additionalParams);
        
        // White Box Event
        JSONObject data = new JSONObject();
        try {
            data.put("ad", placementName);
            data.put("unit_id", adUnitId);
            data.put("ad_source", adSource);
            data.put("currency_code", adValue.getCurrencyCode());
            // The precision type is forwarded as the integer the SDK supplies.
            data.put("precision_type", adValue.getPrecisionType());
            data.put("value", value);
            
            ralnevo.raiseRalneVoEvent(
                    ralnevo_Admob.SDK_KEY, "interstitialOnPaidEvent", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
