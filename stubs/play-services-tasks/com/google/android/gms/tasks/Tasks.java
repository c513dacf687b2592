// Stand-in for Play services tasks (com.google.android.gms.tasks): Tasks.
package com.google.android.gms.tasks;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }

    /** Succeeds with the given tasks once every one of them has completed, either way. */
    public static Task<List<Task<?>>> whenAllComplete(Task<?>... tasks) {
        List<Task<?>> all = Arrays.asList(tasks);
        TaskCompletionSource<List<Task<?>>> source = new TaskCompletionSource<>();
        AtomicInteger left = new AtomicInteger(all.size());
        if (all.isEmpty()) {
            source.setResult(all);
        }
        for (Task<?> task : all) {
            // Counts down on whichever thread completes each task, unlike Play services, which
            // completes the combined task on the main thread.
            task.continueWithTask(Runnable::run, done -> {
                if (left.decrementAndGet() == 0) {
                    source.setResult(all);
                }
                return null;
            });
        }
        return source.getTask();
    }
}
