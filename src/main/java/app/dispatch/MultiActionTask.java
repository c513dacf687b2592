/*
 * Acts as one adapter for six callback interfaces, holding an owner and an argument and deciding
 * per interface what to do with them. The kind field matters only in execute(), where 1 and 2
 * insert into or delete from the event store's database and every other value records invalid
 * payloads. It also matters in invoke(), where 4 to 9 pick an analytics callback; the remaining
 * methods ignore it. Each method casts owner and argument unconditionally, so an instance works
 * only through the interface its two values fit, and calling another throws ClassCastException.
 */
package app.dispatch;

import com.chartboost.sdk.impl.q1_2;
import com.chartboost.sdk.impl.sa;
import com.chartboost.sdk.impl.z_2;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import events.EventSource;

import inject.ListenerRegistry;
import inject.ProvidedValue;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.ralnevo.lib.admob.ralnevo_Admob;
import org.ralnevo.lib.core.CallWithResult;

import persistence.EventStore;

import reporting.ErrorCodes;

import runtime.TransportContext;

import sessions.SessionRegistry;

public final class MultiActionTask implements sa.b_2, EventSource.EventListener, ListenerSet.Event, ListenerRegistry.ProviderListener, Continuation, CallWithResult {
    public final int kind;
    /**
     * First value; depending on the interface used it is an event store, a session registry, a
     * listener, an analytics event time or an ad helper.
     */
    public final Object owner;
    public final Object argument;

    public MultiActionTask(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void onProvided(ProvidedValue providedValue) {
        // Fans one provided value out to two listeners, owner first; if the first throws, the
        // second is not notified. A nested instance in either slot extends the chain.
        ListenerRegistry.ProviderListener first = (ListenerRegistry.ProviderListener) this.owner;
        ListenerRegistry.ProviderListener second = (ListenerRegistry.ProviderListener) this.argument;
        first.onProvided(providedValue);
        second.onProvided(providedValue);
    }

    @Override
    public Object execute() {
        switch (kind) {
            case 1:
                // Returns whatever the database insert gives back for the context, unchanged.
                return ((EventStore) this.owner).database.insert((TransportContext) this.argument);
            case 2:
                ((EventStore) this.owner).database.delete((Iterable) this.argument);
                // Kind 2 has no result to report, so it returns null.
                return null;
            default:
                // Every kind other than 1 and 2 lands here, with a map whose keys are Strings and
                // whose values are Integers.
                EventStore eventStore = (EventStore) this.owner;
                Map invalidEvents = (Map) this.argument;
                // Checked before the loop, so a null store fails even when the map is empty.
                Objects.requireNonNull(eventStore);
                for (Map.Entry entry : (Set<Map.Entry>) invalidEvents.entrySet()) {
                    // Each entry records one invalid-payload result; an entry "k" mapped to 3
                    // calls record(3, INVALID_PAYLOD, "k"), and a key or value of another type
                    // throws ClassCastException.
                    eventStore.sink.record(((Integer) entry.getValue()).intValue(), ErrorCodes.Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public Object then(Task task) {
        SessionRegistry sessionRegistry = (SessionRegistry) this.owner;
        String sessionName = (String) this.argument;
        // The removal runs under the registry's lock, so it does not interleave with other code
        // that synchronizes on the registry.
        synchronized (sessionRegistry) {
            sessionRegistry.sessions.remove(sessionName);
        }
        // The incoming task itself becomes this continuation's result, and the removal happens
        // whether the task succeeded or failed, since its outcome is never checked.
        return task;
    }

    @Override
    public void a() {
        // Forwards both stored values unchanged to z_2.a, ignoring kind.
        z_2.a((z_2) this.owner, (q1_2) this.argument);
    }

    @Override
    public void invoke(Object listener) {
        // owner must be an event time and listener an AnalyticsListener; kinds other than 4 to 9
        // deliver a cue group.
        switch (kind) {
            case 4:
                // Each case passes the stored event time and one event value, with the caller's
                // listener last; the listener is the only value that changes between calls on the
                // same instance.
                DefaultAnalyticsCollector.g((AnalyticsListener.EventTime) this.owner, (TrackSelectionParameters) this.argument, (AnalyticsListener) listener);
                return;
            case 5:
                DefaultAnalyticsCollector.h((AnalyticsListener.EventTime) this.owner, (VideoSize) this.argument, (AnalyticsListener) listener);
                return;
            case 6:
                DefaultAnalyticsCollector.m((AnalyticsListener.EventTime) this.owner, (DeviceInfo) this.argument, (AnalyticsListener) listener);
                return;
            case 7:
                DefaultAnalyticsCollector.j((AnalyticsListener.EventTime) this.owner, (MediaLoadData) this.argument, (AnalyticsListener) listener);
                return;
            case 8:
                DefaultAnalyticsCollector.D((AnalyticsListener.EventTime) this.owner, (Metadata) this.argument, (AnalyticsListener) listener);
                return;
            case 9:
                DefaultAnalyticsCollector.Z((AnalyticsListener.EventTime) this.owner, (Tracks) this.argument, (AnalyticsListener) listener);
                return;
            default:
                DefaultAnalyticsCollector.N((AnalyticsListener.EventTime) this.owner, (CueGroup) this.argument, (AnalyticsListener) listener);
                return;
        }
    }

    @Override
    public Object run() {
        // Returns the result of runIsReady for the stored instance and String argument unchanged,
        // ignoring kind.
        return ralnevo_Admob.runIsReady((ralnevo_Admob) this.owner, (String) this.argument);
    }
}
