// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.internal.b_2): a config container, the parameters as JSON and the fetch time.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {
    public final JSONObject configs;
    /** Milliseconds since the epoch; 0 for defaults. */
    public final long fetchTime;

    private b_2(JSONObject configs, long fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }

    public static b_3 b() {
        return new b_3();
    }

    /** Builds a container from a copy of the parameters. */
    public static final class b_3 {
        public JSONObject a = new JSONObject();
        public long fetchTime;

        public b_2 a() throws JSONException {
            return new b_2(new JSONObject(a.toString()), fetchTime);
        }
    }
}
