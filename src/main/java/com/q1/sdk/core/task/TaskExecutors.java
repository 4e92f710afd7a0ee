/*
 * Builds the background thread pool and supplies a main-thread executor. Pool sizes come from the
 * processor count: with 4 processors, corePoolSize is 5 and maxPoolSize is 9.
 * newBackgroundExecutor pairs corePoolSize with an unbounded LinkedBlockingQueue, so once the core
 * threads are busy, tasks wait in the queue rather than starting more threads. Core timeout lets
 * idle threads exit after one second.
 */
package com.q1.sdk.core.task;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TaskExecutors {
    private static final TaskExecutors INSTANCE = new TaskExecutors();

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    static final int corePoolSize = cpuCount + 1;
    static final int maxPoolSize = cpuCount * 2 + 1;

    private final Executor mainExecutor = new MainThreadExecutor();

    private static class MainThreadExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
            // Makes a new Handler on the main looper for each call; commands run on the UI thread
            // in the order they are posted.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(command);
        }
    }
    private TaskExecutors(){
    }

    public static ExecutorService  newBackgroundExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, Integer.MAX_VALUE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
        enableCoreTimeout(executor, true);
        return executor;
    }

    public static void enableCoreTimeout(ThreadPoolExecutor executor, boolean enabled) {
        if (Build.VERSION.SDK_INT >= 9) {
            executor.allowCoreThreadTimeOut(enabled);
        }
    }
    public static Executor getMainExecutor() {
        return INSTANCE.mainExecutor;
    }

}
