// Stand-in for Play Billing internals (com.google.android.gms.internal.play_billing): the first item of a list.
package com.google.android.gms.internal.play_billing;

import java.util.List;

public final class zzz {
    private zzz() {
    }

    public static Object zza(List<?> items, Object fallback) {
        return items.isEmpty() ? fallback : items.get(0);
    }
}
