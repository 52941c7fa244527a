package com.rallavex.proximo.network.service;

import com.rallavex.proximo.osgi.OsgiService;

/**
 * Service interface for managing and dispatching events related to Network Configuration.
 * 
 *
 */
public interface NetworkEventDispatcher extends OsgiService {
    /**
     * Interface fields are implicitly public static final. addListener and removeListener are
     * overloaded by listener type, so an object implementing both listener interfaces needs a cast
     * to pick one.
     */
    String serviceName = "rallavex.proximo:service=NetworkServiceEventDispatcher";

    /**
     * Add a new listener for network configuration events
     * @param listener the listener
     */
    void addListener(NetworkConfigurationEventListener listener);

    /**
     * Remove a network configuration listener
     * @param listener the listener to remove
     * @return TRUE if the listener was removed; FALSE otherwise
     */
    boolean removeListener(NetworkConfigurationEventListener listener);
    
    /**
     * Add a new listener for network restart events
     * @param listener the listener
     */
    void addListener(NetworkRestartEventListener listener);
    
    /**
     * Remove a network restart listener
     * @param listener the listener to remove
     * @return TRUE if the listener was removed; FALSE otherwise
     */
    boolean removeListener(NetworkRestartEventListener listener);
}
