// Stand-in for the log helper (androidx.fragment.app.k_2): logs a text followed by a value under a tag.
package androidx.fragment.app;

import android.util.Log;

public final class k_2 {
    private k_2() {
    }

    public static void f(String text, String value, String tag) {
        Log.d(tag, helpers.LogMessageBuilder.create(text).append(value).toString());
    }
}
