// Stand-in for the maker's native protection library, which is not to be had here: it takes its
// arguments and logs them.
package com.tormelin.component.nativeguard

import android.content.Context
import android.util.Log
import coil.util.Logger

object CDNativeGuard {
    fun init(checks: IntArray, context: Context, logger: Logger) {
        logger.log("CDNativeGuard", Log.INFO, "init ${checks.joinToString()} for ${context.packageName}", null)
    }
}
