// Stand-in for a disposables library (disposables): something that can be cancelled.
package disposables;

public interface CancellableTask {
    void dispose();
}
