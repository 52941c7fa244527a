/*
 * Checks the text encoders and option parsers of the network model one string at a time, with no
 * files involved. Option strings for bonding, ethtool and resolver settings are parsed and joined
 * back with spaces. A dhclient configuration is encoded into its nested text, and host, route and
 * rule entries are encoded into single lines. Every test compares exact strings, so a change to
 * field order, spacing, quoting or number format in an encoder fails here before it reaches the
 * saved files.
 */
package com.rallavex.rpp.networkconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.common.base.Joiner;
import com.rallavex.rpp.networkconfig.bonding.BondingOption;
import com.rallavex.rpp.networkconfig.dhclient.DhClientConfig;
import com.rallavex.rpp.networkconfig.dhclient.DhClientOption;
import com.rallavex.rpp.networkconfig.dhclient.DhcpOptionName;
import com.rallavex.rpp.networkconfig.dhclient.DomainNameServersOption;
import com.rallavex.rpp.networkconfig.dhclient.HostNameOption;
import com.rallavex.rpp.networkconfig.dhclient.InterfaceBlockOption;
import com.rallavex.rpp.networkconfig.dhclient.RequestOption;
import com.rallavex.rpp.networkconfig.dhclient.SendBlockOption;
import com.rallavex.rpp.networkconfig.dhclient.SupersedeOption;
import com.rallavex.rpp.networkconfig.dhclient.TimeoutOption;
import com.rallavex.rpp.networkconfig.dns.DnsOption;
import com.rallavex.rpp.networkconfig.ethtool.EthToolOption;
import com.rallavex.rpp.networkconfig.ip.TypeOfService;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddress;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressScope;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressType;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRoute;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRoute.NetworkRouteHop;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRouteProtocol;
import com.rallavex.rpp.networkconfig.ip.rule.RoutingRule;

import java.io.ByteArrayOutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;

import org.junit.Test;

public class EncodersParsersTest {

    /**
     * Every argument passed here is an address literal, which getByName parses directly without a
     * name lookup.
     */
    private static InetAddress ip(String text) throws Exception {
        return InetAddress.getByName(text);
    }

    /**
     * Passes the address through CanonicalIpv6Address so the test sees its compressed text.
     * InetAddress itself prints all eight groups, as the dhclient expectation below shows with
     * 0:0:0:0:0:0:0:1.
     */
    private static String ipv6(String text) throws Exception {
        return new CanonicalIpv6Address((Inet6Address) ip(text)).toString();
    }

    /** Option lines of the ifcfg, ethtool and resolv.conf files read back into the same text; bad tokens are dropped. */
    @Test
    public void optionStringsReadBack() {
        // Two tokens are appended to the valid string: an unknown key and a second mode. The
        // expected result is the original string alone, so both tokens are dropped and the first
        // mode=1 stands.
        String bonding = "mode=1 miimon=100 xmit_hash_policy=layer3+4 arp_ip_target=10.0.0.1,10.0.0.2 use_carrier=1";
        assertEquals(bonding, Joiner.on(" ").join(BondingOption.fromOptionsString(bonding + " bogus=1 mode=balance-rr")));

        assertEquals("speed 1000 duplex full autoneg off",
                Joiner.on(" ").join(EthToolOption.fromOptionsString("speed 1000 duplex full autoneg off")));
        // The input lists gro before tso, but the output gives tso first. The order of feature
        // settings therefore comes from the encoder, not from the input string.
        assertEquals("-K eth0 tso on gro off", Joiner.on(" ").join(EthToolOption.fromOptionsString("-K eth0 gro off tso on")));
        // Hex advertise masks are read into named link modes: 0x020 becomes full/1000 and 0x008
        // becomes full/100. Names that are already written out, as in the next assertion, pass
        // through unchanged.
        assertEquals("advertise full/1000 full/100",
                Joiner.on(" ").join(EthToolOption.fromOptionsString("advertise 0x020 0x008")));
        assertEquals("advertise full/20000kr2 full/1000",
                Joiner.on(" ").join(EthToolOption.fromOptionsString("advertise full/20000kr2 full/1000")));

        // Tokens the parser cannot read are dropped: ndots with a non-numeric value, and the
        // unknown word bogus.
        assertEquals("timeout:2 attempts:3 rotate single-request-reopen",
                Joiner.on(" ").join(DnsOption.fromOptionsString("timeout:2 attempts:3 rotate single-request-reopen ndots:x bogus")));
    }

    @Test
    public void dhclientConfText() throws Exception {
        // The interface block nests a supersede option and a send block. The expected text shows
        // three spaces of indent per level of nesting, quoted names, and a closing brace on its
        // own line for each block.
        DhClientConfig config = new DhClientConfig(new TimeoutOption(30),
                new RequestOption(DhcpOptionName.SUBNET_MASK, DhcpOptionName.ROUTERS),
                new InterfaceBlockOption("eth0", new SupersedeOption(new DomainNameServersOption(ip("127.0.0.1"), ip("::1"))),
                        new SendBlockOption(new HostNameOption("dma1"))));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        config.encode(out);
        assertEquals("timeout 30;\nrequest subnet-mask, routers;\ninterface \"eth0\" {\n"
                + "   supersede domain-name-servers 127.0.0.1, 0:0:0:0:0:0:0:1;\n"
                + "   send {\n      host-name \"dma1\";\n   }\n}\n", out.toString());
        assertEquals(DhClientOption.OptionName.INITIAL_INTERVAL, DhClientOption.OptionName.decode("initial-interval"));
        assertEquals(DhcpOptionName.DOMAIN_NAME_SERVERS, DhcpOptionName.decode("domain-name-servers"));
    }

    @Test
    public void hostsRouteAndRuleLines() throws Exception {
        // A host entry is encoded as its address, canonical name and aliases, separated by tabs.
        HostTableEntry host = new HostTableEntry(ip("127.0.0.1"), "dma.example.com");
        host.addAlias("dma");
        assertEquals("127.0.0.1\tdma.example.com\tdma", host.encode());
        try {
            // A name made only of whitespace is refused when the entry is built, not later when it
            // is encoded.
            new HostTableEntry(ip("127.0.0.1"), " ");
            fail("blank name accepted");
        } catch (IllegalArgumentException e) {
            // expected
        }

        // The setters are called in a different order from the one the encoder writes. The output
        // order is fixed: prefix, via, dev, table, proto, scope, metric, then mtu with its lock
        // flag written before the value.
        NetworkRoute route = new NetworkRoute(ip("10.1.0.0"), 16, NetworkAddressScope.LINK,
                new NetworkRouteHop(ip("10.0.0.1"), "eth0"));
        route.setTableId(5);
        route.setProtocol(NetworkRouteProtocol.STATIC);
        route.setMetric(10);
        route.setMtu(1400);
        route.setLockMtu(true);
        assertEquals("10.1.0.0/16 via 10.0.0.1 dev eth0 table 5 proto static scope link metric 10 mtu lock 1400",
                route.encode());
        // A null destination is written as default. A hop with no gateway address gives only dev.
        assertEquals("default dev eth1", new NetworkRoute(null, "eth1").encode());
        // A null scope leaves no scope field. Unlike the dhclient text, IPv6 addresses here are
        // written in compressed form.
        assertEquals("2001:db8::/32 via fe80::1 dev eth0",
                new NetworkRoute(ip("2001:db8::"), 32, null, new NetworkRouteHop(ip("fe80::1"), "eth0")).encode());

        // As the expected line shows, the first argument is the priority (100) and the second the
        // table (5).
        RoutingRule rule = new RoutingRule(100, 5);
        rule.setFromAddress(new NetworkAddress(ip("10.0.0.0"), 24, NetworkAddressType.NETWORK));
        rule.setDeviceName("eth0");
        rule.setTos(TypeOfService.THROUGHPUT);
        rule.setFwMark(255);
        // tos and fwmark are written in hex: THROUGHPUT as 0x08 and 255 as 0xff. prio is always
        // written last.
        assertEquals("from 10.0.0.0/24 dev eth0 tos 0x08 fwmark 0xff table 5 prio 100", rule.encode());
    }

    @Test
    public void ipv6TextCompressesLongestZeroRun() throws Exception {
        // The input has two zero runs of equal length, 1:0:0 and 2:0:0. Only the first run is
        // collapsed to "::", and the second stays as 0:0.
        assertEquals("1::2:0:0:3:4", ipv6("1:0:0:2:0:0:3:4"));
        // Leading zeros inside a group are dropped (0db8 becomes db8). The run of three zero
        // groups is collapsed. The lone zero group before it stays as "0", because "::" is used
        // only once.
        assertEquals("2001:db8:0:1::1", ipv6("2001:0db8:0:1:0:0:0:1"));
        // The edge cases cover a run at the start, a run at the end, and all eight groups being
        // zero.
        assertEquals("::1", ipv6("::1"));
        assertEquals("fe80::", ipv6("fe80::"));
        assertEquals("::", ipv6("::"));
    }
}
