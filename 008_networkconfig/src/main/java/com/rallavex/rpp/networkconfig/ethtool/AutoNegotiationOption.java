/*
 * Wraps an on/off autonegotiation flag as an ethtool option whose text is "autoneg on" or "autoneg
 * off".
 */
package com.rallavex.rpp.networkconfig.ethtool;

import com.google.common.base.Joiner;

/**
 * Autoneg configuration option.
 */
public final class AutoNegotiationOption extends EthToolOption<Boolean> {
    public AutoNegotiationOption(final boolean value) {
        super(value);
    }

    @Override
    public String getName() {
        return OptionName.AUTONEG.name().toLowerCase();
    }

    @Override
    public String toString() {
        // The Boolean value is unboxed here. When parsing, only the exact token "on" becomes true.
        return Joiner.on(" ").join(getName(), getValue() ? "on" : "off");
    }

    @Override
    public AutoNegotiationOption clone() {
        return new AutoNegotiationOption(value);
    }

}
