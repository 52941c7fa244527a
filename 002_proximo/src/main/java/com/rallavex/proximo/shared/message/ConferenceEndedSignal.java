/*
 * An application signal that carries a text message and the conference that ended;
 * ConferenceEndedMessageHandler throws it, and ConferenceDisconnectedSignal extends it.
 */
package com.rallavex.proximo.shared.message;

import com.rallavex.proximo.shared.application.utils.ApplicationSignal;
import com.rallavex.proximo.shared.application.utils.Conference;

public class ConferenceEndedSignal extends ApplicationSignal {

    private static final long serialVersionUID = -5491760396182194793L;

    private Conference conf;

    public ConferenceEndedSignal(String message, Conference conference) {
        super(message);
        this.conf = conference;
    }

    public Conference getConference() {
        return conf;
    }

}
