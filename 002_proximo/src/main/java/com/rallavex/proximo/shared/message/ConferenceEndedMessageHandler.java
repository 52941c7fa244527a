/*
 * Turns any ConferenceEndedMessage into a thrown signal that carries the message's conference. The
 * disconnected subclass becomes a ConferenceDisconnectedSignal and every other
 * ConferenceEndedMessage becomes a ConferenceEndedSignal.
 */
package com.rallavex.proximo.shared.message;

import com.rallavex.proximo.shared.application.utils.ApplicationSignal;

/**
 * ConferenceEndedMessageHandler convert {@link ConferenceEndedMessage} into
 * {@link ConferenceEndedSignal}
 */
public class ConferenceEndedMessageHandler implements MessageHandler {

    @Override
    public void handleMessage(Message m) throws ApplicationSignal {
        // ConferenceDisconnectedMessage must be handled before
        // ConferenceEndedMessage
        if (m instanceof ConferenceDisconnectedMessage) {
            throw new ConferenceDisconnectedSignal("Conference disconnected", ( (ConferenceDisconnectedMessage) m).getConference());
        } else if (m instanceof ConferenceEndedMessage) {
            // Only the conference goes into the signal; the message's end reason is not passed on.
            throw new ConferenceEndedSignal("ConferenceEnded", ( (ConferenceEndedMessage) m).getConference());
        }
    }

    @Override
    public boolean isIncluded(Message m) {
        // Subclasses such as ConferenceDisconnectedMessage also pass this instanceof test.
        if (m instanceof ConferenceEndedMessage) {
            return true;
        } else {
            return false;
        }
    }

}
