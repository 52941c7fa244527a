package com.rallavex.rpp.networkconfig.bonding;

/**
 * The down delay used to turn off a slave after its link has been reported down.
 */
public final class DownDelayOption extends BondingOption<Integer> {

    /**
     * Constructor with a number of ms to wait before disabling the slave.
     *
     * @param delayTimeInMilliseconds
     *            the number of ms to wait before disabling the slave
     */
    public DownDelayOption(final int delayTimeInMilliseconds) {
        // Stored as given; zero and negatives are not rejected here or by fromString's DOWNDELAY
        // case.
        super(delayTimeInMilliseconds);
    }

    @Override
    public String getName() {
        return OptionName.DOWNDELAY.name().toLowerCase();
    }

}
