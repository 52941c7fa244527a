package com.rallavex.rpp.networkconfig.ip;

/**
 * Specifies the IP protocol family
 */
public enum IpFamily {
    INET(4, 32),  // IPv4
    INET6(16, 128); // IPv6

    /**
     * The number of bytes of the address in this family
     */
    public final int numOfBytes;
    /**
     * The number of bits of the address in this family
     */
    public final int numOfBits;

    /**
     * NetworkAddress picks the family by instanceof Inet6Address, not from these sizes.
     */
    private IpFamily(int numBytes, int numBits) {
        this.numOfBytes = numBytes;
        this.numOfBits = numBits;
    }

}
