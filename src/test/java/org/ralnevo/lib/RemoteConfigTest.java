/*
 * Tests the "firebase_remote_config" plugin, covering defaults, fetching from a server the tests
 * control, activation and the typed getters. Each test starts from empty default, fetched and
 * activated caches, with nothing served. It then sets defaults, serves parameters with
 * StandInServer.serve, fetches and activates through plugin commands, and reads values back from
 * result.
 */
package org.ralnevo.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.remoteconfig.internal.b_2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.ralnevo.lib.core.HostTestCase;

import remoteconfig.RemoteConfig;
import remoteconfig.StandInServer;

public class RemoteConfigTest extends HostTestCase {
    private static final String SDK = "firebase_remote_config";

    /**
     * Resets the three caches and the served parameters before each test, so no state from one
     * test reaches the next.
     */
    @Before
    public void emptyRemoteConfig() {
        RemoteConfig config = RemoteConfig.getInstance();
        config.defaultsCache.c(null);
        config.fetchedCache.c(null);
        config.activatedCache.c(null);
        StandInServer.serve(null);
    }

    /**
     * Runs a command that must be accepted, then drains and discards its events.
     */
    private void send(String command, String params) throws Exception {
        assertTrue(call(SDK, command, params));
        events();
    }

    /**
     * The getter's name decides the type of the returned value, such as a Long for getLong.
     */
    private Object get(String command, String key) throws Exception {
        assertTrue(call(SDK, command, "{\"key\":\"" + key + "\"}"));
        return result.get("value");
    }

    /**
     * An expiration of 0 always goes to the server, while a larger one lets a recent fetch be
     * reused, as fetchReusesAFetchYoungerThanTheExpiration shows.
     */
    private JSONArray fetch(long expiration) throws Exception {
        assertTrue(call(SDK, "fetch", "{\"expiration_duration\":" + expiration + "}"));
        return events();
    }

    /** Serves these parameters, fetches and activates them. */
    private void serveAndActivate(String parameters) throws Exception {
        StandInServer.serve(new JSONObject(parameters));
        fetch(0);
        send("activateFetched", "{}");
    }

    @Test
    public void setDefaultsFeedsEachGetter() throws Exception {
        // j holds a nested object, and getString returns it as its JSON text.
        send("setDefaults", "{\"params\":{\"b\":true,\"d\":1.5,\"l\":7,\"s\":\"x\",\"j\":{\"k\":1}}}");
        assertEquals(true, get("getBoolean", "b"));
        assertEquals(1.5, get("getDouble", "d"));
        assertEquals(7L, get("getLong", "l"));
        assertEquals("x", get("getString", "s"));
        assertEquals("{\"k\":1}", get("getString", "j"));
        // A getter without a key is refused.
        assertFalse(call(SDK, "getString", "{}"));
    }

    @Test
    public void fetchFailsUntilTheServerHasParameters() throws Exception {
        JSONArray events = fetch(0);
        // With nothing served the fetch fails with an IOException message and sends no success
        // event.
        assertTrue(find(events, "onFailed").getString("error").contains("IOException"));
        assertNull(find(events, "onSuccess"));
        StandInServer.serve(new JSONObject("{\"s\":\"r\"}"));
        assertNotNull(find(fetch(0), "onSuccess"));
    }

    @Test
    public void fetchReusesAFetchYoungerThanTheExpiration() throws Exception {
        StandInServer.serve(new JSONObject("{\"s\":\"r\"}"));
        fetch(0);
        StandInServer.serve(null);
        // The fetch just made is younger than 3600, so it is reused and succeeds with nothing
        // served; expiration 0 then goes to the server and fails.
        assertNotNull(find(fetch(3600), "onSuccess"));
        assertNotNull(find(fetch(0), "onFailed"));
    }

    @Test
    public void activatedValuesComeBeforeDefaultsThenFallback() throws Exception {
        send("setDefaults", "{\"params\":{\"s\":\"d\",\"d\":1.5,\"l\":7,\"only\":\"d\"}}");
        StandInServer.serve(new JSONObject("{\"s\":\"r\",\"d\":0.5,\"l\":9}"));
        fetch(0);
        // Fetched values stay hidden until activateFetched runs.
        assertEquals("d", get("getString", "s"));
        send("activateFetched", "{}");
        assertEquals("r", get("getString", "s"));
        assertEquals(0.5, get("getDouble", "d"));
        assertEquals(9L, get("getLong", "l"));
        // Keys missing from the activated values fall back to the defaults, and keys found in
        // neither give false, 0.0, 0L or the empty string.
        assertEquals("d", get("getString", "only"));
        assertEquals(false, get("getBoolean", "none"));
        assertEquals(0.0, get("getDouble", "none"));
        assertEquals(0L, get("getLong", "none"));
        assertEquals("", get("getString", "none"));
    }

    @Test
    public void booleansMatchThePatternsElseFallThrough() throws Exception {
        send("setDefaults", "{\"params\":{\"t0\":1,\"t1\":\"TRUE\",\"t2\":\"t\",\"t3\":\"Yes\",\"t4\":\"y\",\"t5\":\"On\","
                + "\"f0\":0,\"f1\":\"False\",\"f2\":\"F\",\"f3\":\"no\",\"f4\":\"N\",\"f5\":\"oFF\","
                + "\"x\":true,\"y\":\"yes\",\"z\":\"maybe\"}}");
        // The activated x is "maybe", which matches no pattern, so getBoolean falls through to the
        // default true. The activated y "off" matches a false pattern, and z "maybe" has no
        // activated value, so it gives false.
        serveAndActivate("{\"x\":\"maybe\",\"y\":\"off\"}");
        // Keys t0 to t5 and f0 to f5 hold case variants of the true and false spellings, including
        // the numbers 1 and 0.
        for (int i = 0; i < 6; i++) {
            assertEquals(true, get("getBoolean", "t" + i));
            assertEquals(false, get("getBoolean", "f" + i));
        }
        assertEquals(true, get("getBoolean", "x"));
        assertEquals(false, get("getBoolean", "y"));
        assertEquals(false, get("getBoolean", "z"));
    }

    @Test
    public void activateRefusesAnOlderOrMissingFetch() throws Exception {
        b_2.b_3 builder = b_2.b();
        builder.a = new JSONObject("{\"s\":\"active\"}");
        // The activated snapshot is stamped a minute ahead, so any fetch made now is older and
        // activation keeps "active".
        builder.fetchTime = System.currentTimeMillis() + 60000;
        RemoteConfig.getInstance().activatedCache.c(builder.a());
        // With no fetch at all, activation also leaves the activated values alone.
        send("activateFetched", "{}");
        assertEquals("active", get("getString", "s"));
        serveAndActivate("{\"s\":\"fetched\"}");
        assertEquals("active", get("getString", "s"));
    }

    @Test
    public void keysByPrefixAreSortedOnceFromActiveAndDefaults() throws Exception {
        send("setDefaults", "{\"params\":{\"a.y\":1,\"a.x\":1,\"b\":1}}");
        serveAndActivate("{\"a.z\":2,\"a.y\":2}");
        assertTrue(call(SDK, "getKeysByPrefix", "{\"prefix\":\"a.\"}"));
        // Keys come from both the activated values and the defaults; a.y appears once although
        // both hold it, and b is left out by the prefix.
        assertEquals("[\"a.x\",\"a.y\",\"a.z\"]", result.getJSONArray("keys").toString());
    }
}
