// Stand-in for Play Billing (c2): asks the store for a buy intent, with extra params.
package c2;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class r implements Callable<Bundle> {
    private final d_2 client;
    private final String productId;

    public r(d_2 client, int buyType, String productId, String productType, f_2 params, Bundle extraParams) {
        this.client = client;
        this.productId = productId;
    }

    @Override
    public Bundle call() {
        return client.store.buyIntent(productId);
    }
}
