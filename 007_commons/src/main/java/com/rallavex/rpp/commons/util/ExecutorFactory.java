/*
 * Static factory for instrumented executors: each method sanitises the name with
 * MonitoringUtils.fixSimonName, picks a thread factory that names threads from it, and builds an
 * RppExecutor or RppScheduledExecutor with pool sizes and a queue matching the standard single,
 * cached, fixed and scheduled shapes. All but newPriorityThreadPool call init before returning; on
 * RppExecutor that keeps core threads from timing out and prestarts them, so threads exist before
 * the first task.
 */
package com.rallavex.rpp.commons.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * Creates a thread pool that all work is instrumented with measurement/monitoring of pending work and actual execution
 * time taken. Simon measures the wait time and the execution time as well.
 *
 * The current interface is a drop-in replacement for Executor and ExecutorService interfaces and can be used to wrap
 * any default java.util.concurrent objects in your code.
 *
 *
 * Monitoring names are namespaced and are nested for Queued stats versus the actual run task stats.
 *
 * eg, for an executor named "incoming-mw-requests" the following orthogonal stat sets will be generated:
 *
 * rpp.executor.incoming-mw-requests.task.&lt;taskName&gt;.queue <br/>
 * rpp.executor.incoming-mw-requests.task.&lt;taskName&gt;.run <br/>
 *
 */
public class ExecutorFactory {

    /**
     * Thread factory giving every thread the same sanitised name, with a priority set only when it
     * differs from the normal one.
     */
    public static final class ProxThreadFactory implements ThreadFactory {

        private final String name;
        private int priority;
        private final boolean daemonThread;

        public ProxThreadFactory(boolean newDaemon, String newBaseName) {
            super();
            this.priority = Thread.NORM_PRIORITY;
            this.daemonThread = newDaemon;
            // fixSimonName turns a null or empty base name into an empty string, so threads from
            // this factory get that name rather than Thread's generated one.
            this.name = MonitoringUtils.fixSimonName(newBaseName);
        }

        public void setThreadPriority(int threadPriority) {
            this.priority = threadPriority;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = createThread(r, name, daemonThread);
            if (Thread.NORM_PRIORITY != priority) {
                thread.setPriority(priority);
            }
            return thread;
        }

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * A null name falls back to Thread's own generated name; the daemon flag is applied in
         * both cases.
         */
        public static Thread createThread(Runnable r, final String name, boolean daemonThread) {
            Thread thread;
            if (null != name) {
                thread = new Thread(r, name);
            } else {
                thread = new Thread(r);
            }
            thread.setDaemon(daemonThread);
            return thread;
        }
    }

    /**
     * Thread factory naming threads baseName.N with N from an atomic counter; the first thread is
     * numbered 1 because incrementAndGet starts from 0.
     */
    public static final class IncrementingNameThreadFactory implements ThreadFactory {

        private final String baseName;
        private final AtomicInteger incrementor;
        private int priority;
        private boolean daemonThread;

        public IncrementingNameThreadFactory(String newBaseName) {
            incrementor = new AtomicInteger();
            priority = Thread.NORM_PRIORITY;
            daemonThread = false;
            // The trailing dot separates the counter, e.g. "Worker Pool" sanitises to "WorkerPool"
            // because the space is dropped, giving threads "WorkerPool.1", "WorkerPool.2" and so
            // on.
            this.baseName = MonitoringUtils.fixSimonName(newBaseName) + ".";
        }

        public IncrementingNameThreadFactory(String newBaseName, boolean newDaemon) {
            this(newBaseName);
            this.daemonThread = newDaemon;
        }

        public void setThreadPriority(int threadPriority) {
            this.priority = threadPriority;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = ProxThreadFactory.createThread(r, baseName + incrementor.incrementAndGet(), daemonThread);
            // Unlike ProxThreadFactory, priority is always set here, even when it is the normal
            // one.
            thread.setPriority(priority);
            return thread;
        }

        /**
         * @return the name
         */
        public String getName() {
            // Strips the dot added in the constructor, so the executor gets the bare sanitised
            // name.
            return baseName.substring(0, baseName.length() - 1);
        }
    }

    private ExecutorFactory() {
        // static only
    }

    public static RppExecutorService newNamedSingleThreadExecutor(String newName, boolean newDaemon) {
        final ProxThreadFactory threadFactory = new ProxThreadFactory(newDaemon, newName);
        return newSingleThreadExecutor(threadFactory);
    }

    /**
     * One thread over an unbounded LinkedBlockingQueue: extra tasks wait in order rather than
     * being rejected.
     */
    public static RppExecutorService newSingleThreadExecutor(String name) {
        return new RppExecutor(MonitoringUtils.fixSimonName(name), 1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new ProxThreadFactory(false, name)).init();
    }

    public static RppExecutorService newSingleThreadExecutor(ProxThreadFactory threadFactory) {
        return new RppExecutor(MonitoringUtils.fixSimonName(threadFactory.getName()), 1, 1, 0L, TimeUnit.NANOSECONDS,
                new LinkedBlockingQueue<Runnable>(), threadFactory).init();
    }

    public static RppScheduledExecutorService newSingleThreadScheduledExecutor(String name) {

        return new RppScheduledExecutor(MonitoringUtils.fixSimonName(name), 1, new ProxThreadFactory(false, name))
                .init();
    }

    public static RppScheduledExecutorService newSingleThreadScheduledExecutor(ProxThreadFactory threadFactory) {

        // No fixSimonName here, since ProxThreadFactory already sanitised its name in its
        // constructor.
        return new RppScheduledExecutor(threadFactory.getName(), 1, threadFactory).init();
    }

    /**
     * Cached-pool shape: with no core threads init prestarts nothing; the SynchronousQueue hands
     * each task straight to a thread, a new thread is created when none is idle, and idle threads
     * end after 60 seconds.
     */
    public static RppExecutorService newCachedThreadPool(IncrementingNameThreadFactory factory) {
        return new RppExecutor(MonitoringUtils.fixSimonName(factory.getName()), 0, Integer.MAX_VALUE, 60L,
                TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), factory).init();
    }

    public static RppExecutorService newCachedThreadPool(String name, boolean newDaemon) {
        return newCachedThreadPool(new IncrementingNameThreadFactory(MonitoringUtils.fixSimonName(name), newDaemon));
    }

    public static RppExecutorService newCachedThreadPool(String name) {
        return newCachedThreadPool(MonitoringUtils.fixSimonName(name), false);
    }

    public static RppScheduledExecutorService newScheduledThreadPool(String name, int corePoolSize) {
        final String fixedName = MonitoringUtils.fixSimonName(name);
        // The same sanitised name serves both for monitoring and as the thread name base.
        return new RppScheduledExecutor(fixedName, corePoolSize, new IncrementingNameThreadFactory(fixedName)).init();
    }

    public static RppExecutorService newFixedThreadPool(String name, int nThreads) {
        return newFixedThreadPool(new IncrementingNameThreadFactory(MonitoringUtils.fixSimonName(name)), nThreads);
    }

    /**
     * Core and maximum are both nThreads over an unbounded queue, so once init has prestarted them
     * the pool keeps nThreads threads and queues the rest.
     */
    public static RppExecutorService newFixedThreadPool(IncrementingNameThreadFactory factory, int nThreads) {
        return new RppExecutor(MonitoringUtils.fixSimonName(factory.getName()), nThreads, nThreads, 0L,
                TimeUnit.NANOSECONDS, new LinkedBlockingQueue<Runnable>(), factory).init();
    }

    public static RppExecutorService newPriorityThreadPool(String name, int coreThreads, int maxThreads, long delay,
            TimeUnit unit) {

        // Unlike the other methods this one does not call init, so core threads start only as
        // tasks arrive; RppExecutor also raises maxThreads to coreThreads when it is smaller.
        return new RppExecutor(MonitoringUtils.fixSimonName(name), coreThreads, maxThreads, delay, unit,
                new LinkedBlockingQueue<Runnable>(), new IncrementingNameThreadFactory(name));
    }

}
