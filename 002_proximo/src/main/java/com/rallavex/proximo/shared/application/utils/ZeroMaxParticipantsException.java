package com.rallavex.proximo.shared.application.utils;

/**
 * Exception thrown when a conference creation fails due to the value of
 * <code>maxParticipants</code> being zero.
 */
public class ZeroMaxParticipantsException extends ConferenceInitException {
    private static final long serialVersionUID = 2414281446828843013L;

    /**
     * Passes both the DisconnectReason and the message to ConferenceInitException.
     */
    public ZeroMaxParticipantsException(DisconnectReason reason, String msg) {
        super(reason, msg);
    }
    
}
