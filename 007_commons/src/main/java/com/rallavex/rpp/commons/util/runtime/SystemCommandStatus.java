package com.rallavex.rpp.commons.util.runtime;

public enum SystemCommandStatus {
    IDLE, RUNNING, // .. states above are considered "not ended"

    FAILED_TO_START, // .. this and the following states are considered "ended"
    ENDED_SUCCESS, ENDED_FAILURE, ENDED_TIMEOUT, ENDED_KILLED;

    /**
     * Relies on declaration order: statuses added after FAILED_TO_START count as ended. A null
     * status throws.
     */
    public static boolean isEnded(SystemCommandStatus status) {
        return FAILED_TO_START.ordinal() <= status.ordinal();
    }
}
