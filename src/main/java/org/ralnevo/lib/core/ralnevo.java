package org.ralnevo.lib.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.galdetia.lib.ralnevo_FirebaseMessaging;
import org.galdetia.lib.ralnevo_InAppBilling;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.ralnevo_FirebaseRemoteConfig;
import org.ralnevo.lib.admob.ralnevo_Admob;

/**
 * The plug-in host. The game runtime calls init, callCommand and the lifecycle hooks, and drains
 * the events that the plug-ins raise; the plug-ins reach the activity, its root view and the
 * native view bindings through the static members.
 */
public final class ralnevo {
    /** The plug-ins keyed by getName(), created by the first init. */
    public static final Map<String, ralnevo_plugin> plugins = new LinkedHashMap<>();

    /**
     * Replaced by every init; getRootView needs an init first.
     */
    private static Activity activity;
    /**
     * A concurrent queue lets plug-ins raise events from any thread while the runtime drains them.
     */
    private static final ConcurrentLinkedQueue<JSONObject> events = new ConcurrentLinkedQueue<>();
    /**
     * Plain HashMap, so it is read and written only inside the synchronized methods.
     */
    private static final Map<Integer, IRalnevoNativeViewListener> nativeViews = new HashMap<>();
    private static int lastNativeViewId = 0;

    private ralnevo() {
    }

    public static synchronized void init(Activity activity) {
        ralnevo.activity = activity;
        // Plug-ins are created once; later init calls pass the new activity to the same instances.
        if (plugins.isEmpty()) {
            for (ralnevo_plugin plugin : new ralnevo_plugin[] {new ralnevo_Admob(),
                    new ralnevo_FirebaseRemoteConfig(), new ralnevo_FirebaseMessaging(),
                    new ralnevo_InAppBilling()}) {
                // Insertion order is kept, so the lifecycle hooks reach the plug-ins in this
                // order; a repeated name replaces the earlier plug-in.
                plugins.put(plugin.getName(), plugin);
            }
        }
        for (ralnevo_plugin plugin : plugins.values()) {
            plugin.init(activity);
        }
    }

    /** Returns the plug-in's answer, or false when no plug-in has that name. */
    public static boolean callCommand(String sdk, String command, JSONObject params, JSONObject result) {
        ralnevo_plugin plugin = plugins.get(sdk);
        // No plug-in with that name means false, and nothing is called.
        return plugin != null && plugin.callCommand(command, params, result);
    }

    public static Activity getActivity() {
        return activity;
    }

    public static ViewGroup getRootView() {
        return activity.findViewById(android.R.id.content);
    }

    public static void raiseRalneVoEvent(String sdk, String event, JSONObject data) {
        try {
            events.add(new JSONObject().put("sdk", sdk).put("event", event).put("data", data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Hands the runtime every event raised since the last call, oldest first. */
    public static JSONArray drainEvents() {
        JSONArray drained = new JSONArray();
        // Polls until the queue is empty; an event raised during the drain may come now or with
        // the next call.
        for (JSONObject event; (event = events.poll()) != null; ) {
            drained.put(event);
        }
        return drained;
    }

    /** Keeps previousId when one is given, so a view built again keeps its binding. */
    public static synchronized int bindNativeView(View view, String name, IRalnevoNativeViewListener listener, int previousId) {
        // A negative previousId gets a new id, counting from 1; any id of 0 or more is reused and
        // its listener replaced.
        int id = previousId >= 0 ? previousId : ++lastNativeViewId;
        nativeViews.put(id, listener);
        return id;
    }

    public static synchronized void releaseNativeView(int id) {
        nativeViews.remove(id);
    }

    /** The listener through which the runtime moves, fades, shows and measures a bound view. */
    public static synchronized IRalnevoNativeViewListener getNativeView(int id) {
        return nativeViews.get(id);
    }

    public static void onStart() {
        for (ralnevo_plugin plugin : plugins.values()) {
            plugin.onStart();
        }
    }

    public static void onResume() {
        for (ralnevo_plugin plugin : plugins.values()) {
            plugin.onResume();
        }
    }

    public static void onPause() {
        for (ralnevo_plugin plugin : plugins.values()) {
            plugin.onPause();
        }
    }

    public static void onStop() {
        for (ralnevo_plugin plugin : plugins.values()) {
            plugin.onStop();
        }
    }

    public static void onDestroy() {
        for (ralnevo_plugin plugin : plugins.values()) {
            plugin.onDestroy();
        }
    }

    /** True when a plug-in took the back press. */
    public static boolean onBackPressed() {
        boolean handled = false;
        for (ralnevo_plugin plugin : plugins.values()) {
            // Uses |= rather than ||, so every plug-in is told of the back press even after one
            // has taken it.
            handled |= plugin.onBackPressed();
        }
        return handled;
    }

    /** True when a plug-in took the result. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (ralnevo_plugin plugin : plugins.values()) {
            // Every plug-in sees the result, even after one has taken it.
            handled |= plugin.onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }

    public static void onConncectionStatusChanged(boolean connected) {
        for (ralnevo_plugin plugin : plugins.values()) {
            plugin.onConncectionStatusChanged(connected);
        }
    }
}
