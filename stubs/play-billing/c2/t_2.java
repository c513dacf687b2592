// Stand-in for Play Billing (c2): answers a query that timed out, of purchases (kind 0, an m_2) or product details (1, an l_2).
package c2;

import com.google.android.gms.internal.play_billing.zzu;

public final class t_2 implements Runnable {
    private final Object listener;
    private final int kind;

    public t_2(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((m_2) listener).onQueryPurchasesResponse(a0_2.i, zzu.zzk());
        } else {
            ((l_2) listener).onProductDetailsResponse(a0_2.i, zzu.zzk());
        }
    }
}
