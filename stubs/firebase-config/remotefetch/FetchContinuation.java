// Stand-in for Firebase Remote Config (remotefetch.FetchContinuation): fetches unless the last fetch is younger than the expiration.
package remotefetch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;
import com.google.firebase.remoteconfig.internal.c_2;

import java.util.Map;

import remoteconfig.StandInServer;

public final class FetchContinuation implements Continuation<b_2, Task<b_2>> {
    private final c_2 handler;
    private final long expirationSeconds;
    private final Map<String, String> headers;

    public FetchContinuation(c_2 handler, long expirationSeconds, Map<String, String> headers) {
        this.handler = handler;
        this.expirationSeconds = expirationSeconds;
        this.headers = headers;
    }

    /** Reuses the fetched container while it is younger than the expiration, else fetches anew into the fetched cache. */
    @Override
    public Task<b_2> then(Task<b_2> cached) throws Exception {
        b_2 last = cached.getResult();
        if (last != null && System.currentTimeMillis() < last.fetchTime + expirationSeconds * 1000) {
            return Tasks.forResult(last);
        }
        return handler.f.c(StandInServer.fetch(headers));
    }
}
