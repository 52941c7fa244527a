package com.rallavex.rpp.networkconfig.ethtool;

/**
 * Configuration Option for offload settings.
 */
public class OffloadOption extends EthToolOption<OffloadOptionValue> {

    public OffloadOption(final OffloadOptionValue value) {
        super(value);
    }

    @Override
    public String getName() {
        // Returns "offload", while toString and parsing use the "-K" cmdKey.
        return OptionName.OFFLOAD.name().toLowerCase();
    }

    /**
     * The output of this option must meet its corresponding pattern, which for the offload type is: cmdKey spacer offloadValue,
     * where the offload value is devName offloadType on/off ... offloadType on/off
     */
    @Override
    public String toString() {
        // Output is e.g. "-K eth0 gro off", the form the OFFLOAD pattern and fromString read back.
        return OptionName.OFFLOAD.getCmdKey() + " " + value.toString();
    }

    @Override
    public OffloadOption clone() {
        return new OffloadOption(value);
    }

}
