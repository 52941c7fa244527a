package com.rallavex.proximo.util;

/**
 * Runs tasks one at a time in submission order. execute returns as soon as the task is queued, not
 * when it has run.
 */
public interface RunnableQueue
{
    /**
     * Set the NDC name used for the tasks of this queue
     *
     * @param ndcName
     */
    void setNdcName(String ndcName);

    /**
     * Execute the runnable in this queue
     * Proceed once the runnable has been added (but not yet executed)
     * 
     * @param taskName the name of this task, if any, to include in the ndc
     * @param r the runnable
     */
    void execute(String taskName, Runnable r);

    /**
     * Count the number of runnables waiting in this instance
     *
     * @return count of runnables
     */
    int size();
}
