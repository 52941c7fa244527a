package com.rallavex.rpp.networkconfig.bonding;

/**
 * The policy for reselecting the primary slave.
 */
public final class PrimarySlaveReselectOption extends BondingOption<PrimarySlaveReselectValue> {

    /**
     * Constructor with the supplied value.
     *
     * @param value
     *            the value of the reselect method
     */
    public PrimarySlaveReselectOption(final PrimarySlaveReselectValue value) {
        super(value);
    }

    /**
     * Key is primary_reselect; values render lower-case, e.g. primary_reselect=better, and parse
     * back whatever their case.
     */
    @Override
    public String getName() {
        return OptionName.PRIMARY_RESELECT.name().toLowerCase();
    }

}
