package com.rallavex.proximo.util.mscml;

/**
 * The fixed gain of a GainType: a level in dB, written as <fixed level="..."/>.
 */
public class FixedType {
    private final int level;

    public FixedType(int level) {
        this.level = level;
    }

    public String toString() {
        return String.format("<fixed level=\"%d\"/>\r\n", level);
    }
}
