package com.rallavex.proximo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Supplies executors for PROXIMO. Each environment has an implementation
 * that uses its own scheduler.
 */
public interface ExecutorProvider {
	/**
	 * @see Executors#newSingleThreadScheduledExecutor()
	 */
	ScheduledExecutorService newSingleThreadScheduledExecutor(String threadName);

	/**
	 * @see Executors#newScheduledThreadPool(int)
	 */
	ScheduledExecutorService newScheduledThreadPool(String threadName, int corePoolSize);

	/**
	 * @see Executors#newCachedThreadPool()
	 */
	ExecutorService newCachedThreadPool(String threadName, boolean daemon);
}
