/*
 * Callback receiving a NetworkConfigurationEvent; its handle method may throw ProximoException.
 */
package com.rallavex.proximo.network.service;

import com.rallavex.proximo.shared.error.ProximoException;

public interface NetworkConfigurationEventListener {
    void handle(NetworkConfigurationEvent event) throws ProximoException;
}
