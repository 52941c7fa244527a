/*
 * Gives every network event a type, either CONFIGURATION or RESTART.
 */
package com.rallavex.proximo.network.service;

public interface NetworkEvent {
    public static enum NetworkEventType {
        CONFIGURATION,
        RESTART
    }
    
	NetworkEventType getEventType();
}
