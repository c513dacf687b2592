// Stand-in for AppsFlyer ad revenue (com.appsflyer.adrevenue): AppsFlyerAdRevenue, which logs each revenue it is given.
package com.appsflyer.adrevenue;

import android.app.Application;
import android.util.Log;

import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;

import java.util.Currency;
import java.util.Map;

public final class AppsFlyerAdRevenue {
    private AppsFlyerAdRevenue() {
    }

    public static void initialize(AppsFlyerAdRevenue adRevenue) {
    }

    /**
     * Only writes a debug log; the real SDK sends this revenue event to AppsFlyer.
     */
    public static void logAdRevenue(String network, MediationNetwork mediationNetwork, Currency currency, double value, Map<String, String> parameters) {
        Log.d("AppsFlyerAdRevenue", "logAdRevenue " + network + " " + mediationNetwork + " " + currency + " " + value + " " + parameters);
    }

    public static final class Builder {
        public Builder(Application application) {
        }

        public AppsFlyerAdRevenue build() {
            return new AppsFlyerAdRevenue();
        }
    }
}
