/*
 * Defers one of seven fixed calls until the runnable is run, choosing by kind: kinds 0 to 5 each
 * have a case and every other kind falls to the native-ad branch. Four untyped fields hold the
 * call's arguments, and each branch casts them to the types its target needs. A kind paired with
 * the wrong arguments therefore fails with ClassCastException only when run() executes, not at
 * construction. Only kind 2 carries its own logic: it hands an encoded event to a registered
 * transport backend and reports the outcome through a callback.
 */
package app.dispatch;

import android.content.Context;

import adevents.AdEventHandler;

import backends.TransportBackend;

import com.chartboost.sdk.ads.Ad;
import com.chartboost.sdk.impl.f2_2;
import com.chartboost.sdk.impl.q5_2;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import java.util.Objects;

import org.json.JSONObject;

import runtime.EncodedEvent;
import runtime.TransportContext;

import scheduling.ScheduledSend;
import scheduling.TransportScheduler;

import transport.TransportCallback;

public final class ActionRunnable implements Runnable {
    /**
     * Picks the branch in run(); it is final, so the same instance always makes the same call.
     */
    public final int kind;
    /**
     * First argument of every branch; in kind 2 it is the scheduler that holds the backend lookup,
     * the executor and the logger.
     */
    public final Object owner;
    public final Object subject;
    /**
     * Third value; cast to String in kinds 0, 1 and 5, to a transport callback in kind 2, and to a
     * period id, load info or view binder in the other branches.
     */
    public final Object label;
    public final Object detail;

    /**
     * Takes the label before the detail; the overload at the end takes them in the opposite order
     * but fills the same fields, so run() reads them the same way.
     */
    public ActionRunnable(Object owner, Object subject, Object label, Object detail, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.subject = subject;
        this.label = label;
        this.detail = detail;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                com.chartboost.sdk.impl.b_2.a((Ad) this.owner, (com.chartboost.sdk.impl.b_2) this.subject, (String) this.label, (AdEventHandler) this.detail);
                return;
            case 1:
                // Kind 1 passes the detail before the label, the order the overloaded constructor
                // below also uses.
                f2_2.a.a((f2_2.a) this.owner, (Context) this.subject, (q5_2) this.detail, (String) this.label);
                return;
            case 2:
                TransportScheduler transportScheduler = (TransportScheduler) this.owner;
                TransportContext transportContext = (TransportContext) this.subject;
                TransportCallback transportCallback = (TransportCallback) this.label;
                EncodedEvent encodedEvent = (EncodedEvent) this.detail;
                // Checked before the try, so a missing scheduler throws NullPointerException out
                // of run() instead of being reported through the callback.
                Objects.requireNonNull(transportScheduler);
                try {
                    // Looks up the backend by the name the context carries; a null result is
                    // treated as an unregistered name.
                    TransportBackend transportBackend = transportScheduler.backends.get(transportContext.backendName());
                    if (transportBackend == null) {
                        // For a context naming backend "x" with no entry, the message reads
                        // "Transport backend 'x' is not registered"; the same text is logged and
                        // wrapped in the exception the callback receives.
                        String format = String.format("Transport backend '%s' is not registered", transportContext.backendName());
                        TransportScheduler.logger.warning(format);
                        transportCallback.onResult(new IllegalArgumentException(format));
                    } else {
                        // The event is encoded on this thread and the send is queued on the
                        // scheduler's executor with 0 as its last argument; the callback below
                        // reports success once the send is queued, before it has run.
                        transportScheduler.executor.execute(new ScheduledSend(transportScheduler, transportContext, transportBackend.encode(encodedEvent), 0));
                        transportCallback.onResult(null);
                    }
                } catch (Exception e) {
                    // Any exception from lookup, encoding or queueing lands here; it is logged
                    // with its message and handed to the callback instead of propagating from
                    // run().
                    TransportScheduler.logger.warning("Error scheduling event " + e.getMessage());
                    transportCallback.onResult(e);
                }
                return;
            case 3:
                // Kinds 3 and 4 both pass a dispatcher and a listener first and media load data
                // last; they differ only in whether the third value is a period id or load info.
                MediaSourceEventListener.EventDispatcher.a((MediaSourceEventListener.EventDispatcher) this.owner, (MediaSourceEventListener) this.subject, (MediaSource.MediaPeriodId) this.label, (MediaLoadData) this.detail);
                return;
            case 4:
                MediaSourceEventListener.EventDispatcher.f((MediaSourceEventListener.EventDispatcher) this.owner, (MediaSourceEventListener) this.subject, (LoadEventInfo) this.label, (MediaLoadData) this.detail);
                return;
            case 5:
                IronSourceNativeAdAdapter.a((IronSourceNativeAdAdapter) this.owner, (JSONObject) this.subject, (NativeAdSmashListener) this.detail, (String) this.label);
                return;
            default:
                // Reached by every kind not matched above, including negative values and values
                // above 5.
                LevelPlayNativeAd.f((LevelPlayNativeAd) this.owner, (AdapterNativeAdData) this.subject, (AdapterNativeAdViewBinder) this.label, (AdInfo) this.detail);
                return;
        }
    }

    /**
     * Overload for callers that pass the String label after the detail, as kinds 1 and 5 use them.
     */
    public ActionRunnable(Object owner, Object subject, Object detail, String label, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.subject = subject;
        this.detail = detail;
        this.label = label;
    }
}
