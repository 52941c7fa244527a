package com.rallavex.rpp.networkconfig.bonding;

/**
 * The fail over MAC option determines which MAC address policy the bonding driver uses when the active slave changes.
 */
public final class FailOverMacOption extends BondingOption<FailOverMacPolicy> {

    /**
     * Constructor with a supplied policy value.
     *
     * @param value
     *            the fail over MAC policy
     */
    public FailOverMacOption(final FailOverMacPolicy value) {
        super(value);
    }

    /**
     * Key is fail_over_mac; values render lower-case, e.g. fail_over_mac=follow, which fromString
     * parses back.
     */
    @Override
    public String getName() {
        return OptionName.FAIL_OVER_MAC.name().toLowerCase();
    }
}
