/*
 * Turns an OkHttp call into a suspending request: the call is enqueued asynchronously and the
 * coroutine waits on its callback.
 */
package coil.util

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

internal suspend fun Call.executeAwait(): Response {
    return suspendCancellableCoroutine { continuation ->
        val callback = CallCallback(call = this, continuation = continuation)
        enqueue(callback)
        // The same callback object is also the cancellation handler.
        continuation.invokeOnCancellation(callback)
    }
}
