/*
 * Routes Google Play Games task callbacks to static handlers on ralnevo_GameServices, picking the
 * handler by an integer kind fixed at construction. The five shared instances cover kinds 0 to 4.
 * onFailure switches on that kind to log, show, notify, retry or drop the exception, while
 * onSuccess ignores the kind and hands the result to showIntent.
 */
package org.galdetia.lib;

import android.content.Intent;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class GameServicesFailureListener implements OnFailureListener, OnSuccessListener {
    public final int kind;
    public static final GameServicesFailureListener RETRY_FAILURE = new GameServicesFailureListener(3);
    public static final GameServicesFailureListener NOTIFY_FAILURE = new GameServicesFailureListener(2);
    public static final GameServicesFailureListener SHOW_FAILURE = new GameServicesFailureListener(1);
    public static final GameServicesFailureListener LOG_FAILURE = new GameServicesFailureListener(0);
    /**
     * Kind 4 ignores the failure.
     */
    public static final GameServicesFailureListener IGNORE_FAILURE = new GameServicesFailureListener(4);

    public GameServicesFailureListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        switch(this.kind) {
            case 0:
            ralnevo_GameServices.FailureCallbacks.logFailure(e);
                break;
            case 1:
            ralnevo_GameServices.onShowFailure(e);
                break;
            case 2:
            ralnevo_GameServices.onNotifyFailure(e);
                break;
            case 4:
                break;
            // Kind 3, and any other value, end up here.
            default:
            ralnevo_GameServices.onRetryFailure(e);
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // Every instance casts the result to Intent whatever its kind, so it may only be attached
        // as a success listener to tasks that yield an Intent; any other non-null result throws
        // ClassCastException.
        ralnevo_GameServices.showIntent((Intent) result);
    }
}
