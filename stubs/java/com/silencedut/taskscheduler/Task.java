// Stands in for TaskScheduler's Task (com.silencedut.taskscheduler); the library is not served by
// Maven Central. doInBackground() runs in the background, its result goes to onSuccess(R) on the main
// thread unless the task was cancelled.
package com.silencedut.taskscheduler;

import java.util.concurrent.Future;

public abstract class Task<R> {
    volatile boolean cancelled;
    Future<?> future;

    public abstract R doInBackground() throws InterruptedException;

    public abstract void onSuccess(R result);
}
