/*
 * Cancels a runnable posted to an owner's handler by removing it from that handler's queue.
 */
package app.callbacks;

import disposables.CancellableTask;

public final class HandlerTaskDisposable implements CancellableTask {
    public final HandlerOwner owner;
    public final Runnable task;

    @Override
    public final void dispose(){
        // Removes only pending posts of this exact runnable.
        owner.handler.removeCallbacks(task);
    }

    public HandlerTaskDisposable(HandlerOwner owner, Runnable runnable){
        this.owner = owner;
        this.task = runnable;
    }
}
