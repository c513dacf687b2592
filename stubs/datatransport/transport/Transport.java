// Stand-in for datatransport (transport): a transport of T.
package transport;

public interface Transport<T> {
}
