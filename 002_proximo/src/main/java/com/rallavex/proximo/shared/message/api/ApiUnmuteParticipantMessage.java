/*
 * Carries a request from the external API to unmute a participant; it holds no fields, so its type
 * alone conveys the request, and the nested Signal type is its matching application signal.
 */
package com.rallavex.proximo.shared.message.api;

import com.rallavex.proximo.shared.application.utils.ApplicationSignal;
import com.rallavex.proximo.shared.message.ApplicationMessage;

public class ApiUnmuteParticipantMessage extends ApplicationMessage implements ApiMessage {
    private static final long serialVersionUID = -3671197389982338526L;

    public static class Signal extends ApplicationSignal {
        private static final long serialVersionUID = 1L;
        @Override public String toString() { return "ApiUnmuteParticipantMessage.Signal"; }
    }

    @Override public String toString() { return "ApiUnmuteParticipantMessage"; }
    
}
