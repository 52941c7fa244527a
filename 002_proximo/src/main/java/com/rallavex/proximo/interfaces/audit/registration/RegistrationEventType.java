package com.rallavex.proximo.interfaces.audit.registration;

/**
 * Registration, terminate and keepalive each have request, accept and reject events. Reordering
 * the constants changes their ordinal() values.
 */
public enum RegistrationEventType {
    REQUEST_REGISTRATION,
    ACCEPT_REGISTRATION,
    REJECT_REGISTRATION,
    REQUEST_TERMINATE,
    ACCEPT_TERMINATE,
    REJECT_TERMINATE,
    REQUEST_KEEPALIVE,
    ACCEPT_KEEPALIVE,
    REJECT_KEEPALIVE,
    CALL_FORWARD,
    HUNT_GROUP,
    ALIAS_CHANGE,
    REGISTRATION_CONTROL,
    REGISTRATION_STATE,
    /**
     * Event check on the ACL policy for registration.
     */
    ACL_POLICY_CHECK,

    /**
     * Notifies that the registration has been moved to a peer.
     */
    REG_MOVED_TO_PEER,
}
