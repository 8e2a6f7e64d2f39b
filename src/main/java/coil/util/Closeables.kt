package coil.util

import java.io.Closeable

/** Closes this, ignoring any checked exception; a runtime exception still propagates. */
internal fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        // Rethrown so that programming errors are not hidden along with checked failures.
        throw e
    } catch (_: Exception) {
    }
}
