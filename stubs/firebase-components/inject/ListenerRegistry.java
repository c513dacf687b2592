// Stand-in for Firebase components (inject): the listener told of a provided value.
package inject;

public interface ListenerRegistry {
    interface ProviderListener<T> {
        void onProvided(ProvidedValue value);
    }
}
