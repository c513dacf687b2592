// Stand-in for Play Billing (com.android.billingclient.api): ProxyBillingActivity, which hands the buy intent to the store.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;
import android.util.Log;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Sends the buy intent and finishes at once, unlike Play Billing, which waits for the
            // store's result.
            getIntent().getParcelableExtra("BUY_INTENT", PendingIntent.class).send();
        } catch (PendingIntent.CanceledException e) {
            Log.w("ProxyBillingActivity", "The store refused the buy intent.", e);
        }
        finish();
    }
}
