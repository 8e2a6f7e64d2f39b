/*
 * Runs an unconsumed-purchase query for the handler on the IO dispatcher and suspends until it
 * finishes.
 */
package com.tormelin.component.pay.google

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun syncPurchases(store: GooglePurchaseHandler) {
    withContext(Dispatchers.IO) { QueryUnconsumedPurchases(store)() }
}
