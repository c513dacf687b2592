// Stand-in for Firebase Remote Config (remoteconfig): a cache holding one config container, read and written as Tasks.
package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;

public final class ConfigCache {
    /**
     * Memory only; Firebase's cache also saves it to disk.
     */
    private b_2 container;

    /** The container held, or null. */
    public synchronized Task<b_2> b() {
        return Tasks.forResult(container);
    }

    /** Replaces the container held. */
    public synchronized Task<b_2> c(b_2 container) {
        this.container = container;
        return Tasks.forResult(container);
    }
}
