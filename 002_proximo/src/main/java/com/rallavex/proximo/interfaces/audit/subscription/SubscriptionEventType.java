/*
 * Subscription audit events: requests, accepts and rejects for subscribing, notifies and
 * termination, plus state.
 */
package com.rallavex.proximo.interfaces.audit.subscription;

public enum SubscriptionEventType {
    REQUEST_SUBSCRIPTION,
    ACCEPT_SUBSCRIPTION,
    NOTIFY,
    ACCEPT_NOTIFY,
    REJECT_NOTIFY,
    REJECT_SUBSCRIPTION,
    REQUEST_TERMINATE,
    ACCEPT_TERMINATE,
    SUBSCRIPTION_STATE
}
