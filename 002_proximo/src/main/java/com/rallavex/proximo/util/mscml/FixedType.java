package com.rallavex.proximo.util.mscml;

/**
 * The fixed gain of a GainType: a level in dB, written as <fixed level="..."/>.
 */
public class FixedType {
    private int level;

    public FixedType() {
    }

    public FixedType(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String toString() {
        return String.format("<fixed level=\"%d\"/>\r\n", level);
    }
}
