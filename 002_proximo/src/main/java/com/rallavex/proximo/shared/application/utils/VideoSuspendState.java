package com.rallavex.proximo.shared.application.utils;

/**
 * The VideoSuspendState enumeration describes the possible states used by sharing source for video
 * settings.
 * 
 */
public enum VideoSuspendState {
    /**
     * This is the initial state of the Sharing Source call upon connection to the conference.
     * Determination of its video suspend state will be made based on external factors, such as the
     * client type of the source (HDX versus HDCP endpoint).
     */
    DEFAULT,
    /**
     * The Sharing Source's main video is currently suspended, and should not be forwarded to other
     * participants.
     */
    SUSPENDED,
    /**
     * The Sharing Source's main video is currently active, and should be forwarded to other
     * participants.
     */
    RESUMED
}
