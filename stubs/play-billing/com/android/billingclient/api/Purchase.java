// Stand-in for Play Billing (com.android.billingclient.api): Purchase, the store's purchase data and signature.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    /** a the purchase data as the store gave it, b its signature, c the data read. */
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        a = json;
        b = signature;
        c = new JSONObject(json);
    }

    /** The product ids. */
    public List<String> a() {
        // Reads only productId, unlike Play Billing, which also reads a productIds list.
        return Collections.singletonList(c.optString("productId"));
    }

    /** The purchase token. */
    public String b() {
        return c.optString("purchaseToken");
    }
}
