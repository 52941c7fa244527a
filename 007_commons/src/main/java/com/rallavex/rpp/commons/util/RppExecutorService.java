/*
 * Extends ExecutorService so each execute and submit form has a twin that takes a task name ahead
 * of the task, and redeclares the unnamed forms next to them.
 */
package com.rallavex.rpp.commons.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public interface RppExecutorService extends ExecutorService
{
	public void execute(Runnable task);

	public void execute(String taskName, Runnable task);

	public <T> Future<T> submit(Callable<T> task);

	public <T> Future<T> submit(String taskName, Callable<T> task);

	public Future<?> submit(Runnable task);

	public Future<?> submit(String taskName, Runnable task);

	public <T> Future<T> submit(Runnable task, T result);

	public <T> Future<T> submit(String taskName, Runnable task, T result);
}
