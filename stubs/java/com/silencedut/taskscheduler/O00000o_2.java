// Stands in for TaskScheduler's Task (com.silencedut.taskscheduler); the library is not served by
// Maven Central. O00000Oo() runs in the background, its result goes to O000000o(R) on the main
// thread unless the task was cancelled.
package com.silencedut.taskscheduler;

import java.util.concurrent.Future;

public abstract class O00000o_2<R> {
    volatile boolean cancelled;
    Future<?> future;

    public abstract R O00000Oo() throws InterruptedException;

    public abstract void O000000o(R result);
}
