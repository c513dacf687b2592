/*
 * Checks, under Robolectric, the helper runnables and tasks that choose one of many calls by an
 * int kind, along with the ad request factory, handler task disposal and the AdMob plug-in's
 * readiness. The forwarding checks go through check, which runs a helper and compares the last
 * Android log line with the expected call name followed by its arguments. The other tests read
 * what a kind leaves behind in a holder, store, queue, latch or service shadow. activity, call and
 * events are inherited from HostTestCase.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.os.Handler;
import android.os.Looper;
import adconfig.*;
import adevents.*;
import app.adrequest.*;
import app.callbacks.*;
import app.dispatch.*;
import backends.*;
import com.chartboost.sdk.ads.*;
import com.chartboost.sdk.callbacks.*;
import com.chartboost.sdk.events.*;
import com.chartboost.sdk.impl.*;
import com.google.ads.mediation.admob.*;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.*;
import com.google.android.exoplayer2.*;
import com.google.android.exoplayer2.analytics.*;
import com.google.android.exoplayer2.audio.*;
import com.google.android.exoplayer2.decoder.*;
import com.google.android.exoplayer2.drm.*;
import com.google.android.exoplayer2.metadata.*;
import com.google.android.exoplayer2.source.*;
import com.google.android.exoplayer2.text.*;
import com.google.android.exoplayer2.trackselection.*;
import com.google.android.exoplayer2.util.*;
import com.google.android.exoplayer2.video.*;
import com.google.android.exoplayer2.video.spherical.*;
import com.google.android.gms.ads.*;
import com.google.android.gms.tasks.*;
import com.google.firebase.messaging.*;
import com.ironsource.adapters.ironsource.nativeAd.*;
import com.ironsource.mediationsdk.ads.nativead.*;
import com.ironsource.mediationsdk.ads.nativead.interfaces.*;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.*;
import com.ironsource.mediationsdk.adunit.adapter.utility.*;
import com.ironsource.mediationsdk.logger.*;
import com.unity3d.ads.*;
import com.unity3d.services.ads.operation.show.*;
import components.*;
import drm.*;
import inject.*;
import java.util.*;
import java.util.concurrent.*;
import model.*;
import org.json.*;
import org.junit.*;
import org.ralnevo.lib.admob.ralnevo_Admob;
import org.ralnevo.lib.core.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import persistence.*;
import runtime.*;
import scheduling.*;
import sender.*;
import sessions.*;
import tasks.*;
import transport.*;

public class AppHelpersTest extends HostTestCase {
    /** Runs r; the last log line must name the call and its arguments in order. */
    private static void check(Runnable r, String call, Object... args) {
        r.run();
        // Each argument is appended after one space by its toString, with a null one as "null", so
        // call "x" with arguments 1 and "l" expects "x 1 l".
        var line = new StringBuilder(call);
        for (Object a : args) line.append(' ').append(a);
        var logs = ShadowLog.getLogs();
        // Only the latest log entry is compared, so earlier lines in the test don't matter; an
        // empty log throws IndexOutOfBoundsException.
        assertEquals(line.toString(), logs.get(logs.size() - 1).msg);
    }

    /**
     * Two arguments with the kind last in the constructor, expected back in the same order.
     */
    private static void fwd(int kind, String call, Object a, Object b) {
        check(new ForwardingRunnable(a, b, kind), call, a, b);
    }

    private static void act(int kind, String call, Object a, Object b, Object c, Object d) {
        check(new ActionRunnable(a, b, c, d, kind), call, a, b, c, d);
    }

    @Test
    public void buildAdRequestGivesNewBuilderWithAgentAndExtras() {
        var config = new AdRequestConfig();
        config.requestAgent = "agent";
        var factory = new AdRequestFactory(config);
        var builder = factory.buildAdRequest();
        // Each call builds a fresh builder.
        assertNotSame(builder, factory.buildAdRequest());
        var request = builder.build();
        assertEquals("agent", request.getRequestAgent());
        // The extras bundle is looked up by the AdMob adapter class.
        assertEquals("requester_type_5", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("query_info_type"));
    }

    @Test
    public void disposeDropsPendingPostsOfItsRunnableOnly() {
        var handler = new Handler(Looper.getMainLooper());
        int[] runs = new int[2];
        var d = new HandlerTaskDisposable[1];
        // The task disposes itself through d[0] on its first run, before counting.
        Runnable task = () -> { d[0].dispose(); runs[0]++; };
        d[0] = new HandlerTaskDisposable(new HandlerOwner(handler), task);
        handler.post(task);
        handler.post(task);
        handler.post(() -> runs[1]++);
        events();
        // {1, 1}: the first post of task ran once and dispose dropped its second pending post,
        // while the other runnable on the same handler still ran.
        assertArrayEquals(new int[] {1, 1}, runs);
    }

    @Test
    public void forwardKindsCallTargetWithArgsInOrder() {
        var ad = new Ad(); var ac = new AdCallback() {}; var h = new c_2(); var ce = new CacheError(); var ke = new ClickError();
        check(new AdCallbackRunnable(ad, ac, "l", h, 0), "c_2.a", ad, ac, "l", h);
        // Kinds 0 and 1 pick calls a and b on the same target with the same arguments.
        check(new AdCallbackRunnable(ad, ac, "l", h, 1), "c_2.b", ad, ac, "l", h);
        check(new AdErrorRunnable(ad, ac, "l", ce, h, 0), "c_2.a", ad, ac, "l", ce, h);
        // Different error types and kinds both end in c_2.a.
        check(new AdErrorRunnable(ad, ac, "l", ke, h, 1), "c_2.a", ad, ac, "l", ke, h);
        var bc = new BannerCallback() {}; var b = new Banner();
        Runnable[] runs = {new BannerCallbackRunnable(bc, b, 0), new BannerCallbackRunnable(bc, b, 1),
                new BannerEventRunnable(bc, b, 0), new BannerEventRunnable(bc, b, 1), new BannerEventRunnable(bc, b, 2)};
        // The kinds map through "bdace": the runs in order log g1_2.b, g1_2.d, g1_2.a, g1_2.c and
        // g1_2.e.
        for (int k = 0; k < 5; k++) check(runs[k], "g1_2." + "bdace".charAt(k), bc, b);
        var ic = new InterstitialCallback() {}; var in = new Interstitial();
        check(new InterstitialCallbackRunnable(ic, in, 0), "c6_2.b", ic, in);
        // Here kind 0 gives b and kind 1 gives a.
        check(new InterstitialCallbackRunnable(ic, in, 1), "c6_2.a", ic, in);
        fwd(0, "c6_2.c", ic, in);
        var rc = new RewardedCallback() {}; var rw = new Rewarded();
        check(new RewardedCallbackRunnable(rc, rw, 0), "m8_2.a", rc, rw);
        check(new RewardedCallbackRunnable(rc, rw, 1), "m8_2.c", rc, rw);
        act(0, "b_2.a", ad, new b_2(), "l", new AdEventHandler());
        var f = new f2_2.a(); var q = new q5_2();
        // Kind 1 logs its last two arguments swapped, with q before "l".
        check(new ActionRunnable(f, activity, "l", q, 1), "f2_2.a.a", f, activity, q, "l");
        var md = new MediaSourceEventListener.EventDispatcher(); var ml = new MediaSourceEventListener() {}; var ld = new MediaLoadData();
        act(3, "MediaSourceEventListener.EventDispatcher.a", md, ml, new MediaSource.MediaPeriodId(), ld);
        act(4, "MediaSourceEventListener.EventDispatcher.f", md, ml, new LoadEventInfo(), ld);
        var ia = new IronSourceNativeAdAdapter(); var jo = new JSONObject(); var nl = new NativeAdSmashListener() {};
        check(new ActionRunnable(ia, jo, nl, "l", 5), "IronSourceNativeAdAdapter.a", ia, jo, nl, "l");
        var lp = new LevelPlayNativeAd();
        act(6, "LevelPlayNativeAd.f", lp, new AdapterNativeAdData(), new AdapterNativeAdViewBinder(), new AdInfo());
        var ex = new Exception(); var vd = new VideoRendererEventListener.EventDispatcher();
        fwd(2, "AudioRendererEventListener.EventDispatcher.c", new AudioRendererEventListener.EventDispatcher(), ex);
        // A null first argument is logged as "null".
        fwd(3, "DefaultAudioSink.a", null, new ConditionVariable());
        fwd(4, "DrmSessionEventListener.EventDispatcher.d", new DrmSessionEventListener.EventDispatcher(), new DrmSessionEventListener() {});
        fwd(5, "OfflineLicenseHelper.b", new OfflineLicenseHelper(), new DrmLicenseRequest());
        fwd(6, "VideoRendererEventListener.EventDispatcher.b", vd, "n");
        fwd(7, "VideoRendererEventListener.EventDispatcher.c", vd, ex);
        fwd(8, "VideoRendererEventListener.EventDispatcher.d", vd, new DecoderCounters());
        fwd(9, "SphericalGLSurfaceView.a", new SphericalGLSurfaceView(), null);
        fwd(15, "LevelPlayNativeAd.b", lp, new IronSourceError());
        fwd(16, "b_2.c", new com.ironsource.mediationsdk.testSuite.e.b_2(), "t");
        var so = new ShowOperationState();
        fwd(17, "ShowOperationState.a", so, new UnityAds.UnityAdsShowCompletionState());
        fwd(18, "ShowOperationState.b", so, "p");
        var z = new z_2(); var q1 = new q1_2();
        check(() -> new MultiActionTask(z, q1, 0).a(), "z_2.a", z, q1);
        var et = new AnalyticsListener.EventTime(); var al = new AnalyticsListener() {};
        Object[] args = {new TrackSelectionParameters(), new VideoSize(), new DeviceInfo(), ld, new Metadata(), new Tracks(), new CueGroup()};
        for (int k = 0; k < 7; k++) {
            // Kind k + 4 pairs with the k-th letter of "ghmjDZN": kind 4 with
            // TrackSelectionParameters logs DefaultAnalyticsCollector.g, kind 10 with CueGroup
            // logs .N, and invoke puts the listener al after et and the argument.
            var t = new MultiActionTask(et, args[k], k + 4);
            check(() -> t.invoke(al), "DefaultAnalyticsCollector." + "ghmjDZN".charAt(k), et, args[k], al);
        }
    }

    @Test
    public void admobKindsCacheAndReportReadiness() throws Exception {
        // The config holds one interstitial placement named i with unit id u.
        call("admob", "init", "{config:{appid:'a',placements:{i:{type:'interstitial',id:'u'}}}}");
        // Plug-ins are keyed by getName, so this is the host's admob instance.
        var admob = (ralnevo_Admob) ralnevo.plugins.get("admob");
        var ready = new MultiActionTask(admob, "i", 0);
        // Kind 0 answers false for i at first, and true once the kind 99 run and events() have
        // happened.
        assertEquals(false, ready.run());
        new ForwardingRunnable(admob, "i", 99).run();
        events();
        assertEquals(true, ready.run());
    }

    @Test
    public void kind2ReportsUnknownBackendAndQueuesKnown() {
        var s = new TransportScheduler();
        var queue = new ArrayList<Runnable>();
        // The executor only collects tasks, so the test decides when queued work runs.
        s.executor = queue::add;
        var res = new ArrayList<Exception>();
        TransportCallback cb = res::add;
        var e = new EncodedEvent();
        var send = new ActionRunnable(s, new TransportContext("x", null), cb, e, 2);
        send.run();
        // With no backend for "x", the callback receives an IllegalArgumentException.
        assertTrue(res.get(0) instanceof IllegalArgumentException);
        var backend = new TransportBackend();
        s.backends.put("x", backend);
        send.run();
        // Once "x" has a backend, the callback gets null at once and one task is queued; the event
        // reaches the backend only when that task runs.
        assertNull(res.get(1));
        assertEquals(1, queue.size());
        queue.get(0).run();
        assertEquals(List.of(e), backend.sent);
    }

    @Test
    public void jobFinishedWithoutReschedule() {
        var service = Robolectric.setupService(JobInfoSchedulerService.class);
        new ForwardingRunnable(service, null, 1).run();
        // The shadow records that the service finished its job without asking to be rescheduled.
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void provideOnceHandsValueToTakenListenerOutsideLock() {
        var h = new ProviderHolder();
        var v = new ProvidedValue();
        var seen = new ArrayList<>();
        // Asserting inside the listener proves that h's monitor is released and h.listener already
        // cleared when the value is handed over.
        h.listener = x -> { assertFalse(Thread.holdsLock(h)); assertNull(h.listener); seen.add(x); };
        new ForwardingRunnable(h, v, 10).run();
        assertEquals(List.of(v), seen);
        assertSame(v, h.value);
        // A second provide on the same holder throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new ForwardingRunnable(h, v, 10).run());
    }

    @Test
    public void taskKindsReportToListener() {
        var r = new TaskExecutor.TaskResultHolder();
        var boom = new RuntimeException();
        Runnable fail = () -> { throw boom; };
        // Kind 11 rethrows the task's own exception object and also stores it in r.error.
        assertSame(boom, assertThrows(RuntimeException.class, () -> new ForwardingRunnable(fail, r, 11).run()));
        assertSame(boom, r.error);
        new ForwardingRunnable((Callable<Object>) () -> "ok", r, 12).run();
        assertEquals("ok", r.result);
        // Cleared so the next assertion shows that the kind 12 failure wrote it.
        r.error = null;
        // Kind 12 stores a Callable's failure without rethrowing it, since run returns normally
        // here.
        new ForwardingRunnable((Callable<Object>) () -> { throw boom; }, r, 12).run();
        assertSame(boom, r.error);
    }

    @Test
    public void tokenGoesIntoTaskSource() throws Exception {
        var source = new TaskCompletionSource<String>();
        new ForwardingRunnable(FirebaseMessaging.getInstance(), source, 14).run();
        // The source's task result equals what a() returns on the same instance.
        assertEquals(FirebaseMessaging.getInstance().a(), source.getTask().getResult());
    }

    @Test
    public void flushSchedulesHighestOrLogsAndCountsDown() {
        // Count 2, one per flush run below; the final zero shows that each path counts down.
        var latch = new CountDownLatch(2);
        new ForwardingRunnable(new TransportFlusher(new TransportImpl<>(new TransportContext("x", null))), latch, 13).run();
        var sent = TransportRuntime.get().scheduler.scheduled.entrySet().iterator().next();
        assertSame(TransportPriority.HIGHEST, sent.getKey().priority);
        // The TransportImpl path schedules one entry at HIGHEST priority with value 1.
        assertEquals(1, (int) sent.getValue());
        var other = new Transport<TransportClient>() {};
        // Any other Transport is only logged, with its toString between backquotes.
        check(new ForwardingRunnable(new TransportFlusher(other), latch, 13), "Expected instance of `TransportImpl`, got `" + other + "`.");
        assertEquals(0, latch.getCount());
    }

    @Test
    public void executeInsertsDeletesAndRecordsInvalid() {
        var store = new EventStore();
        var ctx = new TransportContext("x", null);
        // Kind 1 inserts a row for the context and returns its id.
        Object id = new MultiActionTask(store, ctx, 1).execute();
        assertSame(ctx, store.database.rows.get(id));
        // Kind 2 deletes the rows with the listed ids.
        new MultiActionTask(store, List.of(id), 2).execute();
        assertTrue(store.database.rows.isEmpty());
        new MultiActionTask(store, Map.of("k", 3), 0).execute();
        // Kind 0 counts each entry under "INVALID_PAYLOD " plus its key, so "k" with 3 becomes
        // "INVALID_PAYLOD k" with 3.
        assertEquals(Map.of("INVALID_PAYLOD k", 3), store.sink.counts);
    }

    @Test
    public void thenRemovesSessionUnderLockAndPassesTask() {
        var reg = new SessionRegistry();
        reg.sessions = new HashMap<>(Map.of("s", 1)) {
            // Overriding remove checks that reg's monitor is held at the moment the session is
            // removed.
            public Object remove(Object k) {
                assertTrue(Thread.holdsLock(reg));
                return super.remove(k);
            }
        };
        var task = Tasks.forResult("r");
        // then returns the very task it was given, after removing session "s".
        assertSame(task, new MultiActionTask(reg, "s", 0).then(task));
        assertTrue(reg.sessions.isEmpty());
    }

    @Test
    public void onProvidedCallsFirstThenSecond() {
        var order = new StringBuilder();
        ListenerRegistry.ProviderListener<Object> one = v -> order.append(1), two = v -> order.append(2);
        new MultiActionTask(one, two, 0).onProvided(new ProvidedValue());
        // "12" shows that each listener ran once, the first before the second.
        assertEquals("12", order.toString());
    }
}
