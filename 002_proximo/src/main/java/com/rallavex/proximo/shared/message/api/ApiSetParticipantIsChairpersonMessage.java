/*
 * Carries a request from the external API to set whether a participant is chairperson, holding
 * that single flag, which is fixed at construction and read back through getIsChairperson.
 */
package com.rallavex.proximo.shared.message.api;

import com.rallavex.proximo.shared.application.utils.ApplicationSignal;
import com.rallavex.proximo.shared.message.ApplicationMessage;

public class ApiSetParticipantIsChairpersonMessage extends ApplicationMessage implements ApiMessage {

    public static class Signal extends ApplicationSignal {
        private static final long serialVersionUID = 1L;
        @Override public String toString() { return "ApiSetParticipantIsChairpersonMessage.Signal"; }
    }
        /**
         * The field is package-private, so other classes in this package can read or change it
         * directly, bypassing the getter.
         */
        boolean isChairperson;

    public ApiSetParticipantIsChairpersonMessage(boolean isChairperson) {
        this.isChairperson = isChairperson;
    }

    public boolean getIsChairperson() { return isChairperson; }

    @Override public String toString() { return "ApiSetParticipantIsChairpersonMessage"; }
}
