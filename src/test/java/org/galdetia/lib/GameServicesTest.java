/*
 * Checks how the game-services listeners turn finished Play Games tasks into events, log lines and
 * activity launches. Tests attach listeners to tasks already completed with Tasks.forResult or
 * Tasks.forException. They then call events() to collect what the listeners queued and pick out
 * entries by event name with find.
 */
package org.galdetia.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.ralnevo.lib.core.HostTestCase;
import org.robolectric.shadows.ShadowLog;

public class GameServicesTest extends HostTestCase {
    /**
     * One failed task is shared by the tests; its exception message "boom" is what each handler is
     * expected to pass on.
     */
    private final Task<Object> failed = Tasks.forException(new Exception("boom"));

    @Test
    public void failuresReachTheHandlerOfTheirKind() throws Exception {
        // Five listeners sit on one failed task and three of them queue an event, as the count
        // below checks; the outcome of LOG_FAILURE is read back from the log instead.
        failed.addOnFailureListener(GameServicesFailureListener.LOG_FAILURE)
                .addOnFailureListener(GameServicesFailureListener.SHOW_FAILURE)
                .addOnFailureListener(GameServicesFailureListener.NOTIFY_FAILURE)
                .addOnFailureListener(GameServicesFailureListener.RETRY_FAILURE)
                .addOnFailureListener(GameServicesFailureListener.IGNORE_FAILURE); // raises nothing
        JSONArray events = events();
        assertEquals(3, events.length());
        // Each queued event carries the plugin's sdk name, checked here on the first one.
        assertEquals("game_services", events.getJSONObject(0).getString("sdk"));
        assertEquals("boom", find(events, "onShowFailure").getString("error"));
        assertEquals("boom", find(events, "onNotifyFailure").getString("error"));
        assertEquals("boom", find(events, "onRetryFailure").getString("error"));
        assertEquals("boom", ShadowLog.getLogsForTag("game_services").get(0).throwable.getMessage());
    }

    @Test
    public void intentIsShownForAResult() {
        // SHOW_FAILURE also serves as a success listener: a task that yields an Intent makes it
        // start that intent for a result from the activity.
        Tasks.forResult(new Intent("leaderboards")).addOnSuccessListener(GameServicesFailureListener.SHOW_FAILURE);
        events();
        assertEquals("leaderboards", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void requestResultsAndScoreReachTheirHandlers() throws Exception {
        JSONObject request = new JSONObject().put("id", "unlock");
        // A callback built from a request object echoes the whole object on failure, while one
        // built from an id string echoes only the id on success.
        failed.addOnFailureListener(new GameServicesResultCallback(request, 0));
        Tasks.forResult((Void) null).addOnSuccessListener(new GameServicesResultCallback("unlock", 0));
        // With 1 as the second argument the callback reports a score submission, with the
        // leaderboard id and the score from ScoreSubmissionData, here 1200.
        Tasks.forResult(new ScoreSubmissionData(1200)).addOnSuccessListener(new GameServicesResultCallback("board", 1));
        JSONArray events = events();
        JSONObject failure = find(events, "onRequestFailure");
        assertEquals("unlock", failure.getJSONObject("request").getString("id"));
        assertEquals("boom", failure.getString("error"));
        assertEquals("unlock", find(events, "onRequestSucceeded").getString("id"));
        JSONObject score = find(events, "onScoreSubmitted");
        assertEquals("board", score.getString("leaderboard_id"));
        assertEquals(1200, score.getLong("score"));
    }

    @Test
    public void completedTaskReachesTheHandlerOfItsKind() throws Exception {
        ralnevo_GameServices services = new ralnevo_GameServices();
        // Indexes 0 and 1 pick the primary and secondary completion events; each reports whether
        // its task succeeded.
        Tasks.forResult(null).addOnCompleteListener(new GameServicesTaskListener(services, 0));
        failed.addOnCompleteListener(new GameServicesTaskListener(services, 1));
        JSONArray events = events();
        assertTrue(find(events, "onPrimaryTaskComplete").getBoolean("successful"));
        assertFalse(find(events, "onSecondaryTaskComplete").getBoolean("successful"));
    }
}
