/*
 * Plugin that exposes Firebase Cloud Messaging to the host through callCommand. onStart begins an
 * asynchronous token fetch whose completion listener caches the token in fcm_token, which getToken
 * then reports, so until a fetch succeeds it reports "undefined". The topic commands read a topic
 * from the argument object and queue a continuation on the messaging instance without waiting for
 * it. init only logs the launch intent's extras as JSON.
 */
package org.galdetia.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import c5.k0_2;
import c5.o_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import app.dispatch.ForwardingRunnable;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo_plugin;

public class ralnevo_FirebaseMessaging implements ralnevo_plugin {
    private String SDK_KEY = "firebase_messaging";
    private String fcm_token = "undefined";

    @Override
    public boolean callCommand(String method, JSONObject arg, JSONObject ret) {
        String topic = "";
        try {
            if (method.equals("getToken")) {
                ret.put("token", this.fcm_token);
                return true;
            }
            if (method.equals("subscribeToTopic")) {
                // getString throws JSONException when topic is missing, and the catch turns that
                // into a false result.
                topic = arg.getString("topic");
                // The task returned by onSuccessTask is dropped, so true only means the request
                // was queued, not that the subscription succeeded.
                FirebaseMessaging.getInstance().k.onSuccessTask(new o_2(topic, 0));
                return true;
            }
            // The command name is matched exactly as spelled here; a caller sending
            // unsubscribeFromTopic falls through to the final return.
            if (method.equals("usubscribeFromTopic")) {
                topic = arg.getString("topic");
                FirebaseMessaging.getInstance().k.onSuccessTask(new k0_2(topic, 12));
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // Unknown method names also return true rather than reporting that they were unhandled.
        return true;
    }

    @Override
    public String getName() {
        return this.SDK_KEY;
    }

    @Override
    public void onStart() {
        // Fetch the FCM token, from the instance id if present, else on the messaging executor
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        v4.a_2 instanceId = messaging.b;
        Task task;
        if (instanceId != null) {
            task = instanceId.a();
        } else {
            // The listener below waits on this source's task, so it fires only once something
            // completes the source; the runnable is the only code here that is given it.
            TaskCompletionSource source = new TaskCompletionSource<>();
            messaging.h.execute(new ForwardingRunnable(messaging, source, 14));
            task = source.getTask();
        }
        task.addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // A failed fetch is only logged, so fcm_token keeps its earlier value.
                if (!task.isSuccessful()) {
                    Log.w(ralnevo_FirebaseMessaging.this.SDK_KEY, "Fetching FCM token failed!", task.getException());
                    return;
                }
                String token = task.getResult();
                ralnevo_FirebaseMessaging.this.fcm_token = token;
                Log.d(ralnevo_FirebaseMessaging.this.SDK_KEY, new StringBuilder("Got fcm_token: ").append(token).toString());
            }
        });
    }

    @Override
    public void onConncectionStatusChanged(boolean isConnected) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void init(Activity activity) {
        Bundle bundle = activity.getIntent().getExtras();
        JSONObject json = new JSONObject();
        // Extras are null when the activity was launched without any, which leaves the JSON empty
        // so it is logged as {}.
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    json.put(key, bundle.get(key));
                } catch (JSONException e) {
                    // A value that JSONObject rejects, such as a NaN or infinite double, is
                    // skipped so the remaining extras are still copied.
                    continue;
                }
            }
        }

        Log.d(this.SDK_KEY, "URL HASH: " + json.toString());
    }
}
