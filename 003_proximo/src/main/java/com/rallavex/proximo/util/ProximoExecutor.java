/*
 * Extends ThreadPoolExecutor so that submitted and executed tasks run inside a MonitorAdaptor
 * wrapper labelled with the executor's name. Each time a task starts, the current queue length is
 * added to a JAMon monitor under that same name. The four constructors only forward to
 * ThreadPoolExecutor and store the name.
 */
package com.rallavex.proximo.util;

import com.jamonapi.MonitorFactory;
import com.rallavex.rpp.commons.util.MonitorAdaptor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ProximoExecutor extends ThreadPoolExecutor {

	/**
	 * Label shared by the queue-length samples and by every task wrapper, so all monitoring for
	 * this pool groups under one name.
	 */
	private String executorName;
	
	public ProximoExecutor(String executorName, int corePoolSize,
			int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
		this.executorName = executorName;
	}

	public ProximoExecutor(String executorName, int corePoolSize,
			int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				threadFactory);
		this.executorName = executorName;
	}

	public ProximoExecutor(String executorName, int corePoolSize,
			int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue,
			RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				handler);
		this.executorName = executorName;
	}

	public ProximoExecutor(String executorName, int corePoolSize,
			int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
			RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				threadFactory, handler);
		this.executorName = executorName;
	}
	
	/**
	 * Runs on the worker thread just before a task starts and samples how many tasks are still
	 * waiting. The value is only a snapshot, because other threads keep adding to the queue.
	 */
	@Override
	protected void beforeExecute(Thread t, Runnable r) {
		MonitorFactory.add(executorName, "queueLength", this.getQueue().size());
	}

	/**
	 * Futures arrive here from the submit overrides, whose task was already adapted before
	 * AbstractExecutorService wrapped it in a FutureTask. Wrapping it again would monitor it
	 * twice, so only other runnables are adapted here.
	 */
	@Override
	public void execute(Runnable runnable) {
		if (runnable instanceof Future) {
			super.execute(runnable);
		} else {
			Runnable wrapper = MonitorAdaptor.INSTANCE.adapt(runnable, executorName);
			super.execute(wrapper);
		}
	}

	@Override
	public <T> Future<T> submit(Callable<T> task) {
		return super.submit(MonitorAdaptor.INSTANCE.adapt(task, executorName));
	}

	@Override
	public Future<?> submit(Runnable task) {
		return super.submit(MonitorAdaptor.INSTANCE.adapt(task, executorName));
	}

	@Override
	public <T> Future<T> submit(Runnable task, T result) {
		return super.submit(MonitorAdaptor.INSTANCE.adapt(task, executorName), result);
	}

	
}
