/*
 * Forwards a game-services task outcome to ralnevo_GameServices along with the payload the
 * callback was built with; successes split on kind, failures do not.
 */
package org.galdetia.lib;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONObject;

public final class GameServicesResultCallback implements OnSuccessListener, OnFailureListener {
    public final int kind;
    public final Object payload;

    public GameServicesResultCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onFailure(Exception e) {
        // Failure casts the payload to JSONObject while success casts it to String, so an instance
        // must be registered only for the path that matches its payload type.
        ralnevo_GameServices.FailureCallbacks.onRequestFailure((JSONObject)this.payload, e);
    }

    @Override
    public final void onSuccess(Object result) {
        // Kind 0 expects a task with no value (Void); every other kind expects a leaderboard
        // ScoreSubmissionData result.
        if (this.kind == 0) {
            ralnevo_GameServices.onRequestSucceeded((String)this.payload, (Void)result);
        } else {
            ralnevo_GameServices.onScoreSubmitted((String)this.payload, (ScoreSubmissionData)result);
        }
    }
}
