/*
 * Subscription states: trying, active, rejected, ended by the endpoint, or timed out.
 */
package com.rallavex.proximo.interfaces.audit.subscription;

public enum SubscriptionStatus {
    REJECTED,
    TERMINATED_BY_ENDPOINT,
    TRYING,
    ACTIVE,
    TIMED_OUT
}
