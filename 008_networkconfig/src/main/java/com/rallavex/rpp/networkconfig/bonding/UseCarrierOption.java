package com.rallavex.rpp.networkconfig.bonding;

/**
 * Specifies whether or not miimon should use MII or ETHTOOL ioctls vs. netif_carrier_ok() to determine the link status.
 * The value is written as 1 (use carrier) or 0.
 */
public final class UseCarrierOption extends BondingOption<Boolean> {

    /**
     * Constructor with whether to use carrier to determine the link status.
     *
     * @param useCarrier
     *            whether carrier should be used to determine link status
     */
    public UseCarrierOption(final boolean useCarrier) {
        super(useCarrier);
    }

    @Override
    public String getName() {
        return OptionName.USE_CARRIER.name().toLowerCase();
    }

    @Override
    public String toString() {
        // The inherited rendering would print true or false, but fromString's USE_CARRIER case
        // accepts only 0 or 1, e.g. use_carrier=1.
        return this.getName() + NAME_VALUE_SPLIT_CHAR + (this.value.booleanValue() ? "1" : "0");
    }

}
