/*
 * Singleton ExecutorProvider that delegates each call unchanged to the rpp commons
 * ExecutorFactory, passing the thread name, pool size and daemon flag through.
 */
package com.rallavex.proximo;

import com.rallavex.rpp.commons.util.ExecutorFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public enum RppExecutorProvider implements ExecutorProvider {

	/**
	 * The enum's single constant gives one shared instance without explicit locking.
	 */
	INSTANCE;
	
	@Override
	public ScheduledExecutorService newSingleThreadScheduledExecutor(
			final String threadName) {
		return ExecutorFactory.newSingleThreadScheduledExecutor(threadName);
	}

	@Override
	public ScheduledExecutorService newScheduledThreadPool(
			final String name, final int size) {
		return ExecutorFactory.newScheduledThreadPool(name, size);
	}

	@Override
	public ExecutorService newCachedThreadPool(final String name, final boolean daemonThread) {
		return ExecutorFactory.newCachedThreadPool(name, daemonThread);
	}

}
