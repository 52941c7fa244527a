package com.rallavex.rpp.networkconfig.bonding;

/**
 * Options for fail over MAC policy.
 */
public enum FailOverMacPolicy {

    NONE, ACTIVE, FOLLOW;

    /**
     * Lower-case so rendered options parse back through upper-casing valueOf.
     */
    @Override
    public String toString() {
        return this.name().toLowerCase();
    }
}
