/*
 * Lets Java code use Kotlin Result: toResultCallback turns an Outcome handler into a Result
 * callback, and complete passes a success Result to an untyped callback.
 */
package app.result

import kotlin.jvm.JvmStatic

/**
 * Wraps a Kotlin [Result] so its value, exception and state can be read from Java.
 */
class Outcome<T>(val raw: Result<T>) {
    companion object {
        private fun <T> wrapAndInvoke(function: (Outcome<T>) -> Unit, result: Result<T>) {
            function(Outcome(result))
        }

        @JvmStatic
        fun <T> complete(value: T, callback: Any) {
            val result = Result.success<T>(value)
            // The callback must be a function taking a Result, or the cast throws.
            @Suppress("UNCHECKED_CAST")
            (callback as ((Result<T>) -> Unit)).invoke(result)
        }

        @JvmStatic
        fun <T> toResultCallback(function: (Outcome<T>) -> Unit): (Result<T>) -> Unit {
            return { result -> wrapAndInvoke(function, result) }
        }
    }

    /**
     * Null both on failure and on a success that holds null; check success to tell these apart.
     */
    val value: T? = if (raw.isFailure) null else raw.getOrNull()
    val exception: Throwable? = raw.exceptionOrNull()
    val success: Boolean = raw.isSuccess
    val failure: Boolean = raw.isFailure
}
