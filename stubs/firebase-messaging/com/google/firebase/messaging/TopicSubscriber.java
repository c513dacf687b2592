// Stand-in for Firebase Messaging's topic subscriber: keeps the set of topics and logs each change.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public final class TopicSubscriber {
    public final Set<String> topics = new LinkedHashSet<>();

    public Task<Void> subscribe(String topic) {
        topics.add(topic);
        Log.d("FirebaseMessaging", "Subscribed to " + topic + ", topics: " + topics);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribe(String topic) {
        topics.remove(topic);
        Log.d("FirebaseMessaging", "Unsubscribed from " + topic + ", topics: " + topics);
        return Tasks.forResult(null);
    }
}
