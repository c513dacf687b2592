/*
 * Drives the "firebase_messaging" plugin through the call and events helpers of HostTestCase and
 * checks its token, topic and launch-extra behaviour. Each test issues a command and lets the
 * queued work run with events(). It then reads the plugin's answer from result, or from the last
 * log line under the plugin's tag.
 */
package org.galdetia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.ralnevo.lib.core.HostTestCase;
import org.ralnevo.lib.core.ralnevo;
import org.robolectric.shadows.ShadowLog;

public class FirebaseMessagingTest extends HostTestCase {
    private static final String SDK = "firebase_messaging";

    /**
     * Fails the test if getToken is refused; otherwise it returns the token that the call left in
     * result.
     */
    private String token() throws Exception {
        assertTrue(call(SDK, "getToken", "{}"));
        return result.getString("token");
    }

    @Test
    public void tokenIsFetchedOnStart() throws Exception {
        // Before onStart nothing has fetched a token, so the plugin reports the literal
        // "undefined".
        assertEquals("undefined", token());
        ralnevo.onStart();
        events();
        assertEquals(FirebaseMessaging.getInstance().a(), token());
    }

    @Test
    public void failedFetchKeepsUndefined() throws Exception {
        // Makes the token fetch fail; the finally block restores it so later tests in the same
        // process see a reachable service again.
        FirebaseMessaging.o.reachable = false;
        try {
            ralnevo.onStart();
            events();
            assertEquals("undefined", token());
            assertEquals("Fetching FCM token failed!", lastLog());
        } finally {
            FirebaseMessaging.o.reachable = true;
        }
    }

    @Test
    public void topicsAreSubscribedAndUnsubscribed() throws Exception {
        // The topic set held by the messaging instance is read directly after each queued
        // subscribe or unsubscribe has run.
        Set<String> topics = FirebaseMessaging.getInstance().k.getResult().topics;
        assertTrue(call(SDK, "subscribeToTopic", "{\"topic\":\"news\"}"));
        events();
        assertTrue(topics.contains("news"));
        assertTrue(call(SDK, "usubscribeFromTopic", "{\"topic\":\"news\"}"));
        events();
        assertFalse(topics.contains("news"));
        // A command without a topic is refused outright, for subscribing and unsubscribing alike.
        assertFalse(call(SDK, "subscribeToTopic", "{}"));
        assertFalse(call(SDK, "usubscribeFromTopic", "{}"));
    }

    @Test
    public void initLogsLaunchExtrasSkippingRejectedOnes() {
        // JSON cannot hold NaN, so the logged hash keeps only the level extra.
        activity.getIntent().putExtra("level", 3).putExtra("bad", Double.NaN);
        ralnevo.init(activity);
        assertEquals("URL HASH: {\"level\":3}", lastLog());
    }

    /**
     * Expects at least one log line under the tag; with none, get(-1) throws.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(SDK);
        return logs.get(logs.size() - 1).msg;
    }
}
