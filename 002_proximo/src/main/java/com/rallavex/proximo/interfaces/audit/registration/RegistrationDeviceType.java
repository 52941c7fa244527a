package com.rallavex.proximo.interfaces.audit.registration;

/**
 * The device type of a registration alias
 */
public enum RegistrationDeviceType {
    /**
     * An endpoint device.
     */
    ENDPOINT,

    /**
     * MCU device.
     */
    MCU,

    /**
     * Gateway device.
     */
    GATEWAY,

    /**
     * An external SIP peer.
     */
    EXTERNAL_SIP_PEER,

    /**
     * An MCU device acting as a gateway device.
     */
    MCU_GATEWAY
}
