// Stand-in for datatransport (sender): holds the transport to flush.
package sender;

import model.TransportClient;

import transport.Transport;

public class TransportFlusher {
    public final Transport<TransportClient> transport;

    public TransportFlusher(Transport<TransportClient> transport) {
        this.transport = transport;
    }
}
