// Stand-in for Play Billing (c2): the billing client, which asks the stand-in Play Store through its Binder.
package c2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class d_2 extends c_2 {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    public final String b = "stand-in";
    public final Handler c = new Handler(Looper.getMainLooper());
    public final f1.a_2 d;
    public final Context e;
    public z_2 g;
    /** Features, set on connecting: h subscriptions, j extra params, l offer tokens, m package names,
     *  n multi-item, o product details; k pending purchases (as built); p, q, r, s stay off. */
    public boolean h, j, k, l, m, n, o, p, q, r, s;
    /** The store's Binder while connected. */
    InAppBillingService.Store store;

    public d_2(boolean enablePendingPurchases, Context context, n_2 listener, Object alternativeBillingListener) {
        k = enablePendingPurchases;
        e = context;
        d = new f1.a_2(context, listener);
    }

    public boolean c() {
        return a == 2 && store != null;
    }

    public Handler d() {
        return c;
    }

    /** Reports a purchase flow that did not start. */
    public void e(g_2 result) {
        d.b.onPurchasesUpdated(result, null);
    }

    public g_2 f() {
        return a0_2.h;
    }

    /** Runs the callable on the calling thread, so it never times out; listeners hear back through the main looper. */
    public Future<?> h(Callable<?> callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        // The last three arguments go unused; Play Billing runs the callable on a worker thread
        // and posts onTimeout once it overruns.
        FutureTask<?> task = new FutureTask<>(callable);
        task.run();
        return task;
    }

    @Override
    public void a(h_2 params, i listener) {
        listener.onConsumeResponse(c() ? new g_2(store.consume(params.a), "") : a0_2.h, params.a);
    }

    @Override
    public void b() {
        if (d.c.c) {
            d.a.unregisterReceiver(d.c);
            d.c.c = false;
        }
        if (g != null) {
            e.unbindService(g);
            g = null;
        }
        store = null;
        a = 3;
    }
}
