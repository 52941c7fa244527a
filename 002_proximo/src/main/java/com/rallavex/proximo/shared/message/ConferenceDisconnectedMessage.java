package com.rallavex.proximo.shared.message;

import com.rallavex.proximo.shared.application.utils.Conference;

/**
 * ConferenceDisconnectedMessage conveys a message to the execution session
 * to indicate that we should drop off this conference.
 */
public class ConferenceDisconnectedMessage extends ConferenceEndedMessage {
    private static final long serialVersionUID = 7499592499446381840L;

    /**
     * Passes no end reason, so getConferenceEndReason returns null for this message.
     */
    public ConferenceDisconnectedMessage(Conference conf) {
        super(conf);
    }
}
