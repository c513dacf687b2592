// Stand-in for Firebase Remote Config (taskresults.VoidContinuations): ends a container task with no result.
package taskresults;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.b_2;

public enum VoidContinuations implements SuccessContinuation<b_2, Void> {
    AFTER_PUT, AFTER_FETCH;

    @Override
    public Task<Void> then(b_2 container) {
        return Tasks.forResult(null);
    }
}
