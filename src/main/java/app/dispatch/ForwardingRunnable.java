/*
 * Packs a target and one payload into a Runnable whose kind, from 0 to 18 with every other value
 * falling to the last branch, chooses what run() does with them. Most branches cast both values
 * and pass them to a single static method. A few do the work inline: finishing a scheduled job,
 * publishing a value to a one-shot provider, running a task and reporting its outcome, scheduling
 * a highest-priority transport context and releasing a latch, and completing a task with a value
 * read from Firebase messaging. Because both values are untyped, a kind paired with the wrong
 * objects fails with ClassCastException only when run() executes.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.database.SQLException;
import android.graphics.SurfaceTexture;
import android.media.AudioTrack;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.impl.c6_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.OfflineLicenseHelper;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.show.ShowOperationState;

import components.ProviderHolder;

import drm.DrmLicenseRequest;

import inject.ListenerRegistry;
import inject.ProvidedValue;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import logging.DiagnosticLog;

import model.TransportClient;

import org.ralnevo.lib.admob.ralnevo_Admob;

import runtime.TransportContext;
import runtime.TransportImpl;
import runtime.TransportRuntime;

import sender.TransportFlusher;

import tasks.TaskExecutor;
import tasks.TaskExecutor.TaskResultListener;

import transport.Transport;
import transport.TransportPriority;

public final class ForwardingRunnable implements Runnable {
    /**
     * Selects the branch; kinds 0 to 18 each have their own case.
     */
    public final int kind;
    public final Object target;
    /**
     * Second value of each branch, cast per kind; in kinds 11 and 12 it is the holder that
     * receives the outcome.
     */
    public final Object payload;

    public ForwardingRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                c6_2.c((InterstitialCallback) this.target, (Interstitial) this.payload);
                return;
            case 1:
                JobService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.payload;
                // Passing false tells the job scheduler that this job needs no rescheduling.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 2:
                // Kinds 2 to 9 each forward both fields, cast, to one static media-player method;
                // only the casts tie each kind to its objects.
                AudioRendererEventListener.EventDispatcher.c((AudioRendererEventListener.EventDispatcher) this.target, (Exception) this.payload);
                return;
            case 3:
                DefaultAudioSink.a((AudioTrack) this.target, (ConditionVariable) this.payload);
                return;
            case 4:
                DrmSessionEventListener.EventDispatcher.d((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.payload);
                return;
            case 5:
                OfflineLicenseHelper.b((OfflineLicenseHelper) this.target, (DrmLicenseRequest) this.payload);
                return;
            case 6:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) this.target, (String) this.payload);
                return;
            case 7:
                VideoRendererEventListener.EventDispatcher.c((VideoRendererEventListener.EventDispatcher) this.target, (Exception) this.payload);
                return;
            case 8:
                VideoRendererEventListener.EventDispatcher.d((VideoRendererEventListener.EventDispatcher) this.target, (DecoderCounters) this.payload);
                return;
            case 9:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) this.target, (SurfaceTexture) this.payload);
                return;
            case 10:
                ProviderHolder providerHolder = (ProviderHolder) this.target;
                ProvidedValue providedValue = (ProvidedValue) this.payload;
                // Enforces a single provide: a second call finds the value already set and throws
                // before touching the listener.
                if (providerHolder.value != ProviderHolder.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ListenerRegistry.ProviderListener providerListener;
                // The listener is read and cleared and the value stored while holding the holder's
                // lock, so code that also locks the holder sees either all three steps or none;
                // the listener is then notified outside the lock.
                synchronized (providerHolder) {
                    providerListener = providerHolder.listener;
                    providerHolder.listener = null;
                    providerHolder.value = providedValue;
                }
                providerListener.onProvided(providedValue);
                return;
            case 11:
                Runnable runnable = (Runnable) this.target;
                TaskExecutor.TaskResultHolder taskResultHolder = (TaskExecutor.TaskResultHolder) this.payload;
                try {
                    // Success reports nothing to the holder; only failures are passed on.
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((TaskResultListener) taskResultHolder).onFailure(e);
                    // After the failure is reported, the exception is rethrown so the thread
                    // running this task sees it as well.
                    throw e;
                }
            case 12:
                Callable callable = (Callable) this.target;
                TaskExecutor.TaskResultHolder taskResultHolder2 = (TaskExecutor.TaskResultHolder) this.payload;
                try {
                    // Unlike kind 11, both outcomes go to the holder and nothing is rethrown.
                    Object call = callable.call();
                    ((TaskResultListener) taskResultHolder2).onSuccess(call);
                    return;
                } catch (Exception e) {
                    ((TaskResultListener) taskResultHolder2).onFailure(e);
                    return;
                }
            case 13:
                TransportFlusher transportFlusher = (TransportFlusher) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.payload;
                Objects.requireNonNull(transportFlusher);
                try {
                    Transport<TransportClient> currentTransport = transportFlusher.transport;
                    if (currentTransport instanceof TransportImpl) {
                        // Builds a context from the transport's own context factory at the highest
                        // priority and hands it to the runtime scheduler with 1 as the second
                        // argument.
                        TransportContext create = ((TransportImpl) currentTransport).contexts.create(TransportPriority.HIGHEST);
                        TransportRuntime.get().scheduler.schedule(create, 1);
                    } else {
                        // Any other transport type is only logged, naming the object found, and
                        // nothing is scheduled.
                        DiagnosticLog.warn("ForcedSender", "Expected instance of `TransportImpl`, got `%s`.", currentTransport);
                    }
                } catch (SQLException e) {
                }
                // Reached after a successful schedule, after the log branch and after a caught
                // SQLException, so a thread waiting on the latch is released in each of those
                // cases.
                countDownLatch.countDown();
                return;
            case 14:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.payload;
                Objects.requireNonNull(firebaseMessaging);
                try {
                    // The value read from the messaging instance completes the task; if reading it
                    // throws, the task fails with that exception instead.
                    taskCompletionSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            case 15:
                // Kinds 15 to 18 forward the two fields to ad SDK static methods in the same way
                // as kinds 2 to 9.
                LevelPlayNativeAd.b((LevelPlayNativeAd) this.target, (IronSourceError) this.payload);
                return;
            case 16:
                com.ironsource.mediationsdk.testSuite.e.b_2.c((com.ironsource.mediationsdk.testSuite.e.b_2) this.target, (String) this.payload);
                return;
            case 17:
                ShowOperationState.a((ShowOperationState) this.target, (UnityAds.UnityAdsShowCompletionState) this.payload);
                return;
            case 18:
                ShowOperationState.b((ShowOperationState) this.target, (String) this.payload);
                return;
            default:
                // Every kind above 18 or below 0 ends here.
                ralnevo_Admob.runCacheAd((ralnevo_Admob) this.target, (String) this.payload);
                return;
        }
    }
}
