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

/**
 * Reports revenue for one rewarded ad both to AppsFlyer and as a whitebox event; the RewardedAd
 * argument is not kept.
 */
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
        // AdValue gives micro-units, for example 1250000 micros becomes 1.25 in the currency's
        // main unit.
        double valueMicros = ((double) adValue.getValueMicros()) / 1000000.0d;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ad_unit", this.adUnitId);
        hashMap.put("ad_type", AppsFlyerAdNetworkEventType.REWARDED.toString());
        hashMap.put("placement", this.placement);
        // Currency.getInstance throws on a code it does not know, and then the whitebox event
        // below is not raised.
        AppsFlyerAdRevenue.logAdRevenue("Admob", MediationNetwork.googleadmob, Currency.getInstance(adValue.getCurrencyCode()), valueMicros, hashMap);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ad", this.placement);
            jSONObject.put("unit_id", this.adUnitId);
            jSONObject.put("ad_source", this.adSource);
            jSONObject.put("currency_code", adValue.getCurrencyCode());
            // The precision type is passed as the SDK's integer constant.
            jSONObject.put("precision_type", adValue.getPrecisionType());
            jSONObject.put("value", valueMicros);
            ralnevo.raiseRalneVoEvent(ralnevo_Admob.SDK_KEY, "rewardedOnPaidEvent", jSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
