// Stand-in for Firebase components (events): a listener that runs one step and returns its result.
package events;

public interface EventSource {
    interface EventListener {
        Object execute();
    }
}
