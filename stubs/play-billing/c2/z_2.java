// Stand-in for Play Billing (c2): the connection to the store's billing service, which marks the client connected.
package c2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.InAppBillingService;

public final class z_2 implements ServiceConnection {
    private final d_2 client;
    private final e_2 listener;

    public z_2(d_2 client, e_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.store = (InAppBillingService.Store) service;
        client.a = 2;
        client.h = client.j = client.l = client.m = client.n = client.o = true;
        listener.onBillingSetupFinished(a0_2.g);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.store = null;
        client.a = 0;
        listener.onBillingServiceDisconnected();
    }
}
