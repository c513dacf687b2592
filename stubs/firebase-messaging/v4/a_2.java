// Stand-in for Firebase's instance id (v4.a_2): answers the token of the stand-in messaging server.
package v4;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class a_2 {
    public Task<String> a() {
        try {
            return Tasks.forResult(FirebaseMessaging.o.fetchToken());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
