package com.rallavex.rpp.networkconfig.bonding;

/**
 * Valid values for the aggregation policy.
 */
public enum AggregationValue {

    /**
     * Stable slave selection policy.
     */
    STABLE,
    /**
     * Bandwidth slave selection policy.
     */
    BANDWIDTH,
    /**
     * Count slave selection policy.
     */
    COUNT;

    /**
     * Lower-case form is written out; parsing upper-cases it, so input case does not matter.
     */
    @Override
    public String toString() {
        return this.name().toLowerCase();
    }
}
