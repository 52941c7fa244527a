/*
 * Describes a named service that reports a Status and passes each startup or shutdown outcome to a
 * Callback, with its name and the new status.
 */
package com.rallavex.rpp.commons.util;

public interface RppLifecycle
{
	enum Status { UNAVAILABLE, STARTING_UP, AVAILABLE, SHUTTING_DOWN, SHUTDOWN, FAULTED; }

	interface Callback
	{
		public void onServiceTransition(String serviceName, Status status);
	}

	public String serviceName();

	public Status serviceStatus();

	public void startup(Callback callback);

	public void shutdown(Callback callback);

	public void shutdownNow(Callback callback);
}
