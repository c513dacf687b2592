/*
 * Builds an AdMob request builder from a shared config, setting the config's request agent and
 * attaching an AdMob network extras bundle. The builder is returned unbuilt so callers can add
 * more before calling build.
 */
package app.adrequest;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.util.Objects;

import adconfig.AdRequestConfig;

public class AdRequestFactory {
    /**
     * Read on each buildAdRequest call, so later changes to it affect later requests.
     */
    public AdRequestConfig requestConfig;

    public AdRequestFactory(AdRequestConfig requestConfig){
        this.requestConfig = requestConfig;
    }

    public AdRequest.Builder buildAdRequest(){
        AdRequest.Builder builder = new AdRequest.Builder().setRequestAgent(requestConfig.requestAgent);
        Objects.requireNonNull(requestConfig);
        // AdMob network extras marking the requester type of this query
        Bundle extras = new Bundle();
        extras.putString("query_info_type", "requester_type_5");
        return builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
    }
}
