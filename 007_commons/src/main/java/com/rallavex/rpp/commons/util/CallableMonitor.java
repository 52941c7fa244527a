package com.rallavex.rpp.commons.util;

import java.util.concurrent.Callable;

/**
 * Decorator/Adapter to gather JavaSimon stats for internal execution of queued workers
 *
 *
 */
public class CallableMonitor<T> extends MonitorableTask implements Callable<T> {

    private final Callable<T> task;

    /**
     * Do not directly use this constructor. Use a {@link MonitorAdaptor} instead:
     * {@link MonitorAdaptor#adapt(Callable, String)} or {@link MonitorAdaptor#adapt(Callable, String, String)}
     */
    protected CallableMonitor(Callable<T> r, String executorName, String taskName) {
        super(executorName, taskName);
        task = r;
    }

    @Override
    public T call() throws Exception {
        // While the task runs, the worker thread carries the executor name. The finally block
        // stops the run stopwatch and restores the old thread name, even if the task throws.
        final String threadName = Thread.currentThread().getName();
        Thread.currentThread().setName(executorName);
        taskStarted();
        try {
            return task.call();
        } finally {
            taskComplete();
            Thread.currentThread().setName(threadName);
        }
    }
}
