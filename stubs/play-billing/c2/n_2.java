// Stand-in for Play Billing (c2): hears the outcome of buy flows.
package c2;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface n_2 {
    void onPurchasesUpdated(g_2 billingResult, List<Purchase> purchases);
}
