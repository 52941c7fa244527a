package com.rallavex.proximo.shared.message;

import com.rallavex.proximo.shared.application.utils.ApplicationSignal;

/**
 * MediaServerDiedMessageHandler will throw a {@link MediaServerDiedSignal} when
 * handling a message that indicates the media server has disconnected from
 * us...
 */
public class MediaServerDiedMessageHandler implements MessageHandler {
    public MediaServerDiedMessageHandler() {
    }

    @Override
    public void handleMessage(Message m) throws ApplicationSignal {
        // Not filtered by location: every MediaServerDiedMessage becomes a signal, unlike the
        // mixer handler, which checks the call's server.
        if (m instanceof MediaServerDiedMessage) {
            throw new MediaServerDiedSignal( ( (MediaServerDiedMessage) m).getLocation());
        }
    }

    @Override
    public boolean isIncluded(Message m) {
        if (m instanceof MediaServerDiedMessage) {
            return true;
        }
        return false;
    }
}
