// Stand-in for datatransport (scheduling): a deferred step picked by kind, as a Runnable or a task Continuation.
package scheduling;

import backends.TransportBackend;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import remoteconfig.RemoteConfig;

import runtime.EncodedEvent;
import runtime.TransportContext;

/** Kind 0 (run) sends an encoded event to its context's backend; kind 4 (then) activates fetched config. */
public final class ScheduledSend implements Runnable, Continuation {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public ScheduledSend(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        TransportBackend backend = ((TransportScheduler) owner).backends.get(((TransportContext) first).backendName());
        backend.send((EncodedEvent) second);
    }

    @Override
    public Object then(Task task) {
        return ((RemoteConfig) owner).activate((Task) first, (Task) second);
    }
}
