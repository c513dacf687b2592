// Stand-in for datatransport (runtime): a backend name with a priority.
package runtime;

import transport.TransportPriority;

public class TransportContext {
    public final String backend;
    public final TransportPriority priority;

    public TransportContext(String backend, TransportPriority priority) {
        this.backend = backend;
        this.priority = priority;
    }

    public String backendName() {
        return backend;
    }

    /** The same backend at another priority. */
    public TransportContext create(TransportPriority priority) {
        return new TransportContext(backend, priority);
    }
}
