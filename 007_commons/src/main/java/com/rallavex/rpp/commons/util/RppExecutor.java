package com.rallavex.rpp.commons.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Instrumented execution service using the {@link ThreadPoolExecutor} implementation.
 *
 */
public class RppExecutor extends ThreadPoolExecutor implements RppExecutorService, RppLifecycle {

    private String executorName;

    /**
     * This constructor and the handler-only one build their own IncrementingNameThreadFactory from
     * the raw name.
     */
    protected RppExecutor(String newName, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue) {
        // Math.max lifts maximumPoolSize to corePoolSize, so core 4 with max 2 gives max 4 and the
        // parent never rejects that pair.
        super(corePoolSize, Math.max(corePoolSize, maximumPoolSize), keepAliveTime, unit, workQueue,
                new ExecutorFactory.IncrementingNameThreadFactory(newName));
        this.executorName = MonitoringUtils.fixExecName(newName);
    }

    /**
     * Creates a new {@code RppExecutor} with the given initial parameters and default rejected execution handler. The
     * {@code newName} name is used as the monitoring name of this executor.
     *
     * @param corePoolSize    the number of threads to keep in the pool, even if they are idle, unless
     *                        {@code allowCoreThreadTimeOut} is set
     * @param maximumPoolSize the maximum number of threads to allow in the pool
     * @param keepAliveTime   when the number of threads is greater than the core, this is the maximum time that excess
     *                        idle threads will wait for new tasks before terminating.
     * @param unit            the time unit for the {@code keepAliveTime} argument
     * @param workQueue       the queue to use for holding tasks before they are executed. This queue will hold only
     *                        the {@code Runnable} tasks submitted by the {@code execute} method.
     * @param threadFactory   the factory to use when the executor creates a new thread
     * @throws IllegalArgumentException if {@code corePoolSize} or {@code keepAliveTime} less than zero, or
     *                                  if {@code maximumPoolSize} less than or equal to zero, or if
     *                                  {@code corePoolSize} greater than {@code maximumPoolSize}
     * @throws NullPointerException     if {@code workQueue} or {@code threadFactory} are null.
     */
    public RppExecutor(String newName, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, Math.max(corePoolSize, maximumPoolSize), keepAliveTime, unit, workQueue, threadFactory);
        this.executorName = MonitoringUtils.fixExecName(newName);
    }

    protected RppExecutor(String newName, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, Math.max(corePoolSize, maximumPoolSize), keepAliveTime, unit, workQueue,
                new ExecutorFactory.IncrementingNameThreadFactory(newName), handler);
        this.executorName = MonitoringUtils.fixExecName(newName);
    }

    protected RppExecutor(String newName, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, Math.max(corePoolSize, maximumPoolSize), keepAliveTime, unit, workQueue, threadFactory,
                handler);
        this.executorName = MonitoringUtils.fixExecName(newName);
    }

    protected RppExecutor init() {
        // Core threads never time out and all start now, so the pool is ready before the first
        // task. With a core size of 0, nothing starts.
        super.allowCoreThreadTimeOut(false);
        super.prestartAllCoreThreads();
        return this;
    }

    /**
     * Executes the given command at some time in the future with unnamed task. The command may execute in a new thread,
     * in a pooled thread, or in the calling thread, at the discretion of the <code>Executor</code> implementation.
     * <p>
     * @param r the runnable task
     *
     * @throws RejectedExecutionException            if this task cannot be accepted for execution
     * @throws NullPointerException                  if command is null
     */
    @Override
    public void execute(Runnable r) {
        final Runnable newR;
        // A Future here is a task already wrapped by submit(), which hands its FutureTask to
        // execute. Wrapping it again would record it a second time under UnnamedTask.
        if (r instanceof Future<?>) {
            newR = r;
        } else {
            newR = MonitorAdaptor.INSTANCE.adaptFast(r, executorName, MonitoringUtils.UNNAMED_TASK_NAME);
        }
        super.execute(newR);
    }

    /**
     * Executes the given command at some time in the future with named task. The command may execute in a new thread,
     * in a pooled thread, or in the calling thread, at the discretion of the <code>Executor</code> implementation.
     * <p>
     * @param r the runnable task
     *
     * @throws RejectedExecutionException            if this task cannot be accepted for execution
     * @throws NullPointerException                  if command is null
     */
    @Override
    public void execute(String taskName, Runnable r) {
        final Runnable newR;
        if (r instanceof Future<?>) {
            newR = r;
        } else {
            newR = MonitorAdaptor.INSTANCE.adaptFast(r, executorName, taskName);
        }
        super.execute(newR);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {

        // The callable is wrapped before the parent builds its FutureTask, so queue timing starts
        // at submission.
        return super.submit(MonitorAdaptor.INSTANCE.adaptFast(task, executorName, MonitoringUtils.UNNAMED_TASK_NAME));
    }

    @Override
    public <T> Future<T> submit(String taskName, Callable<T> task) {

        return super.submit(MonitorAdaptor.INSTANCE.adaptFast(task, executorName, taskName));
    }

    @Override
    public Future<?> submit(Runnable task) {

        return super.submit(MonitorAdaptor.INSTANCE.adaptFast(task, executorName, MonitoringUtils.UNNAMED_TASK_NAME));
    }

    @Override
    public Future<?> submit(String taskName, Runnable task) {

        return super.submit(MonitorAdaptor.INSTANCE.adaptFast(task, executorName, taskName));
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {

        return super.submit(MonitorAdaptor.INSTANCE.adaptFast(task, executorName, MonitoringUtils.UNNAMED_TASK_NAME),
                result);
    }

    @Override
    public <T> Future<T> submit(String taskName, Runnable task, T result) {

        return super.submit(MonitorAdaptor.INSTANCE.adaptFast(task, executorName, taskName), result);
    }

    @Override
    public String serviceName() {
        return executorName;
    }

    @Override
    public Status serviceStatus() {
        // isTerminating is checked first because isShutdown is also true while tasks are still
        // finishing.
        return isTerminating() ? Status.SHUTTING_DOWN : //
                (isShutdown() ? Status.SHUTDOWN : Status.AVAILABLE);
    }

    @Override
    public void startup(final Callback callback) {
        // Starts nothing; it only reports the current status.
        callback.onServiceTransition(serviceName(), serviceStatus());
    }

    @Override
    public void shutdown(final Callback callback) {
        // Shutdown runs on its own thread so the caller is not blocked. It waits in one-minute
        // slices until termination, ignoring interrupts, and the callback always fires with the
        // resulting status.
        final long MINUTE = TimeUnit.MINUTES.toNanos(1);
        new Thread(serviceName() + "-Shutdown") {
            @Override
            public void run() {
                try {
                    RppExecutor.this.shutdown();
                    while (RppExecutor.this.isTerminating()) {
                        try {
                            RppExecutor.this.awaitTermination(MINUTE, TimeUnit.NANOSECONDS);
                        } catch (InterruptedException ex) {}
                    }
                } finally {
                    callback.onServiceTransition(RppExecutor.this.serviceName(), RppExecutor.this.serviceStatus());
                }
            }
        }.start();
    }

    @Override
    public void shutdownNow(final Callback callback) {
        new Thread(serviceName() + "-ShutdownNow") {
            @Override
            public void run() {
                try {
                    // The tasks returned by shutdownNow are dropped. The callback may report
                    // SHUTTING_DOWN if running tasks have not yet ended.
                    RppExecutor.this.shutdownNow();
                } finally {
                    callback.onServiceTransition(RppExecutor.this.serviceName(), RppExecutor.this.serviceStatus());
                }
            }
        }.start();
    }
}
