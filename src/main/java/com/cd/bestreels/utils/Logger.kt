package com.cd.bestreels.utils

import android.util.Log

/**
 * The app's one logger, handed to the native guard; it writes to android.util.Log.
 */
class Logger(override var level: Int = Log.DEBUG) : coil.util.Logger {

    override fun log(tag: String, priority: Int, message: String?, throwable: Throwable?) {
        // The default level DEBUG drops only VERBOSE messages.
        if (priority < level) return
        // With neither a message nor a throwable, an empty line is logged.
        val text = listOfNotNull(message, throwable?.let { Log.getStackTraceString(it) })
        Log.println(priority, tag, text.joinToString("\n"))
    }
}
