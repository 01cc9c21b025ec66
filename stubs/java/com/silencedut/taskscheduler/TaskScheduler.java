// Stands in for TaskScheduler (com.silencedut.taskscheduler); the library is not served by Maven
// Central. Runs work on a thread pool, results and posted runnables on the main thread.
package com.silencedut.taskscheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskScheduler {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Handler backgroundHandler;

    // Runs in the background.
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    // Runs a task: doInBackground() in the background, then onSuccess(result) on the main thread.
    public static <R> void execute(final Task<R> task) {
        task.cancelled = false;
        task.future = EXECUTOR.submit(() -> {
            try {
                final R result = task.doInBackground();
                MAIN_HANDLER.post(() -> {
                    if (!task.cancelled) {
                        task.onSuccess(result);
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    // Runs on the main thread.
    public static void runOnUIThread(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    // Cancels a task: it does not start if it has not yet, and its result is not delivered.
    public static void cancelTask(Task task) {
        task.cancelled = true;
        if (task.future != null) {
            task.future.cancel(false);
        }
    }

    // A handler on a background thread.
    public static synchronized Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("TaskScheduler");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }
}
