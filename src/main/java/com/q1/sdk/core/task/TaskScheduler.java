/*
 * A static singleton that builds three shared executors when the class loads: an IO pool, a
 * single-thread scheduler handed to CancellationTokenSource, and uiExecutor, which runs commands
 * inline. On an Android runtime the IO pool comes from TaskExecutors; elsewhere it is a cached
 * thread pool.
 */
package com.q1.sdk.core.task;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class TaskScheduler {
    private static final TaskScheduler instance = new TaskScheduler();

    private final ExecutorService ioExecutor;
    private final Executor uiExecutor;
    private final ScheduledExecutorService scheduledExecutor;

    /**
     * True when java.runtime.name contains "android" in any letter case; a missing property counts
     * as not Android.
     */
    private static boolean isAndroidRuntime() {
        String runtime = System.getProperty("java.runtime.name");
        if (runtime == null) {
            return false;
        }

        String lowerCase = runtime.toLowerCase(Locale.US);
        return lowerCase.contains("android");
    }

    /**
     * Runs each command on the calling thread and counts nested execute calls per thread. Calls at
     * depths 1 to 15 run inline. The 16th nested call goes to the IO executor, where it starts on
     * another thread with its own count, which bounds stack growth from recursive execute calls.
     */
    static private class DepthLimitedExecutor implements Executor {
        private static final int MAX_DEPTH = 15;
        private ThreadLocal<Integer> depth = new ThreadLocal<Integer>();

        /**
         * Removes the ThreadLocal entry when the count returns to zero, so idle threads keep no
         * stored value.
         */
        private int decrementDepth() {
            Integer depth = this.depth.get();
            if (depth == null) {
                depth = 0;
            }

            --depth;
            if (depth == 0) {
                this.depth.remove();
            } else {
                this.depth.set(depth);
            }

            return depth;
        }

        private int incrementDepth() {
            Integer depth = this.depth.get();
            if (depth == null) {
                depth = 0;
            }

            ++depth;
            this.depth.set(depth);
            return depth;
        }

        @Override
        public void execute(Runnable command) {
            incrementDepth();
            try {
                if (this.depth.get() <= MAX_DEPTH) {
                    command.run();
                } else {
                    getIoExecutor().execute(command);
                }
            } finally {
                decrementDepth();
            }
        }
    }

    private TaskScheduler() {
        this.ioExecutor = isAndroidRuntime() ? TaskExecutors.newBackgroundExecutor() :
                Executors.newCachedThreadPool();
        this.scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        this.uiExecutor = new DepthLimitedExecutor();
    }

    public static ExecutorService getIoExecutor() {
        return instance.ioExecutor;
    }

    static Executor getUiExecutor() {
        return instance.uiExecutor;
    }

    static ScheduledExecutorService getScheduledExecutor() {
        return instance.scheduledExecutor;
    }
}
