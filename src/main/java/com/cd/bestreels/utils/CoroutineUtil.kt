package com.cd.bestreels.utils

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CoroutineUtil {

    /**
     * Suspends the caller until the block finishes; both the block and onSuccess run on
     * Dispatchers.IO, and onSuccess is called only when the block returns normally; otherwise
     * onError gets what the block threw.
     */
    suspend operator fun invoke(
        asyncBizBlock: () -> Unit,
        onError: (Throwable) -> Unit,
        onSuccess: (Unit) -> Unit
    ) = withContext(Dispatchers.IO) {
        try {
            asyncBizBlock()
        } catch (throwable: Throwable) {
            if (onError != null) {
                // onError runs directly when this already runs on the main thread, otherwise
                // it is posted to Dispatchers.Main.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    onError(throwable)
                } else {
                    this.launch(Dispatchers.Main) {
                        onError(throwable)
                    }
                }
            }
            return@withContext
        }.also {
            onSuccess(it)
        }
    }

    // Runs the block off the main thread and reports the outcome on the main thread;
    // onSuccess is skipped when the block fails or returns null.
    fun invokeFromJava(
        asyncBizBlock: () -> Any?,
        onError: (Throwable) -> Unit,
        onSuccess: (Any) -> Unit
    ) {
        // Fire-and-forget: nothing returns a Job, so the work cannot be cancelled or awaited by
        // the caller.
        GlobalScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    asyncBizBlock()
                } catch (exception: Throwable) {
                    withContext(Dispatchers.Main) {
                        onError(exception)
                    }
                    // Null marks failure here, so a block that legitimately returns null also
                    // skips onSuccess.
                    null
                }
            }
            result?.also {
                withContext(Dispatchers.Main) {
                    onSuccess(it)
                }
            }
        }
    }
}
