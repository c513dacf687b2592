package org.ralnevo.lib.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Runs a call on the UI thread and waits for its value. On the UI thread the call runs at once;
 * elsewhere the caller blocks until the UI thread has run it, so it must not hold what the UI
 * thread waits for.
 */
public class UIWithResultDeadlock<T> {
    private final CallWithResult call;

    public UIWithResultDeadlock(CallWithResult call) {
        this.call = call;
    }

    @SuppressWarnings("unchecked")
    public T perform() {
        // Runs directly on the main thread, since waiting there for a post to that same thread
        // would never end.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return (T) call.run();
        }
        Object[] value = new Object[1];
        CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                value[0] = call.run();
            } finally {
                // Counts down in finally, so the waiter is released even when the call throws; it
                // then gets null.
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // An interrupted caller gets null, and its interrupt flag is set again.
            return null;
        }
        return (T) value[0];
    }
}
