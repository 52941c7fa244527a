package com.rallavex.proximo.shared.message;

/**
 * ConferenceEndReason indicates why a conference ended
 */
public enum ConferenceEndReason {
    /**
     * Messages compare these by identity in equals.
     */
    LAST_CALLER_HOOKED,
    EMPTY,
    DURATION_EXPIRED,
    CHAIRPERSON_EXIT,
    CHAIRPERSON_TERMINATED,
    API_TERMINATED
}
