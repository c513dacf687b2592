// Stand-in for Play Billing (c2): asks the store for a buy intent (kind 0), the purchases (1) or product details (2).
package c2;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class s_2 implements Callable<Object> {
    private final d_2 client;
    private final Object a;
    private final Object b;
    private final int kind;

    /** Kind 0: a product id, b type; 1: a product type, b an m_2; 2: a an o_2, b an l_2. */
    public s_2(d_2 client, Object a, Object b, int kind) {
        this.client = client;
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        if (kind == 0) {
            return client.store.buyIntent((String) a);
        } else if (kind == 1) {
            List<Purchase> purchases = d0_2.purchases(client.store.purchases());
            client.c.post(() -> ((m_2) b).onQueryPurchasesResponse(a0_2.g, purchases));
        } else {
            List<String> ids = new ArrayList<>();
            for (o_2.b_2 product : ((o_2) a).a) {
                ids.add(product.a);
            }
            List<k_2> products = new ArrayList<>();
            for (String json : client.store.details(ids)) {
                products.add(new k_2(json));
            }
            client.c.post(() -> ((l_2) b).onProductDetailsResponse(a0_2.g, products));
        }
        return null;
    }
}
