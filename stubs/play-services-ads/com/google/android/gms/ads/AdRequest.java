// Stand-in for Google Mobile Ads (com.google.android.gms.ads): AdRequest, a request agent and network extras.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    private final String requestAgent;
    private final Map<Class<?>, Bundle> extras;

    private AdRequest(String requestAgent, Map<Class<?>, Bundle> extras) {
        this.requestAgent = requestAgent;
        this.extras = extras;
    }

    public String getRequestAgent() {
        return requestAgent;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return extras.get(adapterClass);
    }

    /** True when this device's id is among the request configuration's test ids. */
    public boolean isTestDevice(Context context) {
        // This stub compares the raw ANDROID_ID with the test ids, whereas the SDK matches a
        // hashed device id, such as the one it logs.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return MobileAds.requestConfiguration.getTestDeviceIds().contains(id);
    }

    public static final class Builder {
        private String requestAgent;
        private final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder setRequestAgent(String requestAgent) {
            this.requestAgent = requestAgent;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(requestAgent, new HashMap<>(extras));
        }
    }
}
