package com.rallavex.rpp.networkconfig.bonding;

/**
 * Option of how to validate an ARP.
 */
public final class ArpValidateOption extends BondingOption<ArpValidateValue> {

    /**
     * Constructor with the supplied ARP validation method.
     *
     * @param value
     *            ARP validation method
     */
    public ArpValidateOption(final ArpValidateValue value) {
        super(value);
    }

    /**
     * Renders as arp_validate; the value prints lower-case, e.g. arp_validate=all.
     */
    @Override
    public String getName() {
        return OptionName.ARP_VALIDATE.name().toLowerCase();
    }
}
