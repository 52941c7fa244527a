/*
 * Registration states, from trying and active through rejection, blocking, termination and
 * time-out.
 */
package com.rallavex.proximo.interfaces.audit.registration;

public enum RegistrationStatus {
    REJECTED,
    TERMINATED_BY_ENDPOINT,
    TERMINATED_BY_CALLSERVER,
    INACTIVE_MANUALLY_ADDED,
    BLOCKED_BY_REGISTRATION_POLICY,
    TRYING,
    ACTIVE,
    TIMED_OUT
}
