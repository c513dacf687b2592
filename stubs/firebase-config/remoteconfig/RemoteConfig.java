// Stand-in for Firebase Remote Config (remoteconfig.RemoteConfig): the one instance with its caches, fetch handler and value getter.
package remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;
import com.google.firebase.remoteconfig.internal.c_2;

import configvalues.ConfigValueGetter;

import java.util.concurrent.Executor;

public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    /** Runs on the main looper. */
    public final Executor executor = command -> new Handler(Looper.getMainLooper()).post(command);
    public final ConfigCache defaultsCache = new ConfigCache();
    public final ConfigCache fetchedCache = new ConfigCache();
    public final ConfigCache activatedCache = new ConfigCache();
    public final c_2 fetchHandler = new c_2(executor, fetchedCache);
    public final ConfigValueGetter getHandler = new ConfigValueGetter(activatedCache, defaultsCache);

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Makes the fetched container the active one when it was fetched later; true when it did. */
    public Task<Boolean> activate(Task<b_2> fetchedTask, Task<b_2> activatedTask) {
        b_2 fetched = fetchedTask.getResult();
        b_2 active = activatedTask.getResult();
        if (fetched == null || (active != null && fetched.fetchTime <= active.fetchTime)) {
            return Tasks.forResult(false);
        }
        // The fetched cache is kept here; Firebase Remote Config clears it once activation
        // succeeds.
        activatedCache.c(fetched);
        return Tasks.forResult(true);
    }
}
