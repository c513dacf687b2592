// Stand-in for Play Billing (c2): the receiver that turns the store's PURCHASES_UPDATED broadcast into onPurchasesUpdated.
package c2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Reads the response code, debug message and purchases from the broadcast extras and passes them
 * to the manager's listener. Purchases pair by index with signatures, and a JSON error is only
 * logged.
 */
public final class d0_2 extends BroadcastReceiver {
    /** Whether it is registered. */
    public boolean c;
    public final f1.a_2 d;

    public d0_2(f1.a_2 manager) {
        d = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle answer = intent.getExtras();
        try {
            d.b.onPurchasesUpdated(new g_2(zzb.zzb(answer, "BillingClient"), zzb.zzf(answer, "BillingClient")), purchases(answer));
        } catch (JSONException e) {
            zzb.zzk("BillingClient", "Unreadable purchases.", e);
        }
    }

    /** The purchases a store answer holds. */
    static List<Purchase> purchases(Bundle answer) throws JSONException {
        List<String> data = answer.getStringArrayList("PURCHASES");
        List<String> signatures = answer.getStringArrayList("SIGNATURES");
        List<Purchase> purchases = new ArrayList<>();
        for (int n = 0; n < data.size(); n++) {
            purchases.add(new Purchase(data.get(n), signatures.get(n)));
        }
        return purchases;
    }
}
