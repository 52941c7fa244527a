package com.rallavex.rpp.networkconfig.bonding;

/**
 * The up delay used to turn on a slave after its link has been reported active.
 */
public final class UpDelayOption extends BondingOption<Integer> {

    /**
     * Constructor with a number of ms to delay before activating the slave.
     *
     * @param delayTimeInMilliseconds
     *            the number of millisecond to delay for
     */
    public UpDelayOption(final int delayTimeInMilliseconds) {
        // Stored as given; zero and negatives are not rejected here or by fromString's UPDELAY
        // case.
        super(delayTimeInMilliseconds);
    }

    @Override
    public String getName() {
        return OptionName.UPDELAY.name().toLowerCase();
    }

}
