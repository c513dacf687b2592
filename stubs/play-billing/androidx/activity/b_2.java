// Stand-in for the Bundle helper Play Billing uses (androidx.activity.b_2): a Bundle with one string.
package androidx.activity;

import android.os.Bundle;

public final class b_2 {
    private b_2() {
    }

    public static Bundle d(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
