/*
 * Callback receiving a NetworkRestartEvent; handle may throw ProximoException.
 */
package com.rallavex.proximo.network.service;

import com.rallavex.proximo.shared.error.ProximoException;

public interface NetworkRestartEventListener {
	void handle(NetworkRestartEvent event) throws ProximoException;
}
