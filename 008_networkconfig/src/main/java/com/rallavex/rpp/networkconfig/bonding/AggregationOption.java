package com.rallavex.rpp.networkconfig.bonding;

/**
 * The 802.3ad aggregation slave selection policy.
 */
public final class AggregationOption extends BondingOption<AggregationValue> {

    /**
     * Constructor with a supplied aggregation policy value.
     *
     * @param value
     *            the bonding policy to use
     */
    public AggregationOption(final AggregationValue value) {
        super(value);
    }

    /**
     * Renders as ad_select, which fromString maps back to AD_SELECT by upper-casing.
     */
    @Override
    public String getName() {
        return OptionName.AD_SELECT.name().toLowerCase();
    }

}
