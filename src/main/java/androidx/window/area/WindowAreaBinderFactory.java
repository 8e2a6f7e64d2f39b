package androidx.window.area;

import android.os.Binder;

/**
 * Factory that constructs Binder instances.
 */
public final class WindowAreaBinderFactory {

    /**
     * Creates a new Binder with the provided descriptor.
     */
    public static Binder createBinder(String descriptor) {
        // Every call builds a fresh Binder; nothing here caches or shares instances.
        return new Binder(descriptor);
    }
}
