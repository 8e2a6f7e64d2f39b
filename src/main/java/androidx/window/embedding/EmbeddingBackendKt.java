package androidx.window.embedding;

import android.content.Context;

import androidx.annotation.RestrictTo;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

/**
 * Static Java entry points that forward to the EmbeddingBackend companion.
 */
public final class EmbeddingBackendKt {
    static {
        // Touches the companion so that EmbeddingBackend is initialized with this class.
        EmbeddingBackend.Companion companion = EmbeddingBackend.Companion;
    }

    /**
     * Resets the default instance of the {@link EmbeddingBackend}.
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void reset() {
        // Forwards unchanged; what is cleared is decided by the companion.
        EmbeddingBackend.Companion.reset();
    }

    /**
     * Overrides the decorator for the {@link EmbeddingBackend}.
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void overrideDecorator(@NotNull EmbeddingBackendDecorator decorator) {
        // Only LIBRARY_GROUP code may install a decorator; the argument must not be null.
        EmbeddingBackend.Companion.overrideDecorator(decorator);
    }

    /**
     * Returns the {@link EmbeddingBackend} for the given context.
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NotNull
    public static EmbeddingBackend getEmbeddingBackend(@NotNull Context context) {
        // Restricted to LIBRARY scope, narrower than the LIBRARY_GROUP scope on reset and
        // overrideDecorator.
        return EmbeddingBackend.Companion.getInstance(context);
    }
}
