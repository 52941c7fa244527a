/*
 * Checks the address helpers: subnet comparison for IPv4 and IPv6, conversions between dotted,
 * integer and mask forms, IPv6 normalisation and bracketed host:port text, validation of
 * addresses, ports and DNS names, and the zero-length mask edge case.
 */
package com.rallavex.proximo.util;

import static org.junit.Assert.*;

import java.net.InetSocketAddress;

import org.junit.Test;

public class InetUtilTest {

    @Test
    public void subnetMaths() {
        assertTrue(InetUtil.isSameSubnet("10.1.2.3", "10.1.2.200", "255.255.255.0"));
        assertFalse(InetUtil.isSameSubnet("10.1.2.3", "10.1.3.3", "255.255.255.0"));
        assertTrue(InetUtil.isSameSubnet(InetUtil.ipV4StringToInt("192.168.0.1"), InetUtil.ipV4StringToInt("192.168.0.77"), 25));
        assertTrue(InetUtil.isSameSubnet(InetUtil.ipV4StringToInt("10.0.0.1"), InetUtil.ipV4StringToInt("192.168.1.1"), 0));
        assertTrue(InetUtil.isSameSubnet("10.0.0.1", "192.168.1.1", "0.0.0.0"));
        assertTrue(InetUtil.compareSubnets("0.0.0.0", 0, "192.168.0.0", 24));
        assertEquals(24, InetUtil.v4MasktoCidr("255.255.255.0"));
        // 20 bits are two full octets plus four high bits, 11110000 = 240.
        assertEquals("255.255.240.0", InetUtil.maskSizeToIpv4String(20));
        assertTrue(InetUtil.areSubnetsSame("fd00::1", 64, "fd00::ffff", 64));
    }

    @Test
    public void v4AndV6Conversions() throws Exception {
        // 10·2^24 + 1·2^16 + 2·2^8 + 3 = 167772160 + 65536 + 512 + 3 = 167838211.
        assertEquals(167838211L, InetUtil.ipV4StringToInt("10.1.2.3"));
        assertEquals("10.1.2.3", InetUtil.intToIpV4String(167838211));
        // normalizeIp6 expands every group to four upper-case digits, while the preferred format
        // keeps brackets and lower case and drops leading zeros.
        assertEquals("FE80:0000:0000:0000:0000:0000:0000:0001", InetUtil.normalizeIp6("fe80::1"));
        assertEquals("[fe80:0:0:0:0:0:0:1]", InetUtilNetworkSupport.convertIPv6AddressToPreferredFormat("[fe80::0001]"));
        assertEquals("[::1]:5060", InetUtil.addressPortToString("::1", 5060));
        InetSocketAddress sa = InetUtil.stringToInetSocketAddress("[fd00::7]:23");
        assertEquals(23, sa.getPort());
        // Text without a port yields null; asInetAddresses drops any port suffix.
        assertNull(InetUtil.stringToInetSocketAddress("10.0.0.1"));
        assertEquals("[/10.0.0.1, /10.0.0.2]", InetUtil.asInetAddresses(java.util.Arrays.asList("10.0.0.1", "10.0.0.2:5060")).toString());
    }

    @Test
    public void addressAndNameChecks() {
        assertTrue(InetUtilNetworkSupport.isIpAddressValid("[::1]"));
        assertFalse(InetUtilNetworkSupport.isValidIPv4Address("256.1.1.1"));
        assertTrue(InetUtilNetworkSupport.isValidIPv4AddressWithPort("10.0.0.1:1720"));
        // 70000 is above the 65535 port limit, so the address is rejected despite a valid IPv4
        // part.
        assertFalse(InetUtilNetworkSupport.isValidIPv4AddressWithPort("10.0.0.1:70000"));
        assertTrue(InetUtilNetworkSupport.isDomainNameValid("gk.example.com."));
        assertFalse(InetUtilNetworkSupport.isDomainLabelValid("-bad"));
        assertTrue(InetUtilNetworkSupport.isDomainSearchValid("a.example b.example"));
        assertTrue(InetUtilNetworkSupport.isValidIPv6ZoneIndex("%eth0"));
    }

    @Test
    public void zeroLengthMask() {
        assertEquals("0.0.0.0", InetUtil.maskSizeToIpv4String(0));
        assertEquals(0, InetUtil.v4MasktoCidr("0.0.0.0"));
        assertEquals(0L, InetUtil.ipv4MaskAndAddressToNetwork("10.1.2.3", 0));
        assertEquals("0:0:0:0:0:0:0:0", InetUtil.maskSizeToIpv6String(0));
        assertFalse(InetUtil.isValidIpv4SubnetMask("fe80::1"));
    }
}
