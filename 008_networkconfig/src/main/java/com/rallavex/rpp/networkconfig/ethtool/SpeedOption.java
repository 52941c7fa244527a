/*
 * Wraps a link speed as an ethtool option named "speed".
 */
package com.rallavex.rpp.networkconfig.ethtool;

/**
 * Speed configuration option.
 */
public final class SpeedOption extends EthToolOption<Integer> {
    public SpeedOption(final int speed) {
        // Parsed speeds come from Integer.valueOf, so digit strings beyond int range throw and are
        // logged instead of being built.
        super(speed);
    }

    @Override
    public String getName() {
        return OptionName.SPEED.name().toLowerCase();
    }

    @Override
    public SpeedOption clone() {
        return new SpeedOption(value);
    }
}
