/*
 * Registers the billing service under the Play Store package in Robolectric's package manager and
 * wires its bind intent, so code that looks up and binds that service finds it.
 */
package org.galdetia.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.vending.billing.InAppBillingService;

import org.robolectric.Robolectric;

/** Gives the device the stand-in Play Store's billing service, as a device with the Play Store has it. */
public final class PlayStoreOnDevice {
    private PlayStoreOnDevice() {
    }

    public static void install(Context context) {
        // The component pairs the Play Store package name with the service class, the same package
        // set on the bind intent.
        ComponentName store = new ComponentName("com.android.vending", InAppBillingService.class.getName());
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(store.getPackageName());
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(context.getPackageManager()).addIntentFilterForService(store, new IntentFilter(bind.getAction()));
        // Binding this intent hands back the binder from a service that Robolectric has created
        // and set up.
        shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
                bind.setComponent(store), store, Robolectric.setupService(InAppBillingService.class).onBind(bind));
    }
}
