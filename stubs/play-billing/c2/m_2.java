// Stand-in for Play Billing (c2): hears the answer to a purchases query.
package c2;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface m_2 {
    void onQueryPurchasesResponse(g_2 billingResult, List<Purchase> purchases);
}
