/*
 * A ScheduledThreadPoolExecutor that passes each task it schedules, submits or executes through
 * MonitorAdaptor.INSTANCE.adaptFast, with the executor name and a task name ("UnnamedTask" when
 * none is given), before the base class schedules it; execute skips this for a Runnable that is
 * already a Future. Building the object does not configure the pool, so init() must follow to set
 * the cancel and shutdown policies, start the core threads and register a periodic purge of
 * cancelled tasks. As an RppLifecycle service, its status comes from the pool's shutdown state.
 * Shutdown requests run on a separate thread and report the resulting status to the callback.
 */
package com.rallavex.rpp.commons.util;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RppScheduledExecutor extends ScheduledThreadPoolExecutor implements RppScheduledExecutorService, RppLifecycle
{
	private static final Logger LOG = LoggerFactory.getLogger(RppScheduledExecutor.class);

	/**
	 * Holds the result of MonitoringUtils.fixExecName, which every adaptFast call receives and
	 * serviceName returns; the thread factory built in the first and third constructors gets the
	 * name as passed in.
	 */
	private final String executorName;

	/**
	 * Constructors only build the pool; callers must then call init(), which returns this so the
	 * two calls can be chained.
	 */
	protected RppScheduledExecutor(String executorName, int corePoolSize)
	{
		super(corePoolSize, new ExecutorFactory.IncrementingNameThreadFactory(executorName));
		this.executorName = MonitoringUtils.fixExecName(executorName);
	}

	protected RppScheduledExecutor(String executorName, int corePoolSize, ThreadFactory threadFactory)
	{
		super(corePoolSize, threadFactory);
		this.executorName = MonitoringUtils.fixExecName(executorName);
	}

	/**
	 * The handler decides what happens to tasks the pool refuses, for example after shutdown.
	 */
	protected RppScheduledExecutor(String executorName, int corePoolSize, RejectedExecutionHandler handler)
	{
		super(corePoolSize, new ExecutorFactory.IncrementingNameThreadFactory(executorName), handler);
		this.executorName = MonitoringUtils.fixExecName(executorName);
	}

	protected RppScheduledExecutor(String executorName, int corePoolSize, ThreadFactory threadFactory,
	                               RejectedExecutionHandler handler)
	{
		super(corePoolSize, threadFactory, handler);
		this.executorName = MonitoringUtils.fixExecName(executorName);
	}

	/**
	 * Steps run in a fixed order: the cancel policy, the shutdown policies and thread start all
	 * come before the purge task is scheduled on this same pool.
	 */
	protected RppScheduledExecutor init()
	{
		// Where the JVM has the method, a cancelled task leaves the queue at once; otherwise it
		// stays until the purge below removes it.
		setRemoveOnCancelPolicyReflect(true);

		// With both policies false, shutdown cancels queued tasks instead of running them,
		// including the zero-delay ones that execute and submit create.
		super.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
		super.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
		// Idle core threads never expire, and all of them start now, so the pool is at full size
		// before the first task arrives.
		super.allowCoreThreadTimeOut(false);
		super.prestartAllCoreThreads();

		// Runs purge() every 60 seconds, first 60 seconds after init, as a named task that goes
		// through the same adaptFast path as any other task.
		scheduleWithFixedDelay("RppScheduledExecutor-PurgeCancelledTasks", new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					RppScheduledExecutor.this.purge();
				}
				catch (ThreadDeath e)
				{
					// Rethrowing these two ends the periodic purge, because a periodic task that
					// throws is not run again.
					throw e;
				}
				catch (RejectedExecutionException e)
				{
					throw e;
				}
				catch (Throwable t)
				{
					// Any other Throwable is only logged, so the purge stays scheduled.
					LOG.error("Unexpected Throwable", t);
				}
			}
		}, 60, 60, TimeUnit.SECONDS);

		return this;
	}

	private void setRemoveOnCancelPolicyReflect(boolean value)
	{
		// The regex dot matches any character, so version strings starting with "1" followed by
		// 7, 8 or 9, or starting with "9" or a two-digit number, qualify. A missing property
		// defaults to "1.6.0" and skips the call.
		if(System.getProperty("java.version", "1.6.0").matches("(1.[789]|9|[1-9][0-9]).*"))
		{
			try
			{
				// getClass() is final, so super.getClass() returns the runtime class, and
				// getMethod finds the public method it inherits from ScheduledThreadPoolExecutor.
				Method setRemoveOnCancelPolicy = super.getClass().getMethod("setRemoveOnCancelPolicy", boolean.class);
				setRemoveOnCancelPolicy.invoke(this, value);
			}
			catch(ThreadDeath e)
			{ throw e; }
			catch (RejectedExecutionException e)
			{ throw e; }
			catch(NoSuchMethodException incompleteJDK)
			{
				// Only logged; cancelled tasks then wait in the queue until the periodic purge
				// removes them.
				LOG.error("Incomplete JDK : No such method : ScheduledThreadPoolExecutor.setRemoveOnCancelPolicy(boolean value)", incompleteJDK);
			}
			catch(Throwable t)
			{ LOG.error("Unexpected Throwable", t); }
		}
	}

	/**
	 * Delay and unit pass to the base class unchanged; only the task is replaced by its adapted
	 * form.
	 */
	@Override
	public <V> ScheduledFuture<V> schedule(java.util.concurrent.Callable<V> task,
	                                       long delay, java.util.concurrent.TimeUnit unit)
	{
		return super.schedule(MonitorAdaptor.INSTANCE.adaptFast(task, executorName, "UnnamedTask"), delay, unit);
	}

	@Override
	public <V> ScheduledFuture<V> schedule(String taskName, Callable<V> task,
	                                       long delay, java.util.concurrent.TimeUnit unit)
	{
		return super.schedule(MonitorAdaptor.INSTANCE.adaptFast(task, executorName, taskName), delay, unit);
	}

	@Override
	public ScheduledFuture<?> schedule(Runnable command,
	                                   long delay, java.util.concurrent.TimeUnit unit)
	{
		return super.schedule(MonitorAdaptor.INSTANCE.adaptFast(command, executorName, "UnnamedTask"), delay, unit);
	}

	@Override
	public ScheduledFuture<?> schedule(String taskName, Runnable command,
	                                   long delay, java.util.concurrent.TimeUnit unit)
	{
		return super.schedule(MonitorAdaptor.INSTANCE.adaptFast(command, executorName, taskName), delay, unit);
	}

	/**
	 * adaptFast runs once, and the base class reruns that same adapted Runnable each period.
	 */
	@Override
	public ScheduledFuture<?> scheduleAtFixedRate(Runnable command,
	                                              long initialDelay,
	                                              long period,
	                                              java.util.concurrent.TimeUnit unit)
	{
		return super.scheduleAtFixedRate(MonitorAdaptor.INSTANCE.adaptFast(command, executorName, "UnnamedTask"),
		                                 initialDelay,
		                                 period,
		                                 unit);
	}

	@Override
	public ScheduledFuture<?> scheduleAtFixedRate(String taskName, Runnable command,
	                                              long initialDelay,
	                                              long period,
	                                              java.util.concurrent.TimeUnit unit)
	{
		return super.scheduleAtFixedRate(MonitorAdaptor.INSTANCE.adaptFast(command, executorName, taskName),
		                                 initialDelay,
		                                 period,
		                                 unit);
	}

	@Override
	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command,
	                                                 long initialDelay,
	                                                 long delay,
	                                                 java.util.concurrent.TimeUnit unit)
	{
		return super.scheduleWithFixedDelay(MonitorAdaptor.INSTANCE.adaptFast(command, executorName, "UnnamedTask"),
		                                    initialDelay,
		                                    delay,
		                                    unit);
	}

	@Override
	public ScheduledFuture<?> scheduleWithFixedDelay(String taskName, Runnable command,
	                                                 long initialDelay,
	                                                 long delay,
	                                                 java.util.concurrent.TimeUnit unit)
	{
		return super.scheduleWithFixedDelay(MonitorAdaptor.INSTANCE.adaptFast(command, executorName, taskName),
		                                    initialDelay,
		                                    delay,
		                                    unit);
	}

	@Override
	public void execute(Runnable command)
	{
		final Runnable newR;
		// A Runnable that is also a Future, such as a FutureTask, is scheduled as it is; any other
		// Runnable is adapted under the default name.
		if(command instanceof Future)
		{ newR = command; }
		else
		{ newR = MonitorAdaptor.INSTANCE.adaptFast(command, executorName, "UnnamedTask"); }

		// super.schedule is called directly so the task does not go back through this class's
		// schedule override, which would adapt it a second time.
		super.schedule(newR, 0, TimeUnit.NANOSECONDS);
	}

	@Override
	public void execute(String taskName, Runnable task)
	{
		final Runnable newR;
		if(task instanceof Future)
		{ newR = task; }
		else
		{ newR = MonitorAdaptor.INSTANCE.adaptFast(task, executorName, taskName); }

		super.schedule(newR, 0, TimeUnit.NANOSECONDS);
	}

	/**
	 * Each submit form is a zero-delay super.schedule, so the Future it returns is the
	 * ScheduledFuture the base class creates.
	 */
	@Override
	public <T> Future<T> submit(Callable<T> task)
	{
		return super.schedule(MonitorAdaptor.INSTANCE.adaptFast(task, executorName, "UnnamedTask"), 0, TimeUnit.NANOSECONDS);
	}

	@Override
	public <T> Future<T> submit(String taskName, Callable<T> task)
	{
		return super.schedule(MonitorAdaptor.INSTANCE.adaptFast(task, executorName, taskName), 0, TimeUnit.NANOSECONDS);
	}

	@Override
	public Future<?> submit(Runnable task)
	{
		return super.schedule(MonitorAdaptor.INSTANCE.adaptFast(task, executorName, "UnnamedTask"), 0, TimeUnit.NANOSECONDS);
	}

	@Override
	public Future<?> submit(String taskName, Runnable task)
	{
		return super.schedule(MonitorAdaptor.INSTANCE.adaptFast(task, executorName, taskName), 0, TimeUnit.NANOSECONDS);
	}

	@Override
	public <T> Future<T> submit(Runnable task, T result)
	{
		// Executors.callable wraps the adapted Runnable so the Future yields result after the run.
		return super.schedule(Executors.callable(MonitorAdaptor.INSTANCE.adaptFast(task, executorName, "UnnamedTask"), result), 0, TimeUnit.NANOSECONDS);
	}

	@Override
	public <T> Future<T> submit(String taskName, Runnable task, T result)
	{
		return super.schedule(Executors.callable(MonitorAdaptor.INSTANCE.adaptFast(task, executorName, taskName), result), 0, TimeUnit.NANOSECONDS);
	}

	@Override
	public String serviceName()
	{ return executorName; }

	@Override
	public RppLifecycle.Status serviceStatus()
	{
		// isTerminating is tested first because a terminating pool also reports isShutdown; with
		// the order swapped it would read SHUTDOWN too early. Only AVAILABLE, SHUTTING_DOWN and
		// SHUTDOWN are ever returned.
		return isTerminating() ? Status.SHUTTING_DOWN :
			isShutdown() ? Status.SHUTDOWN :
				Status.AVAILABLE;
	}

	/**
	 * Starts nothing, since init already started the threads; it only reports the current status.
	 */
	@Override
	public void startup(RppLifecycle.Callback callback)
	{ callback.onServiceTransition(serviceName(), serviceStatus()); }

	private void shutdownInternal(RppLifecycle.Callback callback)
	{
		final long MINUTE = TimeUnit.MINUTES.toNanos(1);
		// The finally block reports the status even if shutdown() throws; after a normal wait that
		// status is SHUTDOWN.
		try
		{
			shutdown();

			// Waits in one-minute slices until the pool has terminated, so this call blocks for as
			// long as running tasks take.
			while(isTerminating())
			{
				// An interrupt is swallowed and the wait is retried, so an interrupt cannot end
				// the loop early.
				try
				{ this.awaitTermination(MINUTE, TimeUnit.NANOSECONDS); }
				catch (InterruptedException e) { }
			}
		}
		finally
		{ callback.onServiceTransition(serviceName(), serviceStatus()); }
	}

	@Override
	public void shutdown(final RppLifecycle.Callback callback)
	{
		// The shutdown runs on a new thread so the caller does not block; if creating or starting
		// that thread throws, the catch runs it inline, and the caller then waits for termination.
		try
		{
			/**
			 * shutdown in a separate thread
			 */
			new Thread(serviceName() + "-Shutdown")
			{
				@Override
				public void run()
				{ RppScheduledExecutor.this.shutdownInternal(callback); }
			}.start();
		}
		catch (Throwable outOfResources)
		{ shutdownInternal(callback); }
	}

	/**
	 * shutdownNow() interrupts running tasks and drops queued ones, and the list of unstarted
	 * tasks it returns is discarded. The callback fires without waiting, so it may report
	 * SHUTTING_DOWN while tasks are still finishing.
	 */
	private void shutdownNowInternal(RppLifecycle.Callback callback)
	{
		try
		{ this.shutdownNow(); }
		finally
		{ callback.onServiceTransition(serviceName(), serviceStatus()); }
	}

	/**
	 * Follows the same new-thread-or-inline pattern as shutdown(callback), with the thread named
	 * after the service plus "-ShutdownNow".
	 */
	@Override
	public void shutdownNow(final RppLifecycle.Callback callback)
	{
		try
		{
			/**
			 * shutdownNow in a separate thread
			 */
			new Thread(serviceName() + "-ShutdownNow")
			{
				@Override
				public void run()
				{ RppScheduledExecutor.this.shutdownNowInternal(callback); }
			}.start();
		}
		catch (Throwable outOfResources)
		{ shutdownNowInternal(callback); }
	}
}
