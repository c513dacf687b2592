package org.galdetia.lib;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import org.json.JSONObject;

/**
 * One class serves as both success and failure listener; kind decides how the success result is
 * cast, so the kind must match the task's result type.
 */
public final class GameServicesResultCallback implements OnSuccessListener, OnFailureListener {
    public final int kind;
    public final Object payload;

    public GameServicesResultCallback(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final void onFailure(Exception e) {
        // The failure path always casts the payload to JSONObject, while the success path casts it
        // to String, so one instance can only be used safely on the side its payload fits.
        ralnevo_GameServices.FailureCallbacks.onRequestFailure((JSONObject)this.payload, e);
    }

    @Override
    public final void onSuccess(Object obj) {
        // Kind 0 expects a Void result and kind 1 or higher expects ScoreSubmissionData; a
        // mismatch throws ClassCastException.
        int i = this.kind;
        if (i == 0) {
            String str = (String)this.payload;
            ralnevo_GameServices.onRequestSucceeded(str, (Void)obj);
        } else {
            final String str = (String)this.payload;
            ralnevo_GameServices.onScoreSubmitted(str, (ScoreSubmissionData)obj);
        }
    }
}
