// Stand-in for Play Billing internals (com.google.android.gms.internal.play_billing): a null check.
package com.google.android.gms.internal.play_billing;

import java.util.Objects;

public final class zzm {
    private zzm() {
    }

    public static void zzc(Object value, String message) {
        Objects.requireNonNull(value, message);
    }
}
