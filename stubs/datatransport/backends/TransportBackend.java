// Stand-in for datatransport (backends): a backend that keeps the events sent to it.
package backends;

import java.util.ArrayList;
import java.util.List;

import runtime.EncodedEvent;

public class TransportBackend {
    public final List<EncodedEvent> sent = new ArrayList<>();

    public EncodedEvent encode(EncodedEvent event) {
        return event;
    }

    public void send(EncodedEvent event) {
        sent.add(event);
    }
}
