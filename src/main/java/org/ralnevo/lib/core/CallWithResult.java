package org.ralnevo.lib.core;

/**
 * A call whose value is handed back to the thread that asked for it.
 */
public interface CallWithResult {
    /**
     * May return null; UIWithResultDeadlock casts the value to the caller's type without checking
     * it.
     */
    Object run();
}
