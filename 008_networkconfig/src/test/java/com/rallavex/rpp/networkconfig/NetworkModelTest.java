/*
 * Exercises the in-memory interface model without files. It checks which interfaces a
 * configuration offers for service, which interface owns an address, that a cloned ethernet
 * interface shares no lists with the source, and that bad values are refused. Interfaces are built
 * with the eth helper and then queried through PlcmNetworkConfig or their own accessors. Refusals
 * go through expectRefused, which counts only IllegalArgumentException as success.
 */
package com.rallavex.rpp.networkconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddress;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressType;
import com.rallavex.rpp.networkconfig.ip.link.BondInterface;
import com.rallavex.rpp.networkconfig.ip.link.EthernetInterface;
import com.rallavex.rpp.networkconfig.ip.link.LoopbackInterface;
import com.rallavex.rpp.networkconfig.ip.link.SubInterface;
import com.rallavex.rpp.networkconfig.ip.link.TypedNetworkInterface;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRoute;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRoute.NetworkRouteHop;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRouteType;
import com.rallavex.rpp.networkconfig.ip.route.RouteTable;
import com.rallavex.rpp.networkconfig.ip.rule.RoutingRule;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

public class NetworkModelTest {

    private static InetAddress ip(String text) throws Exception {
        return InetAddress.getByName(text);
    }

    /**
     * Every interface built here gets the same hardware address and starts on boot. When an
     * address text is given, it is added as a primary /24 address; null leaves the interface with
     * no address.
     */
    private static EthernetInterface eth(String name, String address) throws Exception {
        EthernetInterface eth = new EthernetInterface(name, "00:11:22:33:44:55");
        eth.setOnBoot(true);
        if (address != null) eth.addNetworkAddress(new NetworkAddress(ip(address), 24, NetworkAddressType.PRIMARY));
        return eth;
    }

    /** A config of ethernet, VLAN, bond and loopback interfaces tells which to service and who owns an address. */
    @Test
    public void configPicksServiceableInterfacesAndAddressOwner() throws Exception {
        // The set covers each case: eth0 is addressed and on boot. eth1 has no address of its own
        // and carries only a VLAN sub-interface. eth2 is addressed but not on boot, and loopback
        // is also present.
        EthernetInterface eth0 = eth("eth0", "10.0.0.5");
        EthernetInterface eth1 = eth("eth1", null);
        SubInterface vlan = new SubInterface("eth1.100");
        vlan.setVlan(true);
        vlan.addNetworkAddress(new NetworkAddress(ip("10.1.0.5"), 24, NetworkAddressType.PRIMARY));
        eth1.addSubInterface(vlan);
        EthernetInterface eth2 = eth("eth2", "10.2.0.5");
        eth2.setOnBoot(false);
        Set<TypedNetworkInterface> ifaces = new HashSet<>(Arrays.asList(eth0, eth1, eth2, new LoopbackInterface()));
        PlcmNetworkConfig config = new PlcmNetworkConfig(ifaces);
        BondInterface bond = new BondInterface(0);
        bond.setOnBoot(true);
        bond.setBootProtocol(NetworkBootProtocol.DHCP);
        config.addBondInterface(bond);
        config.setIpv4Networking(true);

        // The expected set contains eth0, the bond and eth1's sub-interface. eth1 itself, eth2
        // (not on boot) and loopback are left out.
        assertEquals(new TreeSet<>(Arrays.asList("bond0", "eth0", "eth1.100")),
                new TreeSet<>(config.getServiceableInterfaces().keySet()));
        // The VLAN id comes from the digits after the dot in the device name, so eth1.100 gives
        // 100.
        assertEquals(100, vlan.getVlanId().intValue());
        // The owner lookup returns the same object that was added, not a copy. An address no
        // interface holds gives null.
        assertSame(eth0, config.getOwnerInterface(ip("10.0.0.5")));
        assertNull(config.getOwnerInterface(ip("10.9.9.9")));

        // With IPv4 networking turned off, the DHCP bond drops out of the serviceable set, while
        // the two interfaces with static addresses remain.
        config.setIpv4Networking(false);
        assertEquals(new TreeSet<>(Arrays.asList("eth0", "eth1.100")),
                new TreeSet<>(config.getServiceableInterfaces().keySet()));
    }

    @Test
    public void cloneIsDeep() throws Exception {
        EthernetInterface eth0 = eth("eth0", "10.0.0.5");
        eth0.setDriverInfo(new NetworkDriverInfo("e1000", "7.3.21", "N/A", "0000:00:03.0"));
        eth0.addStaticRoute(new NetworkRoute(ip("10.1.0.0"), 16, null, new NetworkRouteHop(ip("10.0.0.1"), "eth0")));
        eth0.addStaticRule(new RoutingRule(100, 5));
        // The driver info is included in toString, so comparing the text covers it along with the
        // routes and rules.
        EthernetInterface copy = eth0.clone();
        assertEquals(eth0.toString(), copy.toString());
        assertTrue(copy.toString().contains("driver=e1000"));

        // An address added to the copy makes the two texts differ. This shows the address list is
        // not shared with the source.
        copy.addNetworkAddress(new NetworkAddress(ip("10.0.0.6"), 24, NetworkAddressType.SECONDARY));
        assertNotEquals(eth0.toString(), copy.toString());
    }

    @Test
    public void invalidValuesAreRefused() throws Exception {
        EthernetInterface eth0 = eth("eth0", null);
        // A bond name as master marks the interface as a slave. A non-bond name in the next call
        // clears both values instead of throwing.
        eth0.setMaster("bond1");
        assertEquals(Boolean.TRUE, eth0.getSlave());
        eth0.setMaster("eth1");
        assertNull(eth0.getMaster());
        assertNull(eth0.getSlave());

        RoutingRule rule = new RoutingRule(100, 5);
        rule.setFromAddress(new NetworkAddress(ip("10.0.0.0"), 24, NetworkAddressType.NETWORK));
        // The rule already has an IPv4 source, so an IPv6 destination mixes families and is
        // refused.
        expectRefused(() -> rule.setToAddress(new NetworkAddress(ip("fe80::1"), 64, NetworkAddressType.NETWORK)));
        expectRefused(() -> rule.setRuleType(NetworkRouteType.LOCAL));
        // A table id of 256 is refused. A negative bond index, an IPv6 hop on an IPv4 route, and a
        // sub-interface name with no dot suffix are refused too.
        expectRefused(() -> new RouteTable(256));
        expectRefused(() -> new PlcmNetworkConfig().addBondInterface(new BondInterface(-1)));
        expectRefused(() -> new NetworkRoute(ip("10.1.0.0"), 16, null, new NetworkRouteHop(ip("fe80::1"))));
        expectRefused(() -> new SubInterface("eth0"));
    }

    /**
     * Runnable cannot throw checked exceptions, and the address lookups inside these lambdas can.
     */
    private interface Action {
        void run() throws Exception;
    }

    /**
     * Only IllegalArgumentException counts as a refusal. Any other exception escapes and fails the
     * test, and normal completion fails with "accepted".
     */
    private static void expectRefused(Action action) throws Exception {
        try {
            action.run();
            fail("accepted");
        } catch (IllegalArgumentException e) {
            // expected
        }
    }
}
