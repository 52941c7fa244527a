/*
 * Stores the event type each subclass passes to its constructor; getEventType returns it
 * unchanged.
 */
package com.rallavex.proximo.network.service;

public class AbstractNetworkEvent implements NetworkEvent {
    private final NetworkEventType eventType;

    public AbstractNetworkEvent(NetworkEventType eventType) {
        this.eventType = eventType;
    }

    public NetworkEventType getEventType() {
        return eventType;
    }
}
