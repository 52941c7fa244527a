/*
 * Joins RppExecutorService with ScheduledExecutorService and adds, for schedule,
 * scheduleAtFixedRate and scheduleWithFixedDelay, a twin that takes a task name first.
 * RppScheduledExecutor implements it: named forms hand the taskName to its monitoring adaptor, and
 * unnamed forms use "UnnamedTask". The execute and submit forms are redeclared so that one
 * declaration serves both parent interfaces.
 */
package com.rallavex.rpp.commons.util;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public interface RppScheduledExecutorService extends RppExecutorService, ScheduledExecutorService
{
	public <V> ScheduledFuture<V> schedule(java.util.concurrent.Callable<V> task,
	                                       long delay, java.util.concurrent.TimeUnit unit);

	/**
	 * The name labels the task only; the delay is measured from the call in the given unit.
	 */
	public <V> ScheduledFuture<V> schedule(String taskName, Callable<V> task,
	                                       long delay, TimeUnit unit);

	public ScheduledFuture<?> schedule(Runnable command,
	                                   long delay, java.util.concurrent.TimeUnit unit);

	public ScheduledFuture<?> schedule(String taskName, Runnable command,
	                                   long delay, java.util.concurrent.TimeUnit unit);

	public ScheduledFuture<?> scheduleAtFixedRate(Runnable command,
	                                              long initialDelay,
	                                              long period,
	                                              java.util.concurrent.TimeUnit unit);

	/**
	 * Period is measured from start to start, so a late run is followed by runs that catch up.
	 */
	public ScheduledFuture<?> scheduleAtFixedRate(String taskName, Runnable command,
	                                              long initialDelay,
	                                              long period,
	                                              java.util.concurrent.TimeUnit unit);

	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command,
	                                                 long initialDelay,
	                                                 long delay,
	                                                 TimeUnit unit);

	/**
	 * The delay counts from the end of one run to the start of the next, so slow runs push the
	 * later ones back.
	 */
	public ScheduledFuture<?> scheduleWithFixedDelay(String taskName, Runnable command,
	                                                 long initialDelay,
	                                                 long delay,
	                                                 TimeUnit unit);

	/**
	 * All these match the RppExecutorService signatures exactly, so an implementation has one
	 * method for each pair.
	 */
	public void execute(Runnable task);

	public void execute(String taskName, Runnable task);

	public <T> Future<T> submit(Callable<T> task);

	public <T> Future<T> submit(String taskName, Callable<T> task);

	public Future<?> submit(Runnable task);

	public Future<?> submit(String taskName, Runnable task);

	public <T> Future<T> submit(Runnable task, T result);

	public <T> Future<T> submit(String taskName, Runnable task, T result);
}
