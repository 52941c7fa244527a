package com.rallavex.rpp.networkconfig.bonding;

/**
 * ARP Interval option.
 */
public final class ArpIntervalOption extends BondingOption<Integer> {

    /**
     * Constructor with a supplied time value in milliseconds.
     *
     * @param intervalInMillis
     *            interval value in milliseconds
     */
    public ArpIntervalOption(final int intervalInMillis) {
        // Any int is kept, including zero and negatives; fromString applies no range check.
        super(intervalInMillis);
    }

    @Override
    public String getName() {
        return OptionName.ARP_INTERVAL.name().toLowerCase();
    }

}
