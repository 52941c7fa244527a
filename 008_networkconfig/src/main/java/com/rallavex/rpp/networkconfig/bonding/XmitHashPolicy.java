package com.rallavex.rpp.networkconfig.bonding;

/**
 * Transmit hash policies of the bonding driver.
 */
public enum XmitHashPolicy {

    LAYER2, LAYER2_3, LAYER3_4, ENCAP2_3, ENCAP3_4;

    /**
     * The driver's text, e.g. layer3+4; BondingOption reads it back with '+' taken as '_'.
     */
    @Override
    public String toString() {
        return this.name().toLowerCase().replace('_', '+');
    }
}
