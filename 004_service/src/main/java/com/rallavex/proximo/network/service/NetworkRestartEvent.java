/*
 * A RESTART event whose serviceOnly flag is fixed at construction and read back through
 * isServiceOnly.
 */
package com.rallavex.proximo.network.service;

public class NetworkRestartEvent extends AbstractNetworkEvent {
	private final boolean serviceOnly;
	
	public NetworkRestartEvent(boolean serviceOnly) {
		super(NetworkEventType.RESTART);
		this.serviceOnly = serviceOnly;
	}

	public boolean isServiceOnly() {
		return this.serviceOnly;
	}
}
