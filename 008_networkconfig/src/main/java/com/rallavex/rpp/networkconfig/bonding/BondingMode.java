package com.rallavex.rpp.networkconfig.bonding;

/**
 * Valid bonding modes.
 */
public enum BondingMode {

    /**
     * Each code is the kernel's numeric mode; toString returns it, so IEEE_8023AD renders as
     * mode=4.
     */
    BALANCE_RR("0"),
    ACTIVE_BACKUP("1"),
    BALANCE_XOR("2"),
    BROADCAST("3"),
    IEEE_8023AD("4"),
    BALANCE_TLB("5"),
    BALANCE_ALB("6");

    private final String modeText;

    private BondingMode(final String modeText) {
        this.modeText = modeText;
    }

    @Override
    public String toString() {
        return this.modeText;
    }

    /**
     * Create a bonding mode from a String value. The string value must be formatted "X" - where X is the integer
     * representation of the bonding mode value. These are the values that the Linux kernel uses to define the bonding
     * mode.
     *
     * @param text
     *            the textual representation of the bonding mode
     * @return a BondingMode instance representing the mode
     */
    public static BondingMode fromString(final String text) {
        // Only the digit strings "0" to "6" match; mode names are rejected, and null throws
        // IllegalArgumentException.
        for(final BondingMode mode : BondingMode.values()) {
            if(mode.modeText.equals(text)) {
                return mode;
            }
        }
        throw new IllegalArgumentException("No such bonding mode: " + text);
    }
}
