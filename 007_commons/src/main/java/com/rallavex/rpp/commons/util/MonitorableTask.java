/*
 * Base for task wrappers that time two phases with JavaSimon stopwatches: the queue split starts
 * when the wrapper is built, taskStarted stops it and starts the run split, and taskComplete stops
 * that one. Subclasses call taskStarted and taskComplete around the wrapped work, in that order.
 */
package com.rallavex.rpp.commons.util;

import org.javasimon.SimonException;
import org.javasimon.SimonManager;
import org.javasimon.Split;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MonitorableTask {

    private static final Logger LOG = LoggerFactory.getLogger(MonitorableTask.class);

    protected Split taskEnqueueToStart = null;

    protected Split taskRunMon = null;

    protected final String monTaskRunName;

    protected final String executorName;
    protected final String taskName;

    protected MonitorableTask(final String newExecutorName, final String tskName) {
        super();

        this.executorName = newExecutorName;
        // The task name is cleaned against the executor name before either monitor name is built
        // from it.
        this.taskName = MonitoringUtils.fixTaskName(executorName, tskName);

        this.monTaskRunName = MonitoringUtils.getMonNameExecTaskRun(executorName, this.taskName);

        // A stopwatch failure is only logged: the split stays null, taskStarted skips stopping it,
        // and the task still runs.
        try {
            this.taskEnqueueToStart = SimonManager.getStopwatch(
                    MonitoringUtils.getMonNameExecTaskStart(executorName, taskName)).start();
        } catch (SimonException e) {
            LOG.warn("problem setting up stat monitoring for a task start:" + taskName, e);
        }
    }

    protected void taskStarted() {
        if (null != taskEnqueueToStart) {
            taskEnqueueToStart.stop();
        }
        try {
            // If the run stopwatch cannot be obtained, taskRunMon stays null and taskComplete does
            // nothing.
            this.taskRunMon = SimonManager.getStopwatch(monTaskRunName).start();
        } catch (SimonException e) {
            LOG.warn("problem with task run monitoring stats[{}], run without stats:{}", monTaskRunName, e.getMessage());
        }
    }

    protected void taskComplete() {
        if (null != this.taskRunMon) {
            this.taskRunMon.stop();
        }
    }

    /**
     * @return the executorName
     */
    public String getExecutorName() {
        return executorName;
    }

    /**
     * @return the taskName
     */
    public String getTaskName() {
        return taskName;
    }
}
