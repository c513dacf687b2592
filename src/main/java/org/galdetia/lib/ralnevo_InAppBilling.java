/*
 * Runs store in-app purchases for a script-driven host: callCommand receives commands, posts the
 * work to the UI thread, and reports every outcome later as an event sent through
 * ralnevo.raiseRalneVoEvent under SDK_KEY. A config "items" object maps script keys to store ids,
 * and both directions are kept in two maps. startServiceConnection creates and binds the billing
 * client, and sets the shared flags that gate every other call. onRefresh queries the store for
 * those ids and stores the returned details per key. onPurchase can only launch a purchase for a
 * key whose details are stored, so init, then a connected refreshProducts, must come before
 * purchase. Each purchase reported by onPurchasesUpdated or queryPurchases is consumed and sent to
 * the script with its transaction data.
 */
package org.galdetia.lib;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import c2.a0_2;
import c2.c_2;
import c2.d0_2;
import c2.d_2;
import c2.e_2;
import c2.f_2;
import c2.g_2;
import c2.h_2;
import c2.i;
import c2.k_2;
import c2.m_2;
import c2.n_2;
import c2.o_2;
import c2.r;
import c2.s_2;
import c2.t_2;
import c2.z_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.internal.play_billing.zzz;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

/**
 * Implementation of Google Play In-App purchases.
 **/
public class ralnevo_InAppBilling implements ralnevo_plugin, n_2, i {
    /**
     * Log tag used by every Log call in this class.
     */
    private static final String TAG = "billing";
    /**
     * Returned by getName and passed as the first argument of every raised event, so the script
     * receives all events under this name.
     */
    public static String SDK_KEY = "iap";

    /**
     * Set from the result of updateProductsFromConfig, so a config that fails to parse leaves it
     * false and a later init parses again. Once it is true, further init commands are ignored, and
     * onDestroy does not reset it.
     */
    private boolean m_IsInitialized = false;

    /**
     * Created by startServiceConnection, which ends and replaces any earlier client. onDestroy
     * nulls it, and every path that uses it first checks for null or for service_connected.
     */
    private c_2 billing_client = null;
    /**
     * Stops a second connection attempt from starting before the first one reaches a listener
     * callback. Both callbacks of the setup listener clear it.
     */
    private boolean service_connecting = false;
    /**
     * Becomes true only when setup finishes with a zero result. refresh, purchase and
     * queryPurchases all do nothing or fail while it is false.
     */
    private boolean service_connected = false;
    /**
     * Set before a products query is sent and cleared at the top of handleProductsQueried. A
     * refresh that arrives in between is dropped without raising any event.
     */
    private boolean is_requesting_products = false;
    /**
     * Both maps are rebuilt together from the config. This one turns store ids from query results
     * and purchases back into script keys for events.
     */
    private final HashMap<String, String> sku_2_key = new HashMap<>();
    /**
     * Used by onPurchase to reject names that are not in the current config.
     */
    private final HashMap<String, String> key_2_sku = new HashMap<>();

    // Product details per key, filled when the products query succeeds
    private final HashMap<String, k_2> key_2_skudetails = new HashMap<>();
    /**
     * Store ids in the order the config iterator returned them; this list is what onRefresh sends
     * in the products query.
     */
    private final List<String> sku_products = new ArrayList<>();

    /**
     * These six action names are the only second arguments this class passes to raiseRalneVoEvent,
     * and each is raised somewhere below.
     */
    public static String SDK_SUCCESS_KEY = "onSuccess"; /* when feels free to grant accesss */
    public static String SDK_FAILURE_KEY = "onFailure"; /* when something went wrong */
    public static String SDK_CANCELED_KEY = "onCanceled"; /* when user canceled purchase */
    public static String SDK_RESTORED_KEY = "onRestored"; /* when restore purchases ended with success */

    public static String SDK_PRODUCT_SUCCEED_KEY = "onProductRequestSuccess"; /* when product data request finished with success */
    public static String SDK_PRODUCT_FAILURE_KEY = "onProductRequestFailure"; /* when product data request ended with failure */

    public ralnevo_InAppBilling() {
    }

    /**
     * Does nothing; setup happens through the "init" command instead.
     */
    @Override
    public void init(Activity activity) {
    }

    @Override
    public String getName() {
        return SDK_KEY;
    }

    @Override
    public void onDestroy() {
        // Ends the client and clears both connection flags. m_IsInitialized stays true, so a later
        // init is ignored, but the next refreshProducts sees a null client and starts a new
        // connection.
        if (billing_client != null) {
            billing_client.b();
        }
        billing_client = null;
        service_connecting = false;
        service_connected = false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        // Queries purchases again on resume. queryPurchases returns at once when not connected, so
        // before setup completes this has no effect.
        ralnevo.getActivity().runOnUiThread(this::queryPurchases);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onConncectionStatusChanged(boolean connected) {
    }

    // Activity results
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true for every request without reading it; purchase outcomes reach this class
        // through onPurchasesUpdated instead.
        return true;
    }

    private String getVersion(){
        // Fixed string returned to the script by the "getVersion" command.
        return "5.0.0";
    }

    ///=============================================================================================

    private boolean updateProductsFromConfig(JSONObject config) {

        // Expects a config shaped like {"items": {"coins": {"id": "pack_1"}}}, which stores
        // pack_1→coins and coins→pack_1 and adds pack_1 to the query list. The maps are cleared
        // first, so a refresh replaces the old mapping, but key_2_skudetails is not cleared. If a
        // JSONException is thrown partway, false is returned and the entries read before the bad
        // one remain.
        try {
            // Clean containers.
            sku_2_key.clear();
            key_2_sku.clear();
            sku_products.clear();

            JSONObject productsJson = config.getJSONObject("items");
            // Iteration order of JSONObject.keys() decides the order of sku_products.
            Iterator i = productsJson.keys();
            while(i.hasNext()) {
                String key = (String)i.next();
                JSONObject json = productsJson.getJSONObject(key);
                String sku = json.getString("id");
                sku_2_key.put(sku, key);   // we save pairs in double directions
                key_2_sku.put(key, sku);
                // A store id used under two keys is added to the list twice, and sku_2_key keeps
                // only the later key for it.
                sku_products.add(sku);
            }

            return true;
        }
        catch (JSONException e) {
            Log.d(TAG,"Configuration error. Error: "+e );
        }

        return false;
    }

    /*
     * Handle response from query of In-App products
     */
    static public void onProductsQueried(ralnevo_InAppBilling iab, g_2 billingResult, List products) {
        // Static entry point used by the query listener lambda and by the early failure paths in
        // onRefresh. All of them end in handleProductsQueried.
        iab.handleProductsQueried(billingResult, products);
    }

    /**
     * Clears the in-flight flag before anything else, so every outcome allows the next refresh. A
     * nonzero result raises the product-failure event with "error" and "error_code". A zero result
     * raises the product-success event with one JSON object per configured key. Returned ids that
     * are not in sku_2_key are skipped, and the event is raised even when no product matched.
     */
    private void handleProductsQueried(@NonNull g_2 billingResult, @NonNull List<k_2> products) {

        is_requesting_products = false;

        String action;
        JSONObject data = new JSONObject();

        // In case of error
        if (billingResult.a != 0) {
            Log.e(TAG, "Failed to query products: " + billingResult.a);
            action =  SDK_PRODUCT_FAILURE_KEY;
            try {
                data.put("error", billingResult.b);
                data.put("error_code", billingResult.a);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Service disconnected: the client is ended, so the next refresh connects again
            if (billingResult.a == -3) {
                billing_client.b();
                service_connected = false;
            }
        }
        else {
            Log.d(TAG, "Query products was successful.");
            action =  SDK_PRODUCT_SUCCEED_KEY;
            for (k_2 skuDetails : products)
            {
                // IF NECESSARY we can search product details object contains sku product id
                if (!sku_2_key.containsKey(skuDetails.c)) {
                    continue;
                }

                // We should use key (our IAP identifier)
                String key = sku_2_key.get(skuDetails.c);
                JSONObject o = new JSONObject();

                // Only the first details seen for a key are stored. A later refresh still sends
                // the fresh values in its event, but getProduct and onPurchase keep using the
                // first stored object.
                if (!key_2_skudetails.containsKey(key)) {
                    key_2_skudetails.put(key, skuDetails);
                }

                // A product whose JSON cannot be built is left out of the event rather than
                // failing the whole event.
                if (getProductJSON(skuDetails, o)) {
                    try {
                        data.put(key, o);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        ralnevo.raiseRalneVoEvent(SDK_KEY, action, data);

        Log.d(TAG, "Initial products query finished");
    }

    /**
     * Returns false until a successful products query has stored details for this key. Otherwise
     * it fills response with the same fields the success event carries.
     */
    private boolean getProduct(String name, JSONObject response) {
        if (!key_2_skudetails.containsKey(name))
            return false;

        k_2 details = key_2_skudetails.get(name);
        if (details == null)
            return false;

        return getProductJSON(details, response);
    }

    /**
     * Writes five fields from the details object and calls details.a() three times. If details.a()
     * returns null, requireNonNull throws a NullPointerException, which the JSONException catch
     * does not handle, so it reaches the caller.
     */
    private boolean getProductJSON(k_2 details, JSONObject response) {
        try {
            response.put("title", details.e );
            k_2.a_2 a = details.a();
            Objects.requireNonNull(a);
            response.put("price_locale", a.a   );
            // The stored price is in millionths of the currency unit, so it is divided by
            // 1,000,000. For example, 1990000 becomes 1.99.
            response.put("price", details.a().b/1000000.0 );
            response.put("description", details.f );
            response.put("currency", details.a().c );
        } catch (JSONException e) {
            Log.d(TAG, "Failed get JSON object from product");
            return false;
        }

        return true;
    }

    static public void runRefresh(ralnevo_InAppBilling iap, JSONObject config) {
        // Runs onRefresh on the calling thread; refresh uses this path through a task posted to
        // the UI thread.
        iap.onRefresh(config);
    }

    private boolean refresh(JSONObject config) {
        // Returns true as soon as the task is posted; the real result arrives later as a product
        // event.
        ralnevo.getActivity().runOnUiThread(new InAppBillingTask(this, config, 0));
        return true;
    }

    private void onRefresh(JSONObject config) {
        // The config is applied before the connection check, so the new mapping is kept even when
        // the query cannot run yet. When not connected, a connection is started and a failure
        // event is raised at once. Setup success only queries purchases, so the script must call
        // refreshProducts again to get products.
        updateProductsFromConfig(config);
        if (billing_client == null || !service_connected) {
            startServiceConnection();

            String action =  SDK_PRODUCT_FAILURE_KEY;
            JSONObject data = new JSONObject();
            try {
                data.put("error", "Billing client is not connected");
                // This path sends error_code as the string "1", while store failures in
                // handleProductsQueried send a number.
                data.put("error_code", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ralnevo.raiseRalneVoEvent(SDK_KEY, action, data);
            return;
        }

        if (!is_requesting_products) {
            is_requesting_products = true;

            List<o_2.b_2> productsList = new ArrayList<>();

            // Each configured store id becomes one query entry with the fixed type "inapp".
            for (String key : sku_products) {

                o_2.b_2.a_2 b = new o_2.b_2.a_2();
                b.a=key;
                b.b="inapp";
                if ("first_party".equals("inapp")) {
                    throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                }
                if (b.a == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                if (b.b == null) {
                    throw new IllegalArgumentException("Product type must be provided.");
                }
                productsList.add(new o_2.b_2(b));
            }

            o_2.a_2 params = new o_2.a_2();
            // An empty "items" object is answered with a failure event, which also clears the
            // in-flight flag.
            if (productsList.isEmpty()) {
                g_2 emptyResult = new g_2();
                emptyResult.a = 5;
                emptyResult.b = "Product list cannot be empty.";
                onProductsQueried(this, emptyResult, new ArrayList());
                return;
            }
            // Every entry was built with type "inapp", so the set holds at most one value and the
            // same-type check below passes.
            HashSet<String> productIds = new HashSet<>();
            Iterator it = productsList.iterator();
            while (it.hasNext()) {
                o_2.b_2 product = (o_2.b_2) it.next();
                if (!"play_pass_subs".equals(product.b)) {
                    productIds.add(product.b);
                }
            }
            if (productIds.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            params.a = zzu.zzj(productsList);
            o_2 productsQueryParams = new o_2(params);

            // Routes the asynchronous query result back through onProductsQueried, which reaches
            // handleProductsQueried.
            c2.l_2 listener = (result, list) -> onProductsQueried(this, result, list);
            d_2 client = (d_2) billing_client;
            // Each branch that does not dispatch the query reports right away with an empty list,
            // so the in-flight flag is always cleared. When client.h returns non-null, the
            // listener is left to report later.
            if (!client.c()) {
                onProductsQueried(this, a0_2.h, new ArrayList());
            } else if (!client.o) {
                zzb.zzj("BillingClient", "Querying product details is not supported.");
                onProductsQueried(this, a0_2.m, new ArrayList());
            } else if (client.h(new s_2(client, productsQueryParams, listener, 2), 30000L, new t_2(listener, 1), client.d()) == null) {
                onProductsQueried(this, client.f(), new ArrayList());
            }
        }
    }

    /*
     * Initialize In-App purchases
     */
    static public void runInitWithConfig(ralnevo_InAppBilling iap, JSONObject config) {
        // Runs onInitWithConfig on the calling thread; initWithConfig uses this path through a
        // posted task.
        iap.onInitWithConfig(config);
    }

    private boolean initWithConfig(JSONObject config) {
        // Returns true as soon as the task is posted, whether or not the config later parses.
        ralnevo.getActivity().runOnUiThread(new InAppBillingTask(this, config, 1));
        return true;
    }

    private void onInitWithConfig(JSONObject config) {
        // A connection is started even when the config fails to parse. A repeated init then parses
        // again and calls startServiceConnection, which returns at once while a connection is
        // still pending.
        if (!m_IsInitialized) {
            m_IsInitialized = updateProductsFromConfig(config);
            startServiceConnection();
        }
    }

    /**
     * Builds a fresh client with this object as its purchases listener, checks the client state,
     * then registers the purchase broadcasts and binds the billing service. Every path that does
     * not bind reports to the listener on this thread, so service_connecting is clear again before
     * return. After a successful bind, the method returns with the flag still set, so later calls
     * return early until a listener callback clears it.
     */
    private void startServiceConnection() {
        // Connection already in progress
        if (service_connecting) return;

        // The flag is set before the old client is torn down, so a nested call during teardown
        // cannot start a second client.
        service_connecting = true;
        if (billing_client != null)
        {
            billing_client.b();
            billing_client = null;
        }

        Activity activity = ralnevo.getActivity();
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            billing_client = new d_2(true, activity , this, null);
        }
        Log.d(TAG, "Starting billing service.");
        // A disconnect clears both flags, so the next refreshProducts reconnects. A zero setup
        // result marks the client connected and reports owned purchases. Any other result leaves
        // service_connected false, but still clears service_connecting so another attempt can
        // start.
        e_2 listener = new e_2() {
            @Override
            public void onBillingServiceDisconnected() {
                service_connected = false;
                service_connecting = false;

            }
            @Override
            public void onBillingSetupFinished(@NonNull g_2 billingResult) {
                if (billingResult.a == 0) {
                    service_connected = true;
                    queryPurchases();   //update old purchases on start
                }
                service_connecting = false;
            }
        };
        d_2 client = (d_2) billing_client;
        if (client.c()) {
            zzb.zzi("BillingClient", "Service connection is valid. No need to re-initialize.");
            listener.onBillingSetupFinished(a0_2.g);
        } else if (client.a == 1) {
            zzb.zzj("BillingClient", "Client is already in the process of connecting to billing service.");
            listener.onBillingSetupFinished(a0_2.c);
        } else if (client.a == 3) {
            zzb.zzj("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            listener.onBillingSetupFinished(a0_2.h);
        } else {
            // client.a is set to 1 before the receiver and bind steps, and set back to 0 on each
            // path that fails to bind, so a later attempt gets past the state checks above.
            client.a = 1;
            f1.a_2 broadcastManager = client.d;
            Objects.requireNonNull(broadcastManager);
            // One receiver covers both purchase actions, and purchasesReceiver.c keeps it from
            // being registered twice. Newer platform versions expect an explicit exported flag at
            // registration, so the TIRAMISU branch passes RECEIVER_EXPORTED.
            IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            d0_2 purchasesReceiver = (d0_2) broadcastManager.c;
            Context context = (Context) broadcastManager.a;
            if (!purchasesReceiver.c) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver((d0_2) purchasesReceiver.d.c, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver((d0_2) purchasesReceiver.d.c, intentFilter);
                }
                purchasesReceiver.c = true;
            }
            zzb.zzi("BillingClient", "Starting in-app billing setup.");
            client.g = new z_2(client, listener);
            // Only the first resolved service is used, and it must belong to the
            // com.android.vending package. The client's version string travels as an extra of the
            // bind intent.
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List queryIntentServices = client.e.getPackageManager().queryIntentServices(intent, 0);
            if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                ServiceInfo serviceInfo = ((ResolveInfo) queryIntentServices.get(0)).serviceInfo;
                if (serviceInfo != null) {
                    String servicePackageName = serviceInfo.packageName;
                    String serviceClassName = serviceInfo.name;
                    if ("com.android.vending".equals(servicePackageName) && serviceClassName != null) {
                        ComponentName componentName = new ComponentName(servicePackageName, serviceClassName);
                        Intent intent2 = new Intent(intent);
                        intent2.setComponent(componentName);
                        intent2.putExtra("playBillingLibraryVersion", client.b);
                        // BIND_AUTO_CREATE starts the service if it is not already running.
                        if (client.e.bindService(intent2, client.g, Context.BIND_AUTO_CREATE)) {
                            zzb.zzi("BillingClient", "Service was bonded successfully.");
                            return;
                        } else {
                            zzb.zzj("BillingClient", "Connection to Billing service is blocked.");
                        }
                    } else {
                        zzb.zzj("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
                // Reached when the resolved entry has no service info, names another package, has
                // no class name, or the bind is refused.
                client.a = 0;
                zzb.zzi("BillingClient", "Billing service unavailable on device.");
                listener.onBillingSetupFinished(a0_2.b);
            } else {
                client.a = 0;
                zzb.zzi("BillingClient", "Billing service unavailable on device.");
                listener.onBillingSetupFinished(a0_2.b);
            }
        }
    }

    /*
     * Handle response from purchase of an in-app product
     */
    @Override
    public void onPurchasesUpdated(g_2 billingResult, List<Purchase> purchases) {
        // Four outcomes: a zero result with a list reports and consumes purchases, 1 raises the
        // cancel event, 7 re-queries owned purchases, and anything else raises the failure event.
        // A zero result with a null list falls into the failure branch, so the script gets
        // onFailure with code 0.
        if (billingResult.a == 0 && purchases != null) {

            for (Purchase purchase : purchases) {
                if (purchase != null) {
                    // A missing purchaseState counts as 1 and is processed. Only the value 4 is
                    // skipped, without an event or a consume.
                    int state = purchase.c.optInt("purchaseState", 1);
                    if ((state != 4 ? 1 : 2) == 1) {

                        Log.d(TAG,"Purchase finished: " + billingResult +", purchase: " + purchase);
                        String purchaseToken = purchase.b();
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        } else {
                            h_2 consumeParams = new h_2();
                            consumeParams.a = purchaseToken;
                            // Consumption is requested before the event is raised and finishes
                            // asynchronously in onConsumeResponse. Because every reported purchase
                            // is consumed, each product can be bought again.
                            billing_client.a(consumeParams, this);
                        }

                        // Backend data
                        String action = SDK_SUCCESS_KEY;
                        JSONObject data = new JSONObject();
                        JSONObject transaction = new JSONObject();

                        // Find SKU
                        if (sku_2_key.containsKey(purchase.a().get(0))) {
                            String key = sku_2_key.get(purchase.a().get(0));
                            try {
                                data.put("name", key);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            // The same transaction layout is built in onQueryPurchasesFinished;
                            // keep the two in step so script handlers see one shape.
                            transaction.put("purchase_data", purchase.a);
                            transaction.put("order_id", purchase.c.optString("orderId"));
                            transaction.put("signature", purchase.b);
                            transaction.put("token", purchase.b());
                            transaction.put("sku", purchase.a().get(0));

                            data.put("transaction", transaction);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ralnevo.raiseRalneVoEvent(SDK_KEY, action, data);
                    }
                }
            }

        } else if (billingResult.a == 1) {
            // Handle an error caused by a user canceling the purchase flow.
            Log.d(TAG,"purchase cancelled");
            // The cancel event carries at most one "name": each matching purchase overwrites it,
            // and a null list gives an empty data object.
            String action = SDK_CANCELED_KEY;
            JSONObject data = new JSONObject();
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // Find SKU
                    if (sku_2_key.containsKey(purchase.a().get(0))) {
                        String key = sku_2_key.get(purchase.a().get(0));
                        try {
                            data.put("name", key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            ralnevo.raiseRalneVoEvent(SDK_KEY, action, data);
        } else if (billingResult.a == 7) {
            // Handle an item that is already owned: the purchases query reports and consumes it.
            Log.d(TAG,"Purchase already exist");
            queryPurchases();

        } else {
            // Handle any other error codes.
            Log.d(TAG,"Purchase code: " + billingResult.a);

            // The payload here is {"error": {"code", "message"}}, which differs from the flat
            // "error"/"error_code" shape of product failures.
            String action = SDK_FAILURE_KEY;
            JSONObject data = new JSONObject();
            JSONObject error = new JSONObject();
            try {
                error.put("code", billingResult.a);
                error.put("message", billingResult.b);
                data.put("error", error);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ralnevo.raiseRalneVoEvent(SDK_KEY, action, data);
        }
    }

    /**
     * Start the purchase flow for the product with the given key.
     */
    private void onPurchase(String name) {
        // Returns without any event when not connected, when the name is not configured, or when
        // no successful refresh has stored details for it. The script gets no signal in those
        // cases.
        if (billing_client == null || !service_connected) return;

        if (!key_2_sku.containsKey(name)) return;

        // Find SKU details and start purchasing
        k_2 skuDetails = key_2_skudetails.get(name);
        if (skuDetails == null) return;

        List<f_2.a_2> productDetailsParamsList = new ArrayList<>();
        f_2.a_2.a_3 p = new f_2.a_2.a_3();
        // The details object and an offer token from its a() value form the single product
        // parameter of this purchase.
        p.a=skuDetails;

        // Take the offer token from the product's offer details when present
        if (skuDetails.a() != null) {
            Objects.requireNonNull(skuDetails.a());
            p.b=skuDetails.a().d;
        }
        zzm.zzc(p.a, "ProductDetails is required for constructing ProductDetailsParams.");
        zzm.zzc(p.b, "offerToken is required for constructing ProductDetailsParams.");
        productDetailsParamsList.add(new f_2.a_2(p));

        f_2.b_2.a_2 updateParamsBuilder = new f_2.b_2.a_2();
        // Setting this flag to true lets the old-purchase check below pass without any old token
        // or external transaction id.
        updateParamsBuilder.a=true;
        List<f_2.a_2> paramsList = new ArrayList<>(productDetailsParamsList);
        boolean containsOfferInformation = !paramsList.isEmpty();
        if (!containsOfferInformation) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }

        // With the single entry built above, both checks compare the entry with itself and pass.
        f_2.a_2 detailsParams = paramsList.get(0);
        for (int i = 0; i < paramsList.size(); i++) {
            f_2.a_2 params = paramsList.get(i);
            if (params == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            if (i != 0 && !params.a.d.equals(detailsParams.a.d) && !params.a.d.equals("play_pass_subs")) {
                throw new IllegalArgumentException("All products should have same ProductType.");
            }
        }

        String packageName = detailsParams.a.b();
        for (f_2.a_2 params : paramsList) {
            if (!detailsParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs") && !packageName.equals(params.a.b())) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }

        f_2 result = new f_2();
        result.a = containsOfferInformation && !paramsList.get(0).a.b().isEmpty();
        result.b = null;
        result.c = null;

        boolean hasOldPurchaseInfo = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
        if (hasOldPurchaseInfo && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        if (!updateParamsBuilder.a && !hasOldPurchaseInfo && !hasExternalTransactionId) {
            throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
        }

        // The update parameters stay null and zero, so the proration, old-token and external-id
        // extras below are never added.
        f_2.b_2 updateParams = new f_2.b_2();
        updateParams.a = null;
        updateParams.c = 0;
        updateParams.b = null;
        result.d = updateParams;
        result.f = new ArrayList<>();
        result.g = false;
        result.e = zzu.zzj(paramsList);

        Activity activity = ralnevo.getActivity();
        d_2 client = (d_2) billing_client;
        g_2 errorResponseCode;
        // This method raises no event itself. Each error result is passed to client.e and then
        // logged at the end.
        if (!client.c()) {
            errorResponseCode = a0_2.h;
            a1.a_2.n(2, 2, errorResponseCode);
            client.e(errorResponseCode);
        } else {
            // result.f was set to an empty list, so skusToQuery is empty. The extras are then
            // built from the product-details parameters, not from SkuDetails.
            ArrayList skusToQuery = new ArrayList<>();
            skusToQuery.addAll(result.f);
            List paramsList1 = result.e;
            SkuDetails oldSkuDetails = (SkuDetails) zzz.zza(skusToQuery, null);
            f_2.a_2 productDetailsParams = (f_2.a_2) zzz.zza(paramsList1, null);
            if (oldSkuDetails != null) {
                throw null;
            }
            String skuId = productDetailsParams.a.c;
            String skuType = productDetailsParams.a.d;
            if (skuType.equals("subs") && !client.h) {
                zzb.zzj("BillingClient", "Current client doesn't support subscriptions.");
                errorResponseCode = a0_2.j;
                a1.a_2.n(9, 2, errorResponseCode);
                client.e(errorResponseCode);
            } else {
                // With b, c and d.b null, d.c zero and g false, this reduces to result.a.
                boolean needsExtraParams = result.b != null || result.c != null || result.d.b != null || result.d.c != 0 || result.a || result.g;
                if (needsExtraParams && !client.j) {
                    zzb.zzj("BillingClient", "Current client doesn't support extra params for buy intent.");
                    errorResponseCode = a0_2.e;
                    a1.a_2.n(18, 2, errorResponseCode);
                    client.e(errorResponseCode);
                } else if (skusToQuery.size() > 1 && !client.n) {
                    zzb.zzj("BillingClient", "Current client doesn't support multi-item purchases.");
                    errorResponseCode = a0_2.k;
                    a1.a_2.n(19, 2, errorResponseCode);
                    client.e(errorResponseCode);
                } else if (!paramsList1.isEmpty() && !client.o) {
                    zzb.zzj("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                    errorResponseCode = a0_2.m;
                    a1.a_2.n(20, 2, errorResponseCode);
                    client.e(errorResponseCode);
                } else {
                    Future launchedBillingFlowResultFuture;
                    if (client.j) {
                        boolean enablePendingPurchases = client.k;
                        boolean enablePendingPurchaseForSubscriptions = client.p;
                        boolean enablePendingPurchasesInApp = client.q;
                        boolean enablePendingPurchasesOfferForSubscriptions = client.r;
                        boolean enableAlternativeBilling = client.s;
                        Bundle extraParams = new Bundle();
                        extraParams.putString("playBillingLibraryVersion", client.b);
                        // The update parameters give 0 here, so no prorationMode extra is written.
                        int prorationMode = result.d.c;
                        if (prorationMode != 0) {
                            extraParams.putInt("prorationMode", prorationMode);
                        }

                        if (!TextUtils.isEmpty(result.b)) {
                            extraParams.putString("accountId", result.b);
                        }

                        if (!TextUtils.isEmpty(result.c)) {
                            extraParams.putString("obfuscatedProfileId", result.c);
                        }

                        if (result.g) {
                            extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                        }

                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                        }

                        if (!TextUtils.isEmpty(result.d.a)) {
                            extraParams.putString("oldSkuPurchaseToken", result.d.a);
                        }

                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putString("oldSkuPurchaseId", null);
                        }

                        if (!TextUtils.isEmpty(result.d.b)) {
                            extraParams.putString("originalExternalTransactionId", result.d.b);
                        }

                        if (!TextUtils.isEmpty(null)) {
                            extraParams.putString("paymentsPurchaseParams", null);
                        }

                        // Each pending-purchase extra is written only when both of its client
                        // flags are true.
                        if (enablePendingPurchases && enablePendingPurchasesInApp) {
                            extraParams.putBoolean("enablePendingPurchases", true);
                        }

                        if (enablePendingPurchaseForSubscriptions && enablePendingPurchasesOfferForSubscriptions) {
                            extraParams.putBoolean("enablePendingPurchaseForSubscriptions", true);
                        }

                        if (enableAlternativeBilling) {
                            extraParams.putBoolean("enableAlternativeBilling", true);
                        }

                        if (!skusToQuery.isEmpty()) {
                            ArrayList<String> skusToQueryParams = new ArrayList<>();
                            Iterator skuListIterator = skusToQuery.iterator();
                            if (skuListIterator.hasNext()) {
                                Objects.requireNonNull((SkuDetails)skuListIterator.next());
                                throw null;
                            }

                            if (!skusToQueryParams.isEmpty()) {
                                extraParams.putStringArrayList("skuDetailsTokens", skusToQueryParams);
                            }

                            if (skusToQuery.size() > 1) {
                                ArrayList<String> additionalSkuIds = new ArrayList<>(skusToQuery.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skusToQuery.size() - 1);

                                if (1 < skusToQuery.size()) {
                                    Objects.requireNonNull((SkuDetails)skusToQuery.get(1));
                                    throw null;
                                }

                                extraParams.putStringArrayList("additionalSkus", additionalSkuIds);
                                extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                        } else {
                            // Only entries after the first fill the additional lists. With one
                            // product, offerIds holds one value and additionalSkus is not written.
                            ArrayList<String> skuIds = new ArrayList<>(paramsList1.size() - 1);
                            ArrayList<String> skuTypes = new ArrayList<>(paramsList1.size() - 1);
                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                            ArrayList<String> offerIds = new ArrayList<>();
                            ArrayList<String> offerTokens = new ArrayList<>();

                            for(int i = 0; i < paramsList1.size(); ++i) {
                                f_2.a_2 params = (f_2.a_2)paramsList1.get(i);
                                k_2 details = params.a;
                                if (!details.g.isEmpty()) {
                                    skuDetailsTokens.add(details.g);
                                }

                                offerIds.add(params.b);
                                if (!TextUtils.isEmpty(details.h)) {
                                    offerTokens.add(details.h);
                                }

                                if (i > 0) {
                                    skuIds.add(((f_2.a_2)paramsList1.get(i)).a.c);
                                    skuTypes.add(((f_2.a_2)paramsList1.get(i)).a.d);
                                }
                            }

                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIds);
                            if (!skuDetailsTokens.isEmpty()) {
                                extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                            }

                            if (!offerTokens.isEmpty()) {
                                extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", offerTokens);
                            }

                            if (!skuIds.isEmpty()) {
                                extraParams.putStringArrayList("additionalSkus", skuIds);
                                extraParams.putStringArrayList("additionalSkuTypes", skuTypes);
                            }
                        }

                        // This is the only path that returns before the final log line.
                        if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.l) {
                            errorResponseCode = a0_2.l;
                            a1.a_2.n(21, 2, errorResponseCode);
                            client.e(errorResponseCode);
                            Log.d(TAG, "on purchase: " + errorResponseCode.b);
                            return;
                        }

                        if (oldSkuDetails != null) {
                            throw null;
                        }

                        // Whether a package name is present feeds the buy-type choice below.
                        boolean skuPackageNameExist = false;
                        String skuPackageName = productDetailsParams.a.b();
                        if (!TextUtils.isEmpty(skuPackageName)) {
                            extraParams.putString("skuPackageName", skuPackageName);
                            skuPackageNameExist = true;
                        }

                        String accountName = null;
                        if (!TextUtils.isEmpty(accountName)) {
                            extraParams.putString("accountName", accountName);
                        }

                        // When the launching activity's intent carries PROXY_PACKAGE, that package
                        // and its version name are added to the extras; "package not found" is
                        // written if the package cannot be looked up.
                        Intent intent = activity.getIntent();
                        if (intent == null) {
                            zzb.zzj("BillingClient", "Activity's intent is null.");
                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                            String proxyPackageName = intent.getStringExtra("PROXY_PACKAGE");
                            extraParams.putString("proxyPackage", proxyPackageName);

                            try {
                                PackageInfo packageInfo = client.e.getPackageManager().getPackageInfo(proxyPackageName, 0);
                                extraParams.putString("proxyPackageVersion", packageInfo.versionName);
                            } catch (PackageManager.NameNotFoundException e) {
                                extraParams.putString("proxyPackageVersion", "package not found");
                            }
                        }

                        // The earlier check stops the flow when product parameters exist but
                        // client.o is false. One product parameter is always present here, so the
                        // first alternative is the one taken.
                        int buyType = client.o && !paramsList1.isEmpty() ? 17 : (client.m && skuPackageNameExist ? 15 : (client.k ? 9 : 6));
                        launchedBillingFlowResultFuture = client.h(new r(client, buyType, skuId, skuType, result, extraParams), 5000L, null, client.c);
                    } else {
                        launchedBillingFlowResultFuture = client.h(new s_2(client, skuId, skuType, 0), 5000L, null, client.c);
                    }

                    try {
                        // Blocks the calling thread, the UI thread when reached through
                        // purchase(), for up to 5000 ms while waiting for the buy bundle.
                        Bundle buyIntentBundle = (Bundle)launchedBillingFlowResultFuture.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = zzb.zzb(buyIntentBundle, "BillingClient");
                        String responseMessage = zzb.zzf(buyIntentBundle, "BillingClient");
                        if (responseCode == 0) {
                            // A zero response forwards the bundle's BUY_INTENT to
                            // ProxyBillingActivity.
                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                            intent.putExtra("BUY_INTENT", (PendingIntent)buyIntentBundle.getParcelable("BUY_INTENT"));
                            activity.startActivity(intent);
                            errorResponseCode = a0_2.g;
                        } else {
                            zzb.zzj("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                            errorResponseCode = new g_2();
                            errorResponseCode.a = responseCode;
                            errorResponseCode.b = responseMessage;
                            a1.a_2.n(3, 2, errorResponseCode);
                            client.e(errorResponseCode);
                        }
                    } catch (TimeoutException | CancellationException e) {
                        zzb.zzk("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                        errorResponseCode = a0_2.i;
                        a1.a_2.n(4, 2, errorResponseCode);
                        client.e(errorResponseCode);
                    } catch (Exception e) {
                        zzb.zzk("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                        errorResponseCode = a0_2.h;
                        a1.a_2.n(5, 2, errorResponseCode);
                        client.e(errorResponseCode);
                    }
                }
            }
        }

        // Every path that reaches this line has assigned errorResponseCode, which the compiler's
        // definite-assignment rule requires.
        Log.d(TAG, "on purchase: " + errorResponseCode.b);
    }

    @Override
    public void onConsumeResponse(@NonNull g_2 billingResult, @NonNull String purchaseToken) {
        // Only logs. A failed consume leaves the purchase owned, so the next queryPurchases
        // reports it again as restored and retries the consume.
        switch (billingResult.a) {
            case 0:
                Log.d(TAG, "Consume success: " + purchaseToken );
                break;
            default:
                Log.d(TAG, "Consume failure: " + billingResult.a);
                break;
        }
    }

    /**
     * Restore the purchase lets notify SDK that user already have some items available
     */
    private boolean restore() {
        // Returns true at once. The onRestored event arrives only if the client is connected;
        // otherwise nothing is raised.
        ralnevo.getActivity().runOnUiThread(this::queryPurchases);
        return true;
    }

    private boolean purchase(String name) {
        // Posts onPurchase to the UI thread and returns true before any purchase checks run.
        ralnevo.getActivity().runOnUiThread(() -> {
            onPurchase(name);
        });
        return true;
    }

    public void queryPurchases() {
        // An error result is only logged, with no event. A zero result hands the list to
        // onQueryPurchasesFinished, the sole path that raises onRestored.
        if (billing_client == null || !service_connected) return;

        m_2 listener = new m_2() {
            @Override
            public void onQueryPurchasesResponse(@NonNull g_2 billingResult, @NonNull List<Purchase> purchases) {
                if (billingResult.a != 0) {
                    Log.w(TAG, "QueryPurchases() got an error response code: " + billingResult.a);
                } else {
                    onQueryPurchasesFinished(purchases);
                }
            }
        };
        d_2 client = (d_2) billing_client;
        if (!client.c()) {
            listener.onQueryPurchasesResponse(a0_2.h, zzu.zzk());
        } else if (TextUtils.isEmpty("inapp")) {
            zzb.zzj("BillingClient", "Please provide a valid product type.");
            listener.onQueryPurchasesResponse(a0_2.d, zzu.zzk());
        } else if (client.h(new s_2(client, "inapp", listener, 1), 30000L, new t_2(listener, 0), client.d()) == null) {
            listener.onQueryPurchasesResponse(client.f(), zzu.zzk());
        }
    }

    /**
     * A purchase is reported only when its first product id is configured and details for its key
     * are stored. Purchases found before any successful refresh are skipped and not consumed, so
     * they come back on a later query. The event is raised even when the list is empty, as
     * {"data": []}.
     */
    private void onQueryPurchasesFinished(@NonNull  List<Purchase> purchases) {
        String action;
        List<JSONObject> list = new ArrayList<>();
        JSONObject data = new JSONObject();

        if (billing_client == null) {
            Log.w(TAG, "Billing client is null - quitting");
            return;
        }

        try {

            for (Purchase purchase : purchases ) {
                // Find SKU
                if (!sku_2_key.containsKey(purchase.a().get(0))) continue;

                String key = sku_2_key.get(purchase.a().get(0));
                if (!key_2_skudetails.containsKey(key)) continue;

                JSONObject o = new JSONObject();
                k_2 skuDetails = key_2_skudetails.get(key);
                if(skuDetails== null){
                    continue;
                }
                if (!getProductJSON(skuDetails, o)) continue;

                int state = purchase.c.optInt("purchaseState", 1);
                // As in onPurchasesUpdated, purchases with state 4 are neither consumed nor
                // reported.
                if ((state != 4 ? 1 : 2) == 1) {
                    String purchaseToken = purchase.b();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    } else {
                        h_2 consumeParams = new h_2();
                        consumeParams.a = purchaseToken;
                        billing_client.a(consumeParams, this);
                    }
                    // Separate
                    JSONObject entry = new JSONObject();
                    // A JSONException here escapes to the outer catch, which ends the loop. The
                    // event is then raised without the "data" key.
                    entry.put("name", key);
                    entry.put("info", o);

                    JSONObject transaction = new JSONObject();
                    try {
                        transaction.put("purchase_data", purchase.a);
                        transaction.put("order_id", purchase.c.optString("orderId"));
                        transaction.put("signature", purchase.b);
                        transaction.put("token", purchase.b());
                        transaction.put("sku", purchase.a().get(0));

                        entry.put("transaction", transaction);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    list.add(entry);
                }
            }


            // All entries are wrapped in one array under "data".
            data.put("data", new JSONArray(list));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, e.getMessage());
        }

        action = SDK_RESTORED_KEY;
        Log.d(TAG, "Restore event_data: " + data);

        ralnevo.raiseRalneVoEvent(SDK_KEY, action, data);
    }

    /**
     * The return value tells whether the command was accepted, not its outcome, which comes later
     * as an event. "init" and "refreshProducts" need a "config" object, "getProduct" a "key" and
     * "purchase" a "name". A missing parameter throws JSONException and returns false, while
     * unknown commands return true.
     */
    @Override
    public boolean callCommand(String cmd, JSONObject params, JSONObject response) {

        boolean result = false;

        try {
            switch (cmd) {
                case "init":
                    return initWithConfig(params.getJSONObject("config"));
                case "refreshProducts":
                    return refresh(params.getJSONObject("config"));
                case "restoreProducts":
                    return restore();
                case "getProduct":
                    return getProduct(params.getString("key"), response);
                case "getVersion":
                    response.put("version", getVersion() );
                    result = true;
                    break;
                case "purchase":
                    return purchase(params.getString("name"));
                case "setDebug":
                    params.getBoolean("debug");
                    result = true;
                    break;
                default:
                    result = true;
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
