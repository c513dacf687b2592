// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.internal.c_2): the fetch handler.
package com.google.firebase.remoteconfig.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import remoteconfig.ConfigCache;

public final class c_2 {
    /** Runs the fetch. */
    public final Executor c;
    /** The fetched cache. */
    public final ConfigCache f;
    /** Headers sent with every fetch. */
    public final Map<String, String> i = new HashMap<>();

    public c_2(Executor c, ConfigCache f) {
        this.c = c;
        this.f = f;
    }
}
