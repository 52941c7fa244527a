package com.rallavex.rpp.networkconfig.bonding;

/**
 * The primary slave interface name.
 */
public final class PrimaryInterfaceOption extends BondingOption<String> {

    /**
     * Constructor with a supplied interface name.
     *
     * @param interfaceName
     *            the primary interface name to use
     */
    public PrimaryInterfaceOption(final String interfaceName) {
        // The name is kept as given; a null name renders as "primary=null" through string
        // concatenation.
        super(interfaceName);
    }

    @Override
    public String getName() {
        return OptionName.PRIMARY.name().toLowerCase();
    }
}
