/*
 * Logs a throwable without a message when the logger's level admits errors.
 */
package coil.util

import android.util.Log

internal inline fun Logger.logError(tag: String, throwable: Throwable) {
    if (level <= Log.ERROR) {
        log(tag, Log.ERROR, null, throwable)
    }
}
