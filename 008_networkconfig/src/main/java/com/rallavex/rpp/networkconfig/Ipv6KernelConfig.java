/*
 * Mutable holder for three IPv6 settings that start at false, false and 0, with a clone that
 * yields an independent copy.
 */
package com.rallavex.rpp.networkconfig;

public class Ipv6KernelConfig implements Cloneable {

    private boolean ipv6Disabled;
    private boolean autoconf;
    private int mtu;

    public Ipv6KernelConfig() {
    }

    public boolean isIpv6Disabled() {
        return ipv6Disabled;
    }

    public void setIpv6Disabled(boolean ipv6Disabled) {
        this.ipv6Disabled = ipv6Disabled;
    }

    public boolean isAutoconf() {
        return autoconf;
    }

    public void setAutoconf(boolean autoconf) {
        this.autoconf = autoconf;
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    /**
     * Builds a fresh instance and copies each field instead of calling super.clone, so no
     * CloneNotSupportedException can arise; any new field must be copied here as well.
     */
    @Override
    public Ipv6KernelConfig clone() {
        Ipv6KernelConfig config = new Ipv6KernelConfig();
        config.autoconf = this.autoconf;
        config.ipv6Disabled = this.ipv6Disabled;
        config.mtu = this.mtu;
        return config;
    }
}
