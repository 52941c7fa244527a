package com.rallavex.rpp.networkconfig.bonding;

/**
 * Options for primary reselect policy.
 */
public enum PrimarySlaveReselectValue {

    ALWAYS, BETTER, FAILURE;

    /**
     * Lower-case output; fromString upper-cases input before valueOf.
     */
    @Override
    public String toString() {
        return this.name().toLowerCase();
    }
}
