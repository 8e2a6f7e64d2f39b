package com.cd.bestreels.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Nothing here cancels the scope, so it lasts as long as the process.
 */
object ScopeProvider {
    /**
     * One failed job does not cancel the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
