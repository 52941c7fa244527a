/*
 * Contract for an OSGi-hosted service that can be stopped on request.
 */
package com.rallavex.proximo.osgi;

public interface OsgiService {
	public void stopService();
}
