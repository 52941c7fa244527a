package com.rallavex.proximo.util.mscml;

/**
 * Holds an auto and a fixed gain setting. Neither setter checks its argument, so either, both or
 * neither may be set.
 */
public class GainType {
    private AutoGainType auto;
    private FixedType fixed;

    /**
     * @return the auto
     */
    public AutoGainType getAuto() {
        return auto;
    }

    /**
     * @param auto the auto to set
     */
    public void setAuto(AutoGainType auto) {
        this.auto = auto;
    }

    /**
     * @return the fixed
     */
    public FixedType getFixed() {
        return fixed;
    }

    /**
     * @param fixed the fixed to set
     */
    public void setFixed(FixedType fixed) {
        this.fixed = fixed;
    }

    /**
     * Writes <auto/> (the media server's default levels) and/or <fixed level="..."/>, each on its own line.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (null != auto) {
            sb.append("<auto/>\r\n");
        }
        if (null != fixed) {
            sb.append(fixed.toString());
        }
        return sb.toString();
    }
}
