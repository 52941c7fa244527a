/*
 * Enumerates the alias kinds a registration may carry, by addressing scheme.
 */
package com.rallavex.proximo.interfaces.audit.registration;

public enum RegistrationAliasType {
    H323ID,
    E164,
    EMAIL,
    URL,
    MOBILE_UIM,
    PARTY_NUMBER,
    TRANSPORT_ADDRESS,
    SIP_URI,
    TEL_URI
}
