package com.rallavex.proximo.shared.message;

import com.rallavex.proximo.shared.application.utils.Conference;

import javax.management.ObjectName;

/**
 * MixerChangedMessage indicates a mixer is changed for a conference. Player
 * should drop the old mixer and allocate a new mixer.
 */
public class MixerChangedMessage extends ApplicationMessage {
    private static final long serialVersionUID = 6723012258609293013L;

    private Conference conf;

    /**
     * The mixer being replaced; handlers match it against a call's media server location.
     */
    private ObjectName oldLocation;

    public MixerChangedMessage(ObjectName mixerLocation, Conference conf) {
        this.oldLocation = mixerLocation;
        this.conf = conf;
    }

    public Conference getConference() {
        return conf;
    }

    public ObjectName getOldLocation() {
        return oldLocation;
    }
}
