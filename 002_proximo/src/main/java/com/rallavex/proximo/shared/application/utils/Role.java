package com.rallavex.proximo.shared.application.utils;

/**
 * The Role of a Call in a conference identifies the responsibilities of the Call in control and access to the conference. 
 */
public enum Role {
    /**
     * Declaration order fixes ordinals, so reordering changes ordinal() and compareTo results.
     */
    ADMINISTRATOR,
    CREATOR,
    MODERATOR,
    PARTICIPANT,
    OBSERVER,
    CONTENT_ONLY
}
