// Stand-in for datatransport (logging): formatted warnings to the Android log.
package logging;

import android.util.Log;

public final class DiagnosticLog {
    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }
}
