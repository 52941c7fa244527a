package com.rallavex.rpp.commons.util;

import java.util.concurrent.Callable;

/**
 * Decorator/Adapter to gather JavaSimon stats for internal execution of queued workers
 *
 * <i>Singleton access only</i>
 * Example:
 * <pre>
 * myExecObj.execute(new SomeRunnable());
 * </pre>
 * with execution logic replace adapted as such:
 * <pre>
 *  myExecutor.execute(MonitorAdaptor.INSTANCE.adapt(new SomeRunnable(), "myExecutorName","someTaskName"));
 * </pre>
 * with added stat monitoring. Generated Simon stats:
 *  - rpp.executor.myExecutorName.task.someTaskName.queue   <-- time between adding task and dequeue+start
 *  - rpp.executor.myExecutorName.task.someTaskName.run     <-- time from task start until finished
 *
 *
 */
public final class MonitorAdaptor {

    /**
     * Stateless singleton; every method builds a new wrapper.
     */
    public static final MonitorAdaptor INSTANCE = new MonitorAdaptor();

    private MonitorAdaptor() {
        // Singleton only
    }

    /**
     * Adapt a Runnable task object with unnamed task name
     *
     * @deperecated name your Runnable so that the delegate methods using the Executor name use the same task name
     */
    @Deprecated
    public final Runnable adaptRerunnable(Runnable r, String execName) {

        return adapt(r, MonitoringUtils.fixExecName(execName));
    }

    /**
     * Adapt a Runnable task object inline with the given task name
     *
     * @deperecated coding standards exceptions: This method name is potentially confusing in navigation among the overloaded methods
     */
    @Deprecated
    public final Runnable adaptRerunnable(Runnable r, String execName, String taskName) {

        return adapt(r, MonitoringUtils.fixExecName(execName), taskName);
    }

    /**
     * Adapt a Runnable task object with unnamed task name
     *
     * @deperecated name your Runnable so that the delegate methods using the Executor name use the same task name
     */
    @Deprecated
    public final Runnable adapt(Runnable r, String execName) {

        // fixExecName maps a null, empty or dot-leading name to UnnamedExecutor.
        return new RunnableMonitor(r, MonitoringUtils.fixExecName(execName), MonitoringUtils.UNNAMED_TASK_NAME);
    }

    /**
     * Adapt a Runnable task object inline with the given task name
     *
     * @deperecated Use explicit BaseExecutor extender, either {@link RppExecutor} or {@link RppScheduledExecutor}
     */
    @Deprecated
    public final Runnable adapt(Runnable r, String execName, String taskName) {

        return new RunnableMonitor(r, MonitoringUtils.fixExecName(execName), taskName);
    }

    /**
     * Skips fixExecName, so execName must already be a fixed name, as RppExecutor supplies. The
     * task name is still fixed in MonitorableTask. Wrapping starts the queue stopwatch at once, so
     * wrap just before handing the task to an executor.
     */
    public final Runnable adaptFast(Runnable r, String execName, String taskName) {

        return new RunnableMonitor(r, execName, taskName);
    }

    /**
     * Adapt a Callable task object
     *
     * @deprecated possible naming collision at runtime using all these methods in an implementing object. Use explicit
     *             BaseExecutor extender, either {@link RppExecutor} or {@link RppScheduledExecutor}
     */
    @Deprecated
    public final <T> Callable<T> adapt(Callable<T> c, String execName) {

        return new CallableMonitor<T>(c, MonitoringUtils.fixExecName(execName), MonitoringUtils.UNNAMED_TASK_NAME);
    }

    /**
     * Adapt a Callable task object
     *
     * @deprecated coding standards exceptions: This method name is potentially confusing in navigation among the
     *             overloaded methods.
     */
    @Deprecated
    public final <T> Callable<T> adapt(Callable<T> c, String execName, String taskName) {

        return new CallableMonitor<T>(c, MonitoringUtils.fixExecName(execName), taskName);
    }

    public final <T> Callable<T> adaptFast(Callable<T> c, String execName, String taskName) {

        return new CallableMonitor<T>(c, execName, taskName);
    }
}
