// Stand-in for datatransport (model): the client payload type.
package model;

public class TransportClient {
}
