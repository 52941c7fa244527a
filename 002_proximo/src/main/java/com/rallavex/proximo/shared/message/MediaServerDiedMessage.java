package com.rallavex.proximo.shared.message;

import javax.management.ObjectName;

/**
 * MediaServerDiedMessage conveys a message to application. Media server
 * disconnected from this bridge.
 */
public class MediaServerDiedMessage extends ApplicationMessage {

    /**
     * The handler copies this reference into the signal when it throws, so a later setLocation
     * does not reach that signal.
     */
    private ObjectName location;

    public MediaServerDiedMessage(ObjectName location) {
        this.location = location;
    }

    /**
     * Setter for location
     * 
     * @param location the location to set
     */
    public void setLocation(ObjectName location) {
        this.location = location;
    }

    /**
     * Getter for location
     * 
     * @return the location
     */
    public ObjectName getLocation() {
        return location;
    }
}
