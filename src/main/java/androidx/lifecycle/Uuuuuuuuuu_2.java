package androidx.lifecycle;

import org.jetbrains.annotations.NotNull;

/**
 * Every method ignores both arguments and returns at once, so calls in any order or repeated calls
 * have no effect.
 */
public final class Uuuuuuuuuu_2 {

    public static void Uuuuuuu(DefaultLifecycleObserver lifecycleObserver, @NotNull LifecycleOwner owner) {}

    public static void Uuuuuuuu(DefaultLifecycleObserver lifecycleObserver, @NotNull LifecycleOwner owner) {}

    public static void Uuuuuuuuu(DefaultLifecycleObserver lifecycleObserver, @NotNull LifecycleOwner owner) {}

    public static void Uuuuuuuuuu(DefaultLifecycleObserver lifecycleObserver, @NotNull LifecycleOwner owner) {}

    public static void Uuuuuuuuuuu(DefaultLifecycleObserver lifecycleObserver, @NotNull LifecycleOwner owner) {}

    public static void Uuuuuuuuuuuu(DefaultLifecycleObserver lifecycleObserver, @NotNull LifecycleOwner owner) {}
}
