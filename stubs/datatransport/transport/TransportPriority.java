// Stand-in for datatransport (transport): event priorities.
package transport;

public enum TransportPriority {
    HIGHEST
}
