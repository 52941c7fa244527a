/*
 * Checks that executors from ExecutorFactory name their threads after the executor and record a
 * JavaSimon queue stopwatch and a run stopwatch for each named task. It also checks that shutdown
 * reports SHUTDOWN to its listener and how MonitoringUtils turns free text into monitor names.
 */
package com.rallavex.rpp.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.javasimon.SimonManager;
import org.javasimon.Stopwatch;
import org.junit.Test;

public class ExecutorFactoryTest {

    /**
     * Reads how often the stopwatch of that name was used; the name must already be recorded, or
     * getSimon returns null.
     */
    private static long count(String name) {
        return ((Stopwatch) SimonManager.getSimon(name)).getCounter();
    }

    /** A named task runs on the executor's thread and its queue and run stopwatches are recorded. */
    @Test
    public void namedTaskRunsAndIsTimed() throws Exception {
        RppExecutorService exec = ExecutorFactory.newFixedThreadPool("k1 exec/pool", 1);
        // The name k1 exec/pool becomes k1exec.pool: the space is dropped and the slash becomes a
        // dot. The task name job one likewise becomes jobone.
        assertEquals("k1exec.pool", exec.submit("job one", () -> Thread.currentThread().getName()).get());
        assertEquals(1, count("rpp.executor.k1exec.pool.task.jobone.run"));
        assertEquals(1, count("rpp.executor.k1exec.pool.task.jobone.queue"));
        // submit hands its FutureTask to execute, which must not record it again as unnamed
        assertNull(SimonManager.getSimon("rpp.executor.k1exec.pool.task.UnnamedTask.run"));

        // The queue holds one status, and poll waits up to five seconds for the listener to send
        // it.
        BlockingQueue<RppLifecycle.Status> states = new ArrayBlockingQueue<>(1);
        ((RppLifecycle) exec).shutdown((name, status) -> states.add(status));
        assertEquals(RppLifecycle.Status.SHUTDOWN, states.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void scheduledTaskIsTimedAndShutdownEndsThePurge() throws Exception {
        RppScheduledExecutorService exec = ExecutorFactory.newSingleThreadScheduledExecutor("k1sched");
        // get waits for the delayed run, so the counter is read only after it has been recorded.
        exec.schedule("later", () -> 7, 10, TimeUnit.MILLISECONDS).get(5, TimeUnit.SECONDS);
        assertEquals(1, count("rpp.executor.k1sched.task.later.run"));

        BlockingQueue<RppLifecycle.Status> states = new ArrayBlockingQueue<>(1);
        ((RppLifecycle) exec).shutdown((name, status) -> states.add(status));
        assertEquals(RppLifecycle.Status.SHUTDOWN, states.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void monitorNames() {
        // Spaces are removed, the double slash becomes a single dot, and the leading and trailing
        // dots are dropped.
        assertEquals("myexec.pool", MonitoringUtils.fixSimonName(".my exec//pool."));
        assertEquals(MonitoringUtils.UNNAMED_EXEC_NAME, MonitoringUtils.fixExecName(".x"));
        // an already adapted task name loses the executor name it carries
        assertEquals("run", MonitoringUtils.fixTaskName("pool", "pool.run"));
        // A task name equal to the executor name leaves nothing after the prefix is removed, so it
        // falls back to UNNAMED_TASK_NAME.
        assertEquals(MonitoringUtils.UNNAMED_TASK_NAME, MonitoringUtils.fixTaskName("pool", "pool"));
    }
}
