/*
 * Wraps an InetAddress together with a prefix length, an address type and an order number.
 * Identity comes from toString, which combines the type, the order, the host address and the
 * prefix, so equals and hashCode agree with each other. Scope and the three flags can be changed
 * but play no part in identity. compareTo looks only at order, so sorting ranks addresses by order
 * even though equality needs all four parts.
 */
package com.rallavex.rpp.networkconfig.ip.addr;

import com.rallavex.rpp.networkconfig.ip.IpFamily;

import java.net.Inet6Address;
import java.net.InetAddress;

/**
 * IP addresses abstraction.
 * IP addresses are uniquely identified by their string form (see {@link #toString()}).
 */
public class NetworkAddress implements Comparable<NetworkAddress>, Cloneable {

    /**
     * The address, type, order and prefix are final because they make up the identity string, so a
     * stored address keeps the same hash.
     */
    private final InetAddress address;
    private final NetworkAddressType addressType;
    private final int order;

    private final int prefixLength;

    /**
     * These mutable attributes are left out of toString, so changing one does not move the address
     * inside a HashSet or a map.
     */
    private NetworkAddressScope scope;
    private boolean tentative;
    private boolean isDynamic;
    private boolean isDeprecated;

    /**
     * @param address
     * @param prefixLength
     * @param addressType
     */
    public NetworkAddress(InetAddress address, int prefixLength, NetworkAddressType addressType) {
        // A null here would otherwise fail later, in toString, when the type name or host address
        // is read.
        if (address == null || addressType == null) {
            throw new IllegalArgumentException("Address and type must be provided");
        }
        this.address = address;
        this.prefixLength = prefixLength;
        this.addressType = addressType;
        // An order of 0 leaves the order suffix out of toString.
        this.order = 0;
    }

    /**
     * @param address
     * @param prefixLength
     * @param addressType
     * @param order
     */
    public NetworkAddress(InetAddress address, int prefixLength, NetworkAddressType addressType, int order) {
        if (address == null || addressType == null) {
            throw new IllegalArgumentException("Address and type must be provided");
        }
        this.address = address;
        this.prefixLength = prefixLength;
        this.addressType = addressType;
        // Only an order greater than zero appears in the identity string, so order 0 and a
        // negative order give the same string.
        this.order = order;
    }

    /**
     * Convenience c'tor with prefix-length defaulting (to 64 bits for IPv6, and 0 for IPv4)
     *
     * @param address
     * @param addressType
     */
    public NetworkAddress(InetAddress address, NetworkAddressType addressType) {
        if (address == null || addressType == null) {
            throw new IllegalArgumentException("Both address and type must be provided");
        }
        this.address = address;
        // Any address that is not an Inet6Address defaults to a prefix of 0.
        this.prefixLength = (address instanceof Inet6Address) ? 64 : 0;
        this.addressType = addressType;
        this.order = 0;
    }

    public InetAddress getAddress() {
        return this.address;
    }

    public IpFamily getIpFamily() {
        // Any address that is not an Inet6Address is reported as INET.
        return (this.address instanceof Inet6Address) ? IpFamily.INET6 : IpFamily.INET;
    }

    public int getPrefixLength() {
        return this.prefixLength;
    }

    public NetworkAddressType getAddressType() {
        return this.addressType;
    }

    /**
     * @return the order of this address, relative to other addresses of the same type.
     */
    public int getOrder() {
        return this.order;
    }

    public NetworkAddressScope getScope() {
        return this.scope;
    }

    public void setScope(NetworkAddressScope scope) {
        this.scope = scope;
    }

    public boolean isTentative() {
        return this.tentative;
    }

    public void setTentative(boolean tentative) {
        this.tentative = tentative;
    }

    public boolean isDynamic() {
        return this.isDynamic;
    }

    public void setDynamic(boolean isDynamic) {
        this.isDynamic = isDynamic;
    }

    public boolean isDeprecated() {
        return this.isDeprecated;
    }

    public void setDeprecated(boolean isDeprecated) {
        this.isDeprecated = isDeprecated;
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Two addresses that differ only in scope or flags are equal.
        return (obj instanceof NetworkAddress) && this.toString().equals(obj.toString());
    }

    /**
     * Uniquely defines this address.
     */
    @Override
    public String toString() {
        return this.addressType.name() + (this.order > 0 ? "(" + this.order + ")" : "")
                + ":" + this.address.getHostAddress()
                + "/" + this.prefixLength;
    }

    @SuppressWarnings("boxing")
    @Override
    public int compareTo(NetworkAddress o) {
        // Comparing boxed Integers avoids the overflow that subtracting two orders could cause,
        // and two addresses with the same order compare as 0.
        return Integer.valueOf(this.getOrder()).compareTo(o.getOrder());
    }

    /**
     * {@inheritDoc}<br>Doesn't clone the used address in the clone.
     */
    @Override
    public NetworkAddress clone() {
        // The constructor does not take scope or the flags, so they are copied one by one after
        // it; the clone refers to the same InetAddress instance.
        NetworkAddress address = new NetworkAddress(this.address, this.prefixLength, this.addressType, this.order);
        address.isDeprecated = this.isDeprecated;
        address.isDynamic = this.isDynamic;
        address.scope = this.scope;
        address.tentative = this.tentative;
        return address;
    }

}
