/*
 * Reports the revenue of each paid impression of a rewarded ad twice. It first logs the revenue to
 * AppsFlyer ad-revenue logging with the ad unit, type and placement. It then raises a
 * "rewardedOnPaidEvent" event on the shared ralnevo bridge with the source, currency, precision
 * and value. The strings set at construction feed both reports.
 */
package org.ralnevo.lib.admob;

import androidx.annotation.NonNull;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdNetworkEventType;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Currency;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

class ralnevo_Admob_Rewarded_PaidEventListener implements OnPaidEventListener {
    public String adUnitId;
    public String adSource;
    public String placement;

    public ralnevo_Admob_Rewarded_PaidEventListener(String adUnitId, String placement, String adSource, RewardedAd rewardedAd) {
        this.adUnitId = adUnitId;
        this.adSource = adSource;
        this.placement = placement;
    }

    @Override
    public void onPaidEvent(@NonNull AdValue adValue) {
        // AdValue reports micros, so 1,500,000 micros becomes 1.5 in the currency unit, and this
        // same converted value goes to both reports.
        double value = adValue.getValueMicros() / 1000000.0d;
        HashMap<String, String> additionalParams = new HashMap<>();
        additionalParams.put("ad_unit", this.adUnitId);
        additionalParams.put("ad_type", AppsFlyerAdNetworkEventType.REWARDED.toString());
        additionalParams.put("placement", this.placement);
        // Currency.getInstance throws IllegalArgumentException for a currency code it does not
        // know; nothing here catches it, so the bridge event below would not be raised either.
        AppsFlyerAdRevenue.logAdRevenue("Admob", MediationNetwork.googleadmob, Currency.getInstance(adValue.getCurrencyCode()), value, additionalParams);
        JSONObject data = new JSONObject();
        try {
            data.put("ad", this.placement);
            data.put("unit_id", this.adUnitId);
            data.put("ad_source", this.adSource);
            data.put("currency_code", adValue.getCurrencyCode());
            data.put("precision_type", adValue.getPrecisionType());
            data.put("value", value);
            // The event is raised only after every field has been put; a JSONException skips it
            // and prints the stack trace.
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "rewardedOnPaidEvent", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
