/*
 * Turns Play Games task outcomes into host events: each public handler passes its event name and
 * key, value pairs to raiseEvent, which builds a JSON object and raises it under SDK_KEY.
 * showIntent instead starts the intent from the host's activity with SHOW_INTENT_REQUEST_CODE, so
 * its result returns to the activity under that code, and logFailure only logs.
 */
package org.galdetia.lib;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;

/**
 * Handles what the GameServices* listeners hand it from Play Games tasks: each handler raises one
 * event under SDK_KEY, named after the handler.
 */
public class ralnevo_GameServices {
    public static final String SDK_KEY = "game_services";
    static final int SHOW_INTENT_REQUEST_CODE = 9001;

    public static final class FailureCallbacks {
        public static void logFailure(Exception e) {
            Log.w(SDK_KEY, "Game Services request failed", e);
        }

        public static void onRequestFailure(JSONObject request, Exception e) {
            // org.json drops a key whose value is null, so an exception without a message gives
            // data with no error key.
            raiseEvent("onRequestFailure", "request", request, "error", e.getMessage());
        }
    }

    public static void onShowFailure(Exception e) {
        raiseEvent("onShowFailure", "error", e.getMessage());
    }

    public static void onNotifyFailure(Exception e) {
        raiseEvent("onNotifyFailure", "error", e.getMessage());
    }

    public static void onRetryFailure(Exception e) {
        raiseEvent("onRetryFailure", "error", e.getMessage());
    }

    public static void showIntent(Intent intent) {
        ralnevo.getActivity().startActivityForResult(intent, SHOW_INTENT_REQUEST_CODE);
    }

    public static void onRequestSucceeded(String id, Void result) {
        raiseEvent("onRequestSucceeded", "id", id);
    }

    public static void onScoreSubmitted(String leaderboardId, ScoreSubmissionData data) {
        raiseEvent("onScoreSubmitted", "leaderboard_id", leaderboardId, "score", data.getScore());
    }

    public static void onPrimaryTaskComplete(ralnevo_GameServices services, Task task) {
        raiseEvent("onPrimaryTaskComplete", "successful", task.isSuccessful());
    }

    public static void onSecondaryTaskComplete(ralnevo_GameServices services, Task task) {
        raiseEvent("onSecondaryTaskComplete", "successful", task.isSuccessful());
    }

    /** Raises the event with data made of the given key, value pairs. */
    private static void raiseEvent(String event, Object... pairs) {
        JSONObject data = new JSONObject();
        try {
            // Pairs are read two at a time, so ("id", "x") gives {"id":"x"}; keys must be Strings
            // and the count even, or the cast or pairs[i + 1] throws.
            for (int i = 0; i < pairs.length; i += 2) {
                data.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // A failing put leaves the later pairs out, but the event is still raised with those
            // already added.
            e.printStackTrace();
        }
        ralnevo.raiseRalneVoEvent(SDK_KEY, event, data);
    }
}
