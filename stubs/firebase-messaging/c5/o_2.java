// Stand-in for Firebase Messaging's topic task (c5.o_2): kind 0 subscribes the topic once the subscriber is ready.
package c5;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.TopicSubscriber;

public final class o_2 implements SuccessContinuation<TopicSubscriber, Void> {
    private final String topic;

    public o_2(String topic, int kind) {
        this.topic = topic;
    }

    @Override
    public Task<Void> then(TopicSubscriber subscriber) {
        return subscriber.subscribe(topic);
    }
}
