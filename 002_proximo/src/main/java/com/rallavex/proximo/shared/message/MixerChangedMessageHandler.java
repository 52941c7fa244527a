/*
 * Handles mixer changes for a single call. A MixerChangedMessage is included only when its old
 * mixer location equals the call's current media server location. Handling it throws a
 * MixerChangedSignal that carries the message's conference, and messages of any other type are
 * never included.
 */
package com.rallavex.proximo.shared.message;

import com.rallavex.proximo.shared.application.utils.ApplicationSignal;
import com.rallavex.proximo.shared.application.utils.Call;
import com.rallavex.proximo.util.LogTracer;

import javax.management.ObjectName;

/**
 * MixerChangedMessageHandler converts {@link MixerChangedMessage} into
 * MixerChangedSignal, which disconnects the caller from old conference.
 */
public class MixerChangedMessageHandler implements MessageHandler {
    private static final LogTracer log = LogTracer.getLog(MixerChangedMessageHandler.class);

    private Call call;

    public MixerChangedMessageHandler(Call call) {
        this.call = call;
    }

    @Override
    public void handleMessage(Message m) throws ApplicationSignal {
        // handleMessage does not repeat the location check; it relies on the caller testing
        // isIncluded first, as CompositeMessageHandler does.
        if (m instanceof MixerChangedMessage) {
            throw new MixerChangedSignal( ( (MixerChangedMessage) m).getConference());
        }
    }

    @Override
    public boolean isIncluded(Message m) {
        if (m instanceof MixerChangedMessage) {
            ObjectName oldLocation = ( (MixerChangedMessage) m).getOldLocation();
            // For example, a change on the mixer at server A is skipped by a call whose media
            // server is B.
            if (call.getMediaServerLocation().equals(oldLocation)) {
                log.debug("Include message on: " + oldLocation);
                return true;
            } else {
                log.debug("Skipping message for bridge: " + oldLocation + " because call is on: "
                          + call.getMediaServerLocation());
                return false;
            }
        } else {
            return false;
        }
    }

}
