package androidx.window.layout;

import android.content.Context;

import androidx.annotation.RestrictTo;

import kotlin.NotImplementedError;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

/**
 * Static Java entry points for the WindowMetricsCalculator companion, plus throwing defaults for
 * its compute methods.
 */
public final class WindowMetricsCalculatorKt {
    static {
        // Touches the companion so that WindowMetricsCalculator is initialized with this class.
        WindowMetricsCalculator.Companion companion = WindowMetricsCalculator.Companion;
    }

    /**
     * Resets the instance of {@link WindowMetricsCalculator}.
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void reset() {
        // Forwards unchanged; a later getCalculator call goes through getOrCreate after this.
        WindowMetricsCalculator.Companion.reset();
    }

    /**
     * Overrides the decorator for the {@link WindowMetricsCalculator}.
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void overrideDecorator(@NotNull WindowMetricsCalculatorDecorator overridingDecorator) {
        // Only LIBRARY_GROUP code may install a decorator; the argument must not be null.
        WindowMetricsCalculator.Companion.overrideDecorator(overridingDecorator);
    }

    /**
     * Returns the {@link WindowMetricsCalculator}, creating it if needed.
     */
    @JvmStatic
    @NotNull
    public static WindowMetricsCalculator getCalculator() {
        // Unlike getWindowInfoTracker, this takes no context, so one calculator serves every
        // caller.
        return WindowMetricsCalculator.Companion.getOrCreate();
    }

    /**
     * Default for computing the maximum {@link WindowMetrics}; always throws until overridden.
     */
    @NotNull
    public static WindowMetrics computeMaximumWindowMetrics(WindowMetricsCalculator windowMetricsCalculator, @NotNull Context context) {
        // Both parameters are ignored. NotImplementedError extends Error, so handlers that catch
        // only Exception will not stop it.
        throw new NotImplementedError("Must override computeMaximumWindowMetrics(context) and provide an implementation.");
    }

    /**
     * Default for computing the current {@link WindowMetrics}; always throws until overridden.
     */
    @NotNull
    public static WindowMetrics computeCurrentWindowMetrics(WindowMetricsCalculator windowMetricsCalculator, @NotNull Context context) {
        // Same as the maximum variant: the arguments are unused and every call throws.
        throw new NotImplementedError("Must override computeCurrentWindowMetrics(context) and provide an implementation.");
    }
}
