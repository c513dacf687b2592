// Stand-in for datatransport (runtime): an encoded event.
package runtime;

public class EncodedEvent {
}
