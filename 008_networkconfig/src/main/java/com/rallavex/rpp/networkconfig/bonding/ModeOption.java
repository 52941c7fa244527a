package com.rallavex.rpp.networkconfig.bonding;

/**
 * The bonding mode option.
 */
public final class ModeOption extends BondingOption<BondingMode> {

    /**
     * Constructor with a supplied bonding mode.
     *
     * @param mode
     *            the bonding mode to use
     */
    public ModeOption(final BondingMode mode) {
        super(mode);
    }

    @Override
    public String getName() {
        // This literal must equal OptionName.MODE lower-cased, or rendered output would not parse
        // back.
        return "mode";
    }

}
