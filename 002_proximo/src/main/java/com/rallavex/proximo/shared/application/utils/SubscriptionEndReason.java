/*
 * Lists the reasons a subscription can end, each with a fixed human-readable description that
 * getDescription returns when the end event is persisted. The constants cover normal endings,
 * shutdown, failures to resolve or validate the subscription, rejections by policy or transport,
 * and NOTIFY delivery failures.
 */
package com.rallavex.proximo.shared.application.utils;

/**
 * Used to indicate an end condition reason for
 * persisting a Subscription end event. 
 */
public enum SubscriptionEndReason {
    
    SUBSCRIPTION_ENDED_BY_ENDPOINT("Endpoint ended the subscription normally."),
    SHUTDOWN("Subscription ended due to DMA shutdown."),
    /**
     * Unlike the other constants, its description marks an ending that is not to be audited rather
     * than naming a cause.
     */
    NO_AUDIT("Do not audit this ending."),
    TARGET_DIALOG_MISMATCH("Subscription provided the Target-Dialog header but no such call was found."),
    SUBSCRIPTION_RESOLUTION_NOT_VALID("Subscription provided did not resolve to an appropriate destination for a subscription."),
    SUBSCRIPTION_NOT_RESOLVED("Subscription provided did not resolve in dial rules."),
    SUBSCRIPTION_UNSUPPORTED_SCHEME("Subscription dial rules resulted in an unsupported scheme."),
    SUBSCRIPTION_TIMED_OUT("Subscription timed out."),
    SUBSCRIPTION_MISSING_REQUIRED_HEADER("Subscription is missing a required header."),
    SUBSCRIPTION_UNSUPPORTED_EVENT("Subscription event type is unsupported."),
    SUBSCRIPTION_EXPIRES_TOO_BRIEF("Subscription expires value is too brief."),
    SUBSCRIPTION_TERMINATED_DUE_TO_CONFERENCE_END("Subscription was terminated due to the conference ending."),
    SUBSCRIPTION_REJECTED_DUE_TO_SECURITY_POLICY("Subscription was rejected due to system security policy."),
    SUBSCRIPTION_REJECTED_DUE_TO_UNSUPPORTED_TRANSPORT ("Subscription was rejected due to system supported protocol configuration."),
    ENDPOINT_DID_NOT_ACCEPT_NOTIFY("A response received for the sent Notify indicates it was not received successfully."),
    SENDING_NOTIFY_TIMED_OUT("A Notify message was sent and timed out due to lack of response."),
    /**
     * Fallback whose description says that no end reason code was supplied.
     */
    MISSING_REASON("Subscription end reason code missing. Please call support.");
    
    /**
     * Set once per constant by the constructor and never changed afterwards; getDescription
     * returns it unchanged.
     */
    private final String description;
    
    private SubscriptionEndReason(final String description) {
        this.description = description;
    }
    
    public String getDescription() {
        return description;
    }

}
