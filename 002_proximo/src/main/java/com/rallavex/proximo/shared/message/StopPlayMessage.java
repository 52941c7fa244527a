package com.rallavex.proximo.shared.message;

/**
 * StopPlay message indicates that the call should stop playing
 * music.
 */
public class StopPlayMessage extends ApplicationMessage {

    /**
     * Carries no data; the type alone is the message.
     */
    private static final long serialVersionUID = 9188713634574422345L;
}
