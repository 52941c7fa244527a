/*
 * An application signal that holds the ObjectName location of the media server that disconnected,
 * which MediaServerDiedMessageHandler takes from a MediaServerDiedMessage.
 */
package com.rallavex.proximo.shared.message;

import com.rallavex.proximo.shared.application.utils.ApplicationSignal;

import javax.management.ObjectName;

public class MediaServerDiedSignal extends ApplicationSignal {
    private static final long serialVersionUID = 6880511024175568784L;
    private ObjectName location;

    public MediaServerDiedSignal(ObjectName location) {
        this.location = location;
    }

    public ObjectName getLocation() {
        return this.location;
    }
}
