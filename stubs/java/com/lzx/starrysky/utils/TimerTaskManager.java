// Stands in for StarrySky's progress timer (com.lzx.starrysky.utils); the library is not served by
// Maven Central. Runs its task on the main thread once a second while started.
package com.lzx.starrysky.utils;

import android.os.Handler;
import android.os.Looper;

public class TimerTaskManager {
    private static final long PERIOD_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (task != null) {
                task.run();
            }
            handler.postDelayed(this, PERIOD_MS);
        }
    };

    public void setUpdateProgressTask(Runnable task) {
        this.task = task;
    }

    // Start; starting again restarts the count.
    public void startToUpdateProgress() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    // Stop.
    public void stopToUpdateProgress() {
        handler.removeCallbacks(tick);
    }

    // Stop and drop the task.
    public void removeUpdateProgressTask() {
        stopToUpdateProgress();
        task = null;
    }
}
