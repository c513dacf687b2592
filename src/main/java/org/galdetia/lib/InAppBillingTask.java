/*
 * Wraps a billing action as a Runnable, carrying the ralnevo_InAppBilling instance and a JSON
 * payload to one of two static methods chosen by kind.
 */
package org.galdetia.lib;

import org.json.JSONObject;

public final class InAppBillingTask implements Runnable {
    public final ralnevo_InAppBilling billing;
    public final int kind;
    public final JSONObject payload;

    public InAppBillingTask(ralnevo_InAppBilling billing, JSONObject payload, int kind) {
        this.kind = kind;
        this.billing = billing;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kind 0 refreshes; any other kind runs initialisation with the payload as its
        // configuration.
        switch(this.kind) {
            case 0:
            ralnevo_InAppBilling.runRefresh(billing, payload);
                break;
            default:
            ralnevo_InAppBilling.runInitWithConfig(billing, payload);
                break;
        }
    }
}
