// Stand-in for Firebase Messaging's topic task (c5.k0_2): kind 12 unsubscribes the topic once the subscriber is ready.
package c5;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.TopicSubscriber;

public final class k0_2 implements SuccessContinuation<TopicSubscriber, Void> {
    private final String topic;

    public k0_2(String topic, int kind) {
        this.topic = topic;
    }

    @Override
    public Task<Void> then(TopicSubscriber subscriber) {
        return subscriber.unsubscribe(topic);
    }
}
