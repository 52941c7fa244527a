/*
 * Holds one address with an optional netmask for a resolver sortlist and renders it as address or
 * address/netmask, a rendering that also drives equality and hashing.
 */
package com.rallavex.rpp.networkconfig.dns;

import java.net.InetAddress;

/**
 * Represents an IP address/netmask pair used in the DNS sortlist option of
 * resolv.conf.
 */
public class SortListEntry
{
    private final InetAddress address;
    private final InetAddress netmask;

    public SortListEntry(InetAddress address, InetAddress netmask)
    {
        if (address == null)
        {
            throw new NullPointerException("Address must be provided");
        }
        // Both must be the same InetAddress subclass, so an IPv4 address with an IPv6 mask is
        // rejected; a null netmask is allowed.
        if (netmask != null && !netmask.getClass().equals(address.getClass()))
        {
            throw new IllegalArgumentException("address and netmask are not the same IP version");
        }
        this.address = address;
        this.netmask = netmask;
    }

    public InetAddress getAddress()
    {
        return this.address;
    }

    public InetAddress getNetmask()
    {
        return this.netmask;
    }
    
    /**
     * Equality and hashing use toString, so entries naming the same address and mask are equal.
     */
    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        return (obj instanceof SortListEntry) && toString().equals(obj.toString());
    }

    @Override
    public String toString()
    {
        return this.address.getHostAddress() +
                (this.netmask == null ? "" : "/" + this.netmask.getHostAddress());
    }
}
