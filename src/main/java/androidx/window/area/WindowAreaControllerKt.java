package androidx.window.area;

import androidx.annotation.RestrictTo;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

/**
 * Static Java entry points that forward to the WindowAreaController companion.
 */
public final class WindowAreaControllerKt{

    static {
        // Touches the companion so that WindowAreaController is initialized with this class.
        WindowAreaController.Companion companion = WindowAreaController.Companion;
    }

    /**
     * Resets the shared {@link WindowAreaController}.
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void reset() {
        // Later getController calls go through getOrCreate, so a reset instance is rebuilt on
        // demand.
        WindowAreaController.Companion.reset();
    }

    /**
     * Overrides the decorator applied to the {@link WindowAreaController}.
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void overrideDecorator(@NotNull WindowAreaControllerDecorator overridingDecorator) {
        WindowAreaController.Companion.overrideDecorator(overridingDecorator);
    }

    /**
     * Returns the {@link WindowAreaController}, creating it if needed.
     */
    @JvmStatic
    @NotNull
    static public WindowAreaController getController() {
        // Takes no context; one shared controller serves all callers.
        return WindowAreaController.Companion.getOrCreate();
    }
}
