/*
 * Static helpers that submit a Callable or Runnable to the given ListeningExecutorService and
 * return its future, typed only as a plain Future.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class ListeningExecutorServiceForwarding {

    public static Future submit(ListeningExecutorService executorService, Callable task) {
        return executorService.submit(task);
    }

    /**
     * The returned future completes with the supplied result once the Runnable finishes.
     */
    public static Future submit(ListeningExecutorService executorService, Runnable task, @ParametricNullness Object result) {
        return executorService.submit(task, result);
    }

    public static Future submit(ListeningExecutorService executorService, Runnable task) {
        return executorService.submit(task);
    }
}
