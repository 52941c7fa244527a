/*
 * Carries a request, arriving through the external API, to mute a participant's audio; the message
 * holds no fields, so its type alone conveys the request, and the nested Signal is its matching
 * application signal.
 */
package com.rallavex.proximo.shared.message.api;

import com.rallavex.proximo.shared.application.utils.ApplicationSignal;
import com.rallavex.proximo.shared.message.ApplicationMessage;

public class ApiAudioMuteParticipantMessage extends ApplicationMessage implements ApiMessage {
    private static final long serialVersionUID = 6957741886457974342L;

    public static class Signal extends ApplicationSignal {
        private static final long serialVersionUID = 1L;
        @Override public String toString() { return "ApiAudioMuteParticipantMessage.Signal"; }
    }

    @Override public String toString() { return "ApiAudioMuteParticipantMessage"; }
    
}
