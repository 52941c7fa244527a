package com.rallavex.proximo.shared.message;

import com.rallavex.proximo.shared.application.utils.Conference;

/**
 * ConferenceDisconnectedSignal is thrown to runtime execution session to drop off
 * this conference.
 */
public class ConferenceDisconnectedSignal extends ConferenceEndedSignal {
    private static final long serialVersionUID = 7752333473421644370L;

    /**
     * A catch for ConferenceEndedSignal also receives this subclass.
     */
    public ConferenceDisconnectedSignal(String message, Conference conference) {
        super(message, conference);
    }
}
