/*
 * Holds the list of advertised link modes as an ethtool option. Its text is the name followed by
 * each mode, space separated, which the ADVERTISE pattern parses back.
 */
package com.rallavex.rpp.networkconfig.ethtool;

import com.google.common.base.Joiner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Advertise configuration option.
 */
public final class AdvertiseOption extends EthToolOption<List<AdvertiseValue>> {
    public AdvertiseOption(final AdvertiseValue... values) {
        // A null varargs array becomes an empty list instead of a null value.
        super(values != null ? Arrays.asList(values) : Collections.<AdvertiseValue> emptyList());
    }

    private AdvertiseOption(final List<AdvertiseValue> values) {
        super(values);
    }

    @Override
    public String getName() {
        return OptionName.ADVERTISE.name().toLowerCase();
    }

    @Override
    public String toString() {
        // With FULL_1000 and HALF_100 this prints "advertise full/1000 half/100". An empty list
        // leaves a trailing space after the name.
        return Joiner.on(" ").join(getName(),
            Joiner.on(" ").join(getValue()));
    }

    @Override
    public AdvertiseOption clone() {
        return new AdvertiseOption(value);
    }

}
