// Stand-in for the Play Store's billing service (com.android.vending): sells what it is given; purchases go unpaid unless a test says otherwise.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService extends Service {
    private static final String BUY = "com.android.vending.billing.BUY";
    private static final Map<String, JSONObject> products = new HashMap<>();
    /** Owned purchases by token, kept until consumed. */
    private static final Map<String, JSONObject> owned = new LinkedHashMap<>();
    private static int orders = 0;
    /** The response code a launched purchase gets: 1 (USER_CANCELED, unpaid) unless a test sets 0 (paid) or another. */
    public static int answer = 1;

    /** Offers a product; details holds its title, description, price_micros and currency. */
    public static void sell(String productId, JSONObject details) {
        products.put(productId, details);
    }

    @Override
    public void onCreate() {
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                complete(intent.getStringExtra("productId"));
            }
        }, new IntentFilter(BUY), RECEIVER_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new Store();
    }

    /** Completes a launched purchase with the answer and tells the app. */
    private void complete(String productId) {
        orders++;
        JSONObject purchase = new JSONObject(Map.of("orderId", "order-" + orders, "productId", productId, "purchaseToken", "token-" + orders));
        if (answer == 0) {
            owned.put("token-" + orders, purchase);
        }
        sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtras(answer(answer, List.of(purchase))));
    }

    private static Bundle answer(int code, Collection<JSONObject> purchases) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", code == 0 ? "" : "The store answered " + code + ".");
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (JSONObject purchase : purchases) {
            data.add(purchase.toString());
            // Not a real signature, unlike the Play Store's, which signs the purchase data with a
            // key.
            signatures.add("signed " + purchase.optString("purchaseToken"));
        }
        bundle.putStringArrayList("PURCHASES", data);
        bundle.putStringArrayList("SIGNATURES", signatures);
        return bundle;
    }

    /** The Binder the billing client talks to. */
    public final class Store extends Binder {
        /** A buy intent, whose BUY_INTENT the app sends when the user is shown the purchase; 7 for an owned product. */
        public Bundle buyIntent(String productId) {
            boolean isOwned = owned.values().stream().anyMatch(p -> productId.equals(p.optString("productId")));
            Bundle bundle = answer(isOwned ? 7 : 0, List.of());
            Intent buy = new Intent(BUY).putExtra("productId", productId);
            bundle.putParcelable("BUY_INTENT", PendingIntent.getBroadcast(InAppBillingService.this, productId.hashCode(), buy, PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }

        public Bundle purchases() {
            return answer(0, owned.values());
        }

        /** The details, as JSON, of the products on sale among these. */
        public List<String> details(List<String> productIds) throws JSONException {
            List<String> list = new ArrayList<>();
            for (String id : productIds) {
                JSONObject product = products.get(id);
                if (product != null) {
                    String price = String.format(Locale.US, "%.2f %s", product.getLong("price_micros") / 1e6, product.getString("currency"));
                    list.add(new JSONObject(product.toString()).put("productId", id).put("type", "inapp").put("price", price)
                            .put("packageName", getPackageName()).put("token", "details-" + id).put("offer", "offer-" + id).toString());
                }
            }
            return list;
        }

        /** 0, or 8 (ITEM_NOT_OWNED) for a token it does not hold. */
        public int consume(String token) {
            return owned.remove(token) != null ? 0 : 8;
        }
    }
}
