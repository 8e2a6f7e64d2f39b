package com.cd.bestreels.utils

import android.os.Process
import android.util.Log

object CDAppProtect {

    /**
     * Notes the protected process; the native guard that VideoApplication starts does the checks.
     */
    fun protect() {
        // Only logs the pid; it performs no checks itself.
        Log.i("CDAppProtect", "protect pid ${Process.myPid()}")
    }
}
