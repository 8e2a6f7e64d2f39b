package app.lifecycle.bind;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import listeners.LifecycleListener;

/** The listeners registered for one lifecycle. */
public class LifecycleRegistry {
    /**
     * Copy-on-write, so iterating never throws while listeners change.
     */
    public final Set<LifecycleListener> listeners = new CopyOnWriteArraySet<>();
}
