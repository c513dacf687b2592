/*
 * Completion listener that passes the ralnevo_GameServices instance and the finished task to one
 * of two static handlers, chosen by kind.
 */
package org.galdetia.lib;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class GameServicesTaskListener implements OnCompleteListener {
    public final ralnevo_GameServices services;

    public GameServicesTaskListener(ralnevo_GameServices services, int kind) {
        this.kind = kind;
        this.services = services;
    }

    public final int kind;

    @Override
    public final void onComplete(Task task) {
        // Only kind 0 reaches the primary handler; any other value, including negatives, goes to
        // the secondary one.
        switch (this.kind) {
            case 0:
                ralnevo_GameServices.onPrimaryTaskComplete(services, task);
                break;
            default:
                ralnevo_GameServices.onSecondaryTaskComplete(services, task);
                break;
        }
    }
}
