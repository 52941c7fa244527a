package com.rallavex.rpp.networkconfig.ip.addr;

/**
 * Network address type.<p>
 * For addresses that are not globally unique, we allow assigning an order number (see {@link NetworkAddress#getOrder()}).
 */
public enum NetworkAddressType {

    /**
     * Primary (one among many) unicast network interface address.
     */
    PRIMARY,
    /**
     * Secondary (explicitly configured) unicast network interface address (used on top of primary addresses).
     */
    SECONDARY,

    /**
     * Constant names are part of NetworkAddress.toString, so renaming one changes the identity and
     * hash of every address of that type.
     */
    GATEWAY,
    NETMASK,
    DNS,
    SRCADDR,
    NETWORK,

    VIRTUAL

}
