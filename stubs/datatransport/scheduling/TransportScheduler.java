// Stand-in for datatransport (scheduling): the scheduler's backends by name, its executor and what it scheduled.
package scheduling;

import backends.TransportBackend;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import runtime.TransportContext;

public class TransportScheduler {
    public static final Logger logger = Logger.getLogger("TransportScheduler");
    public final Map<String, TransportBackend> backends = new HashMap<>();
    public Executor executor = Runnable::run;
    /** Attempt number by scheduled context. */
    public final Map<TransportContext, Integer> scheduled = new HashMap<>();

    public void schedule(TransportContext context, int attempt) {
        scheduled.put(context, attempt);
    }
}
