// Stand-in for Firebase components (components): holds a value provided once and the listener waiting for it.
package components;

import inject.ListenerRegistry;

public class ProviderHolder {
    public static final Object UNSET = new Object();
    public static final ListenerRegistry.ProviderListener<Object> EMPTY_LISTENER = value -> {
    };
    public Object value = UNSET;
    public ListenerRegistry.ProviderListener listener = EMPTY_LISTENER;
}
