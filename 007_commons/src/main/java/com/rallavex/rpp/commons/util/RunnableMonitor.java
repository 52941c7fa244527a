/*
 * Wraps a Runnable so the thread takes the executor name while it runs, with taskStarted and
 * taskComplete around the call; the previous thread name comes back afterward, even when the task
 * throws.
 */
package com.rallavex.rpp.commons.util;

public class RunnableMonitor extends MonitorableTask implements Runnable
{
	protected final Runnable task;

	protected RunnableMonitor(Runnable task, String executorName, String taskName)
	{
		super(executorName, taskName);
		this.task = task;
	}

	@Override
	public final void run()
	{
		String threadName = Thread.currentThread().getName();
		Thread.currentThread().setName(executorName);

		taskStarted();
		try
		{ task.run(); }
		finally
		{
			taskComplete();
			Thread.currentThread().setName(threadName);
		}
	}
}
