// Stand-in for datatransport (transport): told the outcome of a scheduled event, null on success.
package transport;

public interface TransportCallback {
    void onResult(Exception error);
}
