/*
 * Wraps a half or full duplex mode as an ethtool option named "duplex".
 */
package com.rallavex.rpp.networkconfig.ethtool;

/**
 * Duplex option.
 */
public final class DuplexOption extends EthToolOption<DuplexValue> {

    public DuplexOption(final DuplexValue value) {
        super(value);
    }

    @Override
    public String getName() {
        return OptionName.DUPLEX.name().toLowerCase();
    }

    @Override
    public DuplexOption clone() {
        // The clone reuses the same enum constant, which holds no mutable state.
        return new DuplexOption(value);
    }

}
