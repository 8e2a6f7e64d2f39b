package listeners;

/**
 * Marks an object that a {@link app.lifecycle.bind.LifecycleRegistry} keeps until it is removed.
 */
public interface LifecycleListener {}
