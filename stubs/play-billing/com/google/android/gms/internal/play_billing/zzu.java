// Stand-in for Play Billing internals (com.google.android.gms.internal.play_billing): a list copied from another.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;

public final class zzu<E> extends ArrayList<E> {
    private zzu(Collection<? extends E> items) {
        super(items);
    }

    public static <E> zzu<E> zzj(Collection<? extends E> items) {
        return new zzu<>(items);
    }

    /** An empty list. */
    public static <E> zzu<E> zzk() {
        return new zzu<>(new ArrayList<E>());
    }
}
