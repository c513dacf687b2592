// Stand-in for Play services tasks (com.google.android.gms.tasks): a small working Task.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Completes once, with a result or a failure. Listeners and continuations without an executor run
 * on the main looper, after completion.
 */
public class Task<TResult> {
    static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    Task() {
    }

    synchronized boolean finish(TResult result, Exception exception) {
        if (complete) {
            return false;
        }
        complete = true;
        this.result = result;
        this.exception = exception;
        for (Runnable action : pending) {
            action.run();
        }
        pending.clear();
        return true;
    }

    private synchronized void whenComplete(Executor executor, Runnable action) {
        Runnable run = () -> executor.execute(action);
        if (complete) {
            run.run();
        } else {
            pending.add(run);
        }
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // The SDK throws RuntimeExecutionException here, a RuntimeException subclass, so code
            // that catches only that type misses this stub's failure.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenComplete(MAIN_THREAD, () -> listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenComplete(MAIN_THREAD, () -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenComplete(MAIN_THREAD, () -> {
            if (!isSuccessful()) {
                listener.onFailure(exception);
            }
        });
        return this;
    }

    public <R> Task<R> continueWithTask(Executor executor, Continuation<TResult, Task<R>> continuation) {
        Task<R> next = new Task<>();
        whenComplete(executor, () -> {
            try {
                next.follow(continuation.then(this));
            } catch (Exception e) {
                next.finish(null, e);
            }
        });
        return next;
    }

    public <R> Task<R> onSuccessTask(SuccessContinuation<TResult, R> continuation) {
        return onSuccessTask(MAIN_THREAD, continuation);
    }

    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<TResult, R> continuation) {
        return continueWithTask(executor, task -> {
            if (!task.isSuccessful()) {
                throw task.getException();
            }
            return continuation.then(task.getResult());
        });
    }

    /** Completes this task as the given one completes; a null task completes it with null. */
    private void follow(Task<TResult> source) {
        // This stub completes with a null result, whereas the SDK fails the next task with a
        // NullPointerException when a continuation returns null.
        if (source == null) {
            finish(null, null);
        } else {
            source.whenComplete(Runnable::run, () -> finish(source.result, source.exception));
        }
    }
}
