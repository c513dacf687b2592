// Stand-in for datatransport (runtime): a transport bound to a context.
package runtime;

import transport.Transport;

public class TransportImpl<T> implements Transport<T> {
    public final TransportContext contexts;

    public TransportImpl(TransportContext contexts) {
        this.contexts = contexts;
    }
}
