// Stand-in for the app maker's com.sky framework (not published): runs Tasks on a worker pool.
package com.sky.wrapper.core.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskScheduler {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static <T> void execute(Task<T> task) {
        POOL.execute(() -> {
            T result = task.doInBackground();
            new Handler(Looper.getMainLooper()).post(() -> task.onSuccess(result));
        });
    }
}
