/*
 * Authentication outcomes for H.235 or SIP, with NOT_APPLICABLE when neither applies.
 */
package com.rallavex.proximo.interfaces.audit;

public enum AuthenticationStatus {
    H235_AUTHENTICATION_SUCCEEDED,
    H235_AUTHENTICATION_FAILED,
    SIP_AUTHENTICATION_SUCCEEDED,
    SIP_AUTHENTICATION_FAILED,
    SIP_AUTHENTICATION_CHALLENGED,
    SIP_AUTHENTICATION_NOT_CHALLENGED,
    NOT_APPLICABLE
}
