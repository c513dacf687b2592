/*
 * Exercises the "iap" plugin against a billing service installed on the test device, covering
 * connecting, product queries, purchases and restoring owned items. The helpers wrap the usual
 * steps. connect installs the Play Store service and inits with CONFIG, and refresh queries
 * products. buy sets the store's answer code and runs the billing activity the plugin launched,
 * and restored asks for owned purchases. Order matters: a purchase needs a connected client and
 * queried product details first.
 */
package org.galdetia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.InAppBillingService;

import c2.g_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.ralnevo.lib.core.HostTestCase;
import org.ralnevo.lib.core.ralnevo;
import org.robolectric.Robolectric;

public class InAppBillingTest extends HostTestCase {
    /** gold is on sale; gem is not. */
    private static final String CONFIG = "{'config':{'items':{'gold':{'id':'p.gold'},'gem':{'id':'p.gem'}}}}";

    /**
     * Runs before each test so the store knows gold's title, description and price; gem is never
     * sold, so queries return details for gold only.
     */
    @Before
    public void sellGold() throws Exception {
        InAppBillingService.sell("p.gold", new JSONObject("{'title':'Gold','description':'A bag','price_micros':1990000,'currency':'EUR'}"));
    }

    private JSONArray connect() throws Exception {
        // Without this the bind intent resolves to nothing and init cannot connect, as
        // withoutPlayStoreStaysDisconnected shows.
        PlayStoreOnDevice.install(activity);
        assertTrue(call("iap", "init", CONFIG));
        return events();
    }

    private JSONArray refresh() throws Exception {
        assertTrue(call("iap", "refreshProducts", CONFIG));
        return events();
    }

    /** Buys with the store set to answer this code, then launches the buy flow the app started. */
    private JSONArray buy(String name, int answer) throws Exception {
        InAppBillingService.answer = answer;
        assertTrue(call("iap", "purchase", "{'name':'" + name + "'}"));
        // The purchase command itself queues nothing; outcomes appear only once the billing
        // activity runs.
        assertEquals(0, events().length());
        // Builds and runs the activity from the intent the plugin started, so the service replies
        // with the code set above.
        Robolectric.buildActivity(ProxyBillingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        return events();
    }

    private JSONArray restored() throws Exception {
        assertTrue(call("iap", "restoreProducts", "{}"));
        return find(events(), "onRestored").getJSONArray("data");
    }

    @Test
    public void initConnectsOnceAndRestores() throws Exception {
        assertEquals(0, find(connect(), "onRestored").getJSONArray("data").length());
        // A second init on a live connection does nothing more and queues no event.
        assertTrue(call("iap", "init", CONFIG));
        assertEquals(0, events().length());
    }

    @Test
    public void withoutPlayStoreStaysDisconnected() throws Exception {
        assertTrue(call("iap", "init", CONFIG));
        assertEquals(0, events().length());
        // With no connection, refreshing fails at once with error code "1".
        assertEquals("1", find(refresh(), "onProductRequestFailure").getString("error_code"));
    }

    @Test
    public void refreshesAndGetsProducts() throws Exception {
        connect();
        assertTrue(call("iap", "refreshProducts", CONFIG));
        // Two refreshes in a row yield a single success event, so a query already under way is not
        // started again.
        assertTrue(call("iap", "refreshProducts", CONFIG));
        JSONArray events = events();
        assertEquals(1, events.length());
        JSONObject products = find(events, "onProductRequestSuccess");
        // Only gold has details, so the products object holds just that key.
        assertEquals(1, products.length());
        JSONObject gold = products.getJSONObject("gold");
        assertEquals("Gold/A bag/EUR/1.99 EUR", String.join("/", gold.getString("title"), gold.getString("description"),
                gold.getString("currency"), gold.getString("price_locale")));
        // A price of 1990000 micros divided by 1,000,000 gives 1.99.
        assertEquals(1.99, gold.getDouble("price"), 1e-6);
        assertTrue(call("iap", "getProduct", "{'key':'gold'}"));
        assertEquals(gold.toString(), result.toString());
        // gem has no details, so getProduct refuses it.
        assertFalse(call("iap", "getProduct", "{'key':'gem'}"));
    }

    @Test
    public void failedQueriesLetLaterRefreshesRun() throws Exception {
        connect();
        assertTrue(call("iap", "refreshProducts", "{'config':{'items':{}}}"));
        // An empty item list makes the query fail with code 5, yet the next refresh still runs and
        // succeeds.
        assertEquals(5, find(events(), "onProductRequestFailure").getInt("error_code"));
        assertNotNull(find(refresh(), "onProductRequestSuccess"));

        g_2 timedOut = new g_2(); // the library's answer to a products query that timed out
        timedOut.a = -3;
        ralnevo_InAppBilling.onProductsQueried((ralnevo_InAppBilling) ralnevo.plugins.get("iap"), timedOut, new ArrayList());
        ralnevo.drainEvents(); // before the looper runs: on a device, unbinding calls no onServiceDisconnected
        // After that answer the next refresh finds no connection and fails with "1"; the one after
        // it connects again and succeeds.
        assertEquals("1", find(refresh(), "onProductRequestFailure").getString("error_code"));
        assertNotNull(find(refresh(), "onProductRequestSuccess"));
    }

    @Test
    public void paidPurchaseIsReportedAndConsumed() throws Exception {
        connect();
        refresh();
        // Answer 0 makes the store report the purchase as paid.
        JSONObject paid = find(buy("gold", 0), "onSuccess");
        assertEquals("gold", paid.getString("name"));
        JSONObject transaction = paid.getJSONObject("transaction");
        assertEquals("p.gold", transaction.getString("sku"));
        // The token matches the purchaseToken inside the raw purchase JSON, and the signature is
        // that token with "signed " in front.
        assertEquals(transaction.getString("token"), new JSONObject(transaction.getString("purchase_data")).getString("purchaseToken"));
        assertEquals("signed " + transaction.getString("token"), transaction.getString("signature"));
        assertTrue(transaction.getString("order_id").startsWith("order-"));
        // Nothing is owned afterwards, because the paid item was consumed.
        assertEquals(0, restored().length());
    }

    @Test
    public void purchaseNeedsDetailsAndReportsUnpaidOrFailed() throws Exception {
        connect();
        // Before any refresh the plugin has no details for gold, so it starts no billing flow and
        // queues nothing.
        assertTrue(call("iap", "purchase", "{'name':'gold'}"));
        assertEquals(0, events().length());
        assertNull(shadowOf(activity).getNextStartedActivity());
        refresh();
        // Answer 1 comes back as a cancel event and answer 6 as a failure carrying code 6.
        assertEquals("gold", find(buy("gold", 1), "onCanceled").getString("name"));
        assertEquals(6, find(buy("gold", 6), "onFailure").getJSONObject("error").getInt("code"));
    }

    @Test
    public void restoresOwnedPurchasesOfQueriedKeys() throws Exception {
        connect();
        refresh();
        InAppBillingService.answer = 0;
        assertTrue(call("iap", "purchase", "{'name':'gold'}"));
        ralnevo.onDestroy(); // ends the connection: the paid outcome reaches no one, the purchase stays owned
        Robolectric.buildActivity(ProxyBillingActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals(0, events().length());

        ralnevo.plugins.clear(); // the app starts again; gold has no details yet, so connecting restores nothing
        ralnevo.init(activity);
        assertTrue(call("iap", "init", CONFIG));
        assertEquals(0, find(events(), "onRestored").getJSONArray("data").length());
        refresh();
        // Once refresh has loaded gold's details, the purchase still owned is restored under its
        // name.
        JSONArray owned = restored();
        assertEquals(1, owned.length());
        assertEquals("gold", owned.getJSONObject(0).getString("name"));
        ralnevo.onResume(); // queries again: gold was consumed
        assertEquals(0, find(events(), "onRestored").getJSONArray("data").length());
    }

    @Test
    public void answersVersionAndDebug() throws Exception {
        assertTrue(call("iap", "getVersion", "{}"));
        // getVersion answers a fixed version string; setDebug is refused without a debug flag.
        assertEquals("5.0.0", result.getString("version"));
        assertTrue(call("iap", "setDebug", "{'debug':true}"));
        assertFalse(call("iap", "setDebug", "{}"));
    }
}
