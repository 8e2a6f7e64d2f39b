/*
 * Creates non-daemon threads at normal priority, named from a prefix, a pool number and a
 * per-thread counter. The pool number is shared by all factories and the counter is kept per
 * factory.
 */
package com.tormelin.component.deeplink.google.util

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory : ThreadFactory {
    private val group: ThreadGroup
    private val threadNumber = AtomicInteger(1)
    private val namePrefix: String
    private val daemon: Boolean = false
    private val priority: Int = Thread.NORM_PRIORITY

    /**
     * Uses the security manager's group when one is installed, otherwise the calling thread's
     * group.
     */
    constructor(prefix: String) : this(
        prefix,
        System.getSecurityManager()?.threadGroup ?: Thread.currentThread().threadGroup
    )

    constructor(prefix: String, threadGroup: ThreadGroup) {
        // If this is the second factory built and its prefix is "io", its threads are named
        // io-2-thread-1, io-2-thread-2, and so on.
        namePrefix = "$prefix-${poolNumber.getAndIncrement()}-thread-"
        group = threadGroup
    }

    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(group, runnable, namePrefix + threadNumber.getAndIncrement())
        // Failures to change the daemon status or priority are swallowed, so the thread is still
        // returned with the settings it inherited.
        try {
            if (thread.isDaemon != daemon) {
                thread.isDaemon = daemon
            }
            if (thread.priority != priority) {
                thread.priority = priority
            }
        } catch (ignored: Exception) {
        }
        return thread
    }

    companion object {
        // Shared across all factories so each pool gets its own number.
        private val poolNumber = AtomicInteger(1)
    }
}
