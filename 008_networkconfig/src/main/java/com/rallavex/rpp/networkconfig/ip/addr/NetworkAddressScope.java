package com.rallavex.rpp.networkconfig.ip.addr;

/**
 * Address scope.
 */
public enum NetworkAddressScope {
    /**
     * Address is globally valid
     */
    GLOBAL,
    /**
     * Address is site-local
     */
    SITE,
    /**
     * Address is link-local (valid only for that interface)
     */
    LINK,
    /**
     * Address is loopback (valid only for that host)
     */
    HOST;
}
