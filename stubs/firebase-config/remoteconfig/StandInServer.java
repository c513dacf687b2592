// Stand-in for the Remote Config server: serves the parameters the runtime's side gives it, and can't be reached before.
package remoteconfig;

import android.util.Log;

import com.google.firebase.remoteconfig.internal.b_2;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

public final class StandInServer {
    private static JSONObject parameters;

    private StandInServer() {
    }

    /** Serves these parameters from now on; null makes the server unreachable again. */
    public static synchronized void serve(JSONObject parameters) {
        StandInServer.parameters = parameters;
    }

    /** Answers a fetch with the parameters served, stamped with the current time. */
    public static synchronized b_2 fetch(Map<String, String> headers) throws Exception {
        Log.d("RemoteConfigServer", "fetch " + headers);
        if (parameters == null) {
            throw new IOException("The Remote Config server can't be reached");
        }
        b_2.b_3 builder = b_2.b();
        builder.a = parameters;
        builder.fetchTime = System.currentTimeMillis();
        return builder.a();
    }
}
