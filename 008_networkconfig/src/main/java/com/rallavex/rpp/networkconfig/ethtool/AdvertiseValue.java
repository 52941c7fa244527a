package com.rallavex.rpp.networkconfig.ethtool;

/**
 * Advertise possible values.
 */
public enum AdvertiseValue {
    HALF_10("0x001"),
    FULL_10("0x002"),
    HALF_100("0x004"),
    FULL_100("0x008"),
    HALF_1000("0x010"),
    FULL_1000("0x020"),
    FULL_2500("0x8000"),
    FULL_10000("0x1000"),
    FULL_20000MLD2("0x20000"),
    FULL_20000KR2("0x40000");

    private final String hexValue;

    private AdvertiseValue(final String hexValue) {
        this.hexValue = hexValue;
    }

    @Override
    public String toString() {
        // Underscores become slashes, e.g. FULL_1000 prints as "full/1000" and FULL_20000KR2 as
        // "full/20000kr2", which match the "(full|half)/digits and letters" part of the advertise
        // pattern.
        return this.name().toLowerCase().replaceAll("_", "/");
    }

    /**
     * Accepts either the stored hex string exactly or the slash form. Null or unmatched input
     * throws IllegalArgumentException.
     */
    public static AdvertiseValue fromString(final String strValue) {
        for (final AdvertiseValue value : AdvertiseValue.values()) {
            if (value.hexValue.equals(strValue) || value.toString().equals(strValue)) {
                return value;
            }
        }

        throw new IllegalArgumentException("No such hexValue: " + strValue);
    }

}
