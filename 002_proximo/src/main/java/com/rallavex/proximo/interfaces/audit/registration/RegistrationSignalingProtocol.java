package com.rallavex.proximo.interfaces.audit.registration;

/**
 * The signaling protocol used to signal a registration.
 */
public enum RegistrationSignalingProtocol {
    /**
     * A registration using the SIP signaling protocol.
     */
    SIP,

    /**
     * A registration using the H.323 signaling protocol.
     */
    H323
}
