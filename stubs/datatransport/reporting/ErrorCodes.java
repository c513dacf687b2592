// Stand-in for datatransport (reporting): reasons for dropped events.
package reporting;

public final class ErrorCodes {
    public enum Reason {
        INVALID_PAYLOD
    }
}
