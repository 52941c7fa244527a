package com.rallavex.rpp.networkconfig.bonding;

/**
 * The option for monitoring the interfaces to determine whether their link has been established.
 */
public final class MiiMonOption extends BondingOption<Integer> {

    /**
     * Constructor with a supplied time value.
     *
     * @param timeInMillis
     *            the time value in milliseconds
     */
    public MiiMonOption(final int timeInMillis) {
        // Any int is kept; e.g. new MiiMonOption(100) renders as miimon=100 via the inherited
        // toString.
        super(timeInMillis);
    }

    @Override
    public String getName() {
        return OptionName.MIIMON.name().toLowerCase();
    }
}
