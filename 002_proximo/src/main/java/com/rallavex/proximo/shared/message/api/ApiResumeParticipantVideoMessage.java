/*
 * Carries a request from the external API to resume a participant's video; it holds no fields, so
 * its type alone conveys the request, and the nested Signal type is its matching application
 * signal.
 */
package com.rallavex.proximo.shared.message.api;

import com.rallavex.proximo.shared.application.utils.ApplicationSignal;
import com.rallavex.proximo.shared.message.ApplicationMessage;

public class ApiResumeParticipantVideoMessage extends ApplicationMessage implements ApiMessage {
    private static final long serialVersionUID = 7596326919668915421L;

    public static class Signal extends ApplicationSignal {
        private static final long serialVersionUID = 1L;
        @Override public String toString() { return "ApiResumeParticipantVideoMessage.Signal"; }
    }

    @Override public String toString() { return "ApiResumeParticipantVideoMessage"; }

}
