package androidx.window.layout;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RestrictTo;

import kotlin.NotImplementedError;
import kotlin.jvm.JvmStatic;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;

/**
 * Static Java entry points for the WindowInfoTracker companion, plus a default
 * windowLayoutInfoFlow.
 */
public final class WindowInfoTrackerKt {
    static {
        // Touches the companion so that WindowInfoTracker is initialized with this class.
        WindowInfoTracker.Companion companion = WindowInfoTracker.Companion;
    }

    /**
     * Resets the shared {@link WindowInfoTracker}.
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void reset() {
        // Forwards unchanged; the next getWindowInfoTracker call goes through getOrCreate again.
        WindowInfoTracker.Companion.reset();
    }

    /**
     * Overrides the decorator applied to the {@link WindowInfoTracker}.
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void overrideDecorator(@NotNull WindowInfoTrackerDecorator overridingDecorator) {
        // Only LIBRARY_GROUP code may install a decorator; the argument must not be null.
        WindowInfoTracker.Companion.overrideDecorator(overridingDecorator);
    }

    /**
     * Obtains a {@link WindowInfoTracker} for the given context.
     */
    @JvmStatic
    @NotNull
    public static WindowInfoTracker getWindowInfoTracker(@NotNull Context context) {
        // The context is passed through to getOrCreate, unlike the no-argument getters elsewhere.
        return WindowInfoTracker.Companion.getOrCreate(context);
    }

    /**
     * A flow of {@link WindowLayoutInfo} for the given context; only an {@link Activity}
     * context is supported, anything else throws.
     */
    @NotNull
    public static Flow windowLayoutInfoFlow(WindowInfoTracker windowInfoTracker, @NotNull Context context) {
        // Stays null for any context that is not an Activity, including an application context.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // The tracker is queried only for an Activity; otherwise flow is null without calling it.
        final Flow<WindowLayoutInfo> flow = (activity != null)
            ? windowInfoTracker.windowLayoutInfo(activity)
            : null;
        // A null flow also results when the tracker returns null for an Activity.
        if (flow != null) {
            return flow;
        }

        // Reached for a non-Activity context or a null flow; this is an Error, not an Exception.
        throw new NotImplementedError("Must override windowLayoutInfo(context) and provide an implementation.");
    }
}
