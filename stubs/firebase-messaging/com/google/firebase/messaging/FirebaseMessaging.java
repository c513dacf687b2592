// Stand-in for Firebase Messaging (com.google.firebase.messaging.FirebaseMessaging): one instance, token from the stand-in server.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.Executor;

public final class FirebaseMessaging {
    /** The stand-in messaging server. */
    public static final a_2 o = new a_2();
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    /** The instance id; none in the stand-in, so the token is fetched on the messaging executor. */
    public v4.a_2 b;
    /** The messaging executor: the stand-in server answers at once, so it runs the fetch in place. */
    public final Executor h = Runnable::run;
    /** The topic subscriber, ready at once. */
    public final Task<TopicSubscriber> k = Tasks.forResult(new TopicSubscriber());

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Fetches the token from the server. */
    public String a() throws IOException {
        return o.fetchToken();
    }
}
