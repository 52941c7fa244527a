package com.rallavex.proximo.shared.message;

import com.rallavex.proximo.shared.application.utils.ApplicationSignal;
import com.rallavex.proximo.shared.application.utils.Conference;

/**
 * MixerChangedSignal notifies application a mixer has changed. Application
 * should drop off the current conference.
 */
public class MixerChangedSignal extends ApplicationSignal {
    private static final long serialVersionUID = 7288293668680446054L;

    private Conference conf;

    /**
     * Keeps the conference but not the old mixer location.
     */
    public MixerChangedSignal(Conference conf) {
        this.conf = conf;
    }

    public Conference getConference() {
        return conf;
    }
}
