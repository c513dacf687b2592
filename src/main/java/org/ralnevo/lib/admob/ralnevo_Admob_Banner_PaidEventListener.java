/*
 * Handles each paid banner impression. The amount is converted from micros to currency units and
 * logged with AppsFlyerAdRevenue, together with the unit, banner type and placement. The same
 * value and the ad source are then raised as a bannerOnPaidEvent event.
 */
package org.ralnevo.lib.admob;

import androidx.annotation.NonNull;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdNetworkEventType;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.Currency;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

class ralnevo_Admob_Banner_PaidEventListener
        implements OnPaidEventListener {
    
    /**
     * These are set once by the constructor and copied into every report.
     */
    public String adUnitId;
    public String placementName;
    public String adSource;
    
    public ralnevo_Admob_Banner_PaidEventListener(
            String id, String placement, String source, AdView view) {
        adUnitId = id;
        placementName = placement;
        
        adSource = source;
    }
    
    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // Micros are millionths of the currency unit; for example, 2500 micros becomes 0.0025.
        double value = adValue.getValueMicros() / 1000000.0;
        
        // Log as an ad revenue event
        HashMap<String, String> additionalParams = new HashMap<>();
        additionalParams.put("ad_unit", adUnitId);
        additionalParams.put("ad_type", AppsFlyerAdNetworkEventType.BANNER.toString());
        additionalParams.put("placement", placementName);
        
        // Currency.getInstance throws IllegalArgumentException for an unknown currency code. In
        // that case neither the revenue log nor the event happens.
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
            // The SDK's precision type integer is passed through without conversion.
            data.put("precision_type", adValue.getPrecisionType());
            data.put("value", value);
            
            ralnevo.raiseRalneVoEvent(
                    ralnevo_Admob.SDK_KEY, "bannerOnPaidEvent", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
