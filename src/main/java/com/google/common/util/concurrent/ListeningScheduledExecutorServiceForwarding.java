/*
 * Static helpers that pass a task, its delays and a TimeUnit to the given
 * ListeningScheduledExecutorService and return its ScheduledFuture unchanged. Every delay is read
 * in the single timeUnit given.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ListeningScheduledExecutorServiceForwarding {

    public static ScheduledFuture schedule(ListeningScheduledExecutorService scheduler, Runnable runnable, long delay, TimeUnit timeUnit) {
        return scheduler.schedule(runnable, delay, timeUnit);
    }

    public static ScheduledFuture schedule(ListeningScheduledExecutorService scheduler, Callable callable, long delay, TimeUnit timeUnit) {
        return scheduler.schedule(callable, delay, timeUnit);
    }

    /**
     * The first run starts after initialDelay, and later runs start every delay units, measured
     * from the start of each run.
     */
    public static ScheduledFuture scheduleAtFixedRate(ListeningScheduledExecutorService scheduler, Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        return scheduler.scheduleAtFixedRate(runnable, initialDelay, delay, timeUnit);
    }

    /**
     * Here delay is measured from the end of one run to the start of the next.
     */
    public static ScheduledFuture scheduleWithFixedDelay(ListeningScheduledExecutorService scheduler, Runnable runnable, long initialDelay, long delay, TimeUnit timeUnit) {
        return scheduler.scheduleWithFixedDelay(runnable, initialDelay, delay, timeUnit);
    }
}
