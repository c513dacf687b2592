package org.ralnevo.lib.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts fresh plug-ins in the core on a Robolectric activity, as the game runtime does. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestCase {
    protected Activity activity;
    /** The result object of the last call. */
    protected JSONObject result;

    @Before
    public void startHost() {
        // Clear first so each test sees only plug-ins made by the init below, not ones left from
        // an earlier test.
        ralnevo.plugins.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ralnevo.init(activity);
        // Drains start-up events so a test's first events() call returns only what its own calls
        // raise.
        events();
    }

    /** Sends a command through the core; params is JSON text. */
    protected boolean call(String sdk, String command, String params) throws Exception {
        // A fresh object per call, so keys from an earlier call cannot satisfy this call's
        // assertions.
        result = new JSONObject();
        return ralnevo.callCommand(sdk, command, new JSONObject(params), result);
    }

    /** Runs what the main looper holds, then drains the events raised so far. */
    protected JSONArray events() {
        // Robolectric's main looper does not run posted tasks by itself, so events raised from
        // posted work appear only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return ralnevo.drainEvents();
    }

    /** The data of the first drained event with this name, or null. */
    protected static JSONObject find(JSONArray events, String event) {
        for (int i = 0; i < events.length(); i++) {
            // Every entry must be a JSON object. An entry without "event" reads as "" and matches
            // no non-empty name.
            if (events.optJSONObject(i).optString("event").equals(event)) {
                return events.optJSONObject(i).optJSONObject("data");
            }
        }
        return null;
    }
}
