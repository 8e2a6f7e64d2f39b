package app.lifecycle.bind;

import androidx.lifecycle.LifecycleObserver;

import listeners.LifecycleListener;

public final class LifecycleHelper {

    /**
     * No instances; only the static helpers are used.
     */
    private LifecycleHelper() {}

    /** Removes the listener from the registry; a null registry or listener removes nothing. */
    public static void removeListener(LifecycleRegistry registry, LifecycleListener listener) {
        if (registry == null || listener == null) {
            return;
        }
        // Removing a listener that is not in the set does nothing, so repeated calls are harmless.
        registry.listeners.remove(listener);
    }

    /**
     * Stops the target observing the request's lifecycle; a null request, a request without a
     * lifecycle, or a target that is no observer removes nothing.
     */
    public static void removeRequest(LifecycleRequest<?> request, Object target) {
        if (request == null || request.lifecycle == null || !(target instanceof LifecycleObserver)) {
            return;
        }
        // The instanceof check above means this cast cannot fail.
        request.lifecycle.removeObserver((LifecycleObserver) target);
    }
}
