// Stand-in for datatransport (runtime): the one runtime and its scheduler.
package runtime;

import scheduling.TransportScheduler;

public class TransportRuntime {
    private static final TransportRuntime INSTANCE = new TransportRuntime();
    public final TransportScheduler scheduler = new TransportScheduler();

    public static TransportRuntime get() {
        return INSTANCE;
    }
}
