/*
 * Gives static, empty bodies for the six DefaultLifecycleObserver callbacks. Each takes the
 * observer and its owner and does nothing, so calling one for any lifecycle event has no effect.
 */
package androidx.lifecycle;

import org.jetbrains.annotations.NotNull;

public final class DefaultLifecycleObserverDefaults {

    /**
     * The observer argument is never read.
     */
    public static void onStop(DefaultLifecycleObserver lifecycleObserver, @NotNull LifecycleOwner owner) {}

    public static void onStart(DefaultLifecycleObserver lifecycleObserver, @NotNull LifecycleOwner owner) {}

    public static void onResume(DefaultLifecycleObserver lifecycleObserver, @NotNull LifecycleOwner owner) {}

    public static void onPause(DefaultLifecycleObserver lifecycleObserver, @NotNull LifecycleOwner owner) {}

    public static void onDestroy(DefaultLifecycleObserver lifecycleObserver, @NotNull LifecycleOwner owner) {}

    public static void onCreate(DefaultLifecycleObserver lifecycleObserver, @NotNull LifecycleOwner owner) {}
}
