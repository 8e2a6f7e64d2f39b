/*
 * Undo handle for a lifecycle registration, built either from a registry and listener or from a
 * request and target; unregister hands both pairs to LifecycleHelper for removal.
 */
package app.lifecycle.bind;

import androidx.annotation.RestrictTo;
import listeners.LifecycleListener;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LifecycleRegistration implements Unregisterable {
    public LifecycleRequest<?> request;
    public Object target;

    public LifecycleRegistry registry;
    public LifecycleListener listener;

    public LifecycleRegistration(LifecycleRegistry registry, LifecycleListener listener) {
        this.registry = registry;
        this.listener = listener;
    }

    public LifecycleRegistration(LifecycleRequest<?> request, Object target) {
        this.request = request;
        this.target = target;
    }

    // Only one pair of fields is set, depending on which constructor created this handle.
    @Override
    public void unregister() {
        // Both removal calls run every time, so the pair this handle was not built with is passed
        // as null unless someone assigned it through the public fields.
        LifecycleHelper.removeListener(registry, listener);
        LifecycleHelper.removeRequest(request, target);
    }
}
