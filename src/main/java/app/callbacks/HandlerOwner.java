package app.callbacks;

import android.os.Handler;

/** Owns the Handler that HandlerTaskDisposable posts to. */
public class HandlerOwner {
    /**
     * Set once by the constructor and never replaced.
     */
    public final Handler handler;

    public HandlerOwner(Handler handler) {
        this.handler = handler;
    }
}
