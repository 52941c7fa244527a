/*
 * Saves one complete configuration into a temporary root folder and reads it back through the same
 * service. This checks that the round trip keeps every value, that each file holds exactly what
 * the model's encoders produce, and that damage to any single file is reported with that file's
 * name. The service and info provider are enum singletons. service therefore re-wires the same
 * instance for each root before use, and every test must call it rather than reuse wiring from
 * another test.
 */
package com.rallavex.rpp.networkconfig.filesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.common.net.InetAddresses;
import com.rallavex.rpp.networkconfig.HostTableEntry;
import com.rallavex.rpp.networkconfig.NetworkBootProtocol;
import com.rallavex.rpp.networkconfig.centos.util.ProcessBuilderNetworkCommandFactory;
import com.rallavex.rpp.networkconfig.dhclient.DhClientConfig;
import com.rallavex.rpp.networkconfig.dhclient.DhcpLeaseTimeOption;
import com.rallavex.rpp.networkconfig.dhclient.DhcpOptionName;
import com.rallavex.rpp.networkconfig.dhclient.DefaultOption;
import com.rallavex.rpp.networkconfig.dhclient.DomainNameServersOption;
import com.rallavex.rpp.networkconfig.dhclient.DomainSearchOption;
import com.rallavex.rpp.networkconfig.dhclient.HostNameOption;
import com.rallavex.rpp.networkconfig.dhclient.InterfaceBlockOption;
import com.rallavex.rpp.networkconfig.dhclient.RequestOption;
import com.rallavex.rpp.networkconfig.dhclient.RequireOption;
import com.rallavex.rpp.networkconfig.dhclient.SendOption;
import com.rallavex.rpp.networkconfig.dhclient.SupersedeOption;
import com.rallavex.rpp.networkconfig.dns.DnsConfig;
import com.rallavex.rpp.networkconfig.dns.DnsOption;
import com.rallavex.rpp.networkconfig.ethtool.AutoNegotiationOption;
import com.rallavex.rpp.networkconfig.ethtool.DuplexOption;
import com.rallavex.rpp.networkconfig.ethtool.DuplexValue;
import com.rallavex.rpp.networkconfig.ethtool.SpeedOption;
import com.rallavex.rpp.networkconfig.exceptions.NetworkConfigurationException;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddress;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressScope;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressType;
import com.rallavex.rpp.networkconfig.ip.link.EthernetInterface;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRoute;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRoute.NetworkRouteHop;
import com.rallavex.rpp.networkconfig.ip.route.RouteTable;
import com.rallavex.rpp.networkconfig.ip.rule.RoutingRule;
import com.rallavex.rpp.networkconfig.security.AuthenticationMethod;
import com.rallavex.rpp.networkconfig.security.AuthenticationProtocol;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.EnumSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileSystemNetworkConfigServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Guava parses the literal directly and never does a name lookup.
     */
    private static InetAddress ip(String text) {
        return InetAddresses.forString(text);
    }

    /** Wired as the USB tool wires it (UsbConfig.makeFileService). */
    private static FileSystemNetworkConfigService service(File root) {
        // The reader and the service are given the same provider singleton, so both see the one
        // root set on the service.
        FileSystemNetworkConfigurationReader reader = new FileSystemNetworkConfigurationReader();
        reader.setNetworkCommandFactory(ProcessBuilderNetworkCommandFactory.INSTANCE);
        reader.setNetworkInfoProvider(FileSystemNetworkInfoProvider.INSTANCE);
        FileSystemNetworkConfigService service = FileSystemNetworkConfigService.INSTANCE;
        // The root folder is set on the shared singleton, so a later call to service with another
        // folder redirects every earlier reference too.
        service.setOperationalRootDir(root);
        service.setSavedReader(reader);
        service.setNetworkInfoProvider(FileSystemNetworkInfoProvider.INSTANCE);
        service.setNetworkConfigurationWriterFactory(FileSystemNetworkConfigurationWriterFactory.INSTANCE);
        return service;
    }

    /** A static IPv4/IPv6 eth0 with routes, rules and 802.1x, and a DHCP eth1. */
    private static FileSystemNetworkConfig makeConfig() {
        // Both address families are enabled, so the network file's flags and the IPv6 settings are
        // written and read back.
        FileSystemNetworkConfig config = new FileSystemNetworkConfig();
        config.setIpv4Networking(true);
        config.setIpv6Networking(true);
        config.setHostname("node1");
        config.setDomain("example.com");
        config.setDefaultGatewayDevice("eth0");

        DnsConfig dns = new DnsConfig();
        dns.setLocalDomain("example.com");
        dns.setDomainSearchPath("example.com", "corp.example.com");
        dns.setNameServers(ip("10.0.0.2"), ip("2001:db8::53"));
        dns.setDnsOptions(DnsOption.fromOptionsString("rotate timeout:3"));
        config.setDnsConfig(dns);

        HostTableEntry local = new HostTableEntry(ip("127.0.0.1"), "localhost.localdomain");
        local.addAlias("localhost");
        HostTableEntry node = new HostTableEntry(ip("10.0.0.5"), "node1.example.com");
        node.addAlias("node1");
        config.setHostTable(local, node);

        EthernetInterface eth0 = new EthernetInterface("eth0");
        eth0.setOnBoot(true);
        eth0.setBootProtocol(NetworkBootProtocol.STATIC);
        eth0.addNetworkAddress(new NetworkAddress(ip("10.0.0.5"), 24, NetworkAddressType.PRIMARY));
        // A gateway address carries no prefix. It is written as GATEWAY in the interface script.
        eth0.addNetworkAddress(new NetworkAddress(ip("10.0.0.1"), NetworkAddressType.GATEWAY));
        eth0.setIpv6Init(true);
        eth0.setIpv6AutoConf(false);
        eth0.setDhcpForIpv6(false);
        // The interface has IPv6 addresses as well as IPv4 ones, which makes the writer split its
        // routes between two files, as filesHoldEncodedLines checks.
        eth0.addNetworkAddress(new NetworkAddress(ip("2001:db8::5"), 64, NetworkAddressType.PRIMARY));
        eth0.addNetworkAddress(new NetworkAddress(ip("2001:db8::1"), 64, NetworkAddressType.GATEWAY));
        eth0.setEthToolOptions(new AutoNegotiationOption(false), new SpeedOption(100), new DuplexOption(DuplexValue.HALF));
        eth0.getLanSecurityConfig().setEnabled(true);
        eth0.getLanSecurityConfig().setUserName("alice");
        eth0.getLanSecurityConfig().setPassword("secret");
        eth0.getLanSecurityConfig().setMethod(AuthenticationMethod.PEAP);
        eth0.getLanSecurityConfig().setProtocol(AuthenticationProtocol.EAP_MSCHAPV2);

        // A route with a device but no gateway address, placed in table 2. The same objects are
        // added to route table 2 below, so one route sits in both the interface's route list and
        // the table.
        NetworkRoute subnet = new NetworkRoute(ip("10.0.0.0"), 24, null, new NetworkRouteHop(null, "eth0"));
        subnet.setTableId(2);
        NetworkRoute gateway = new NetworkRoute(ip("10.0.0.1"), "eth0");
        gateway.setTableId(2);
        eth0.setStaticRoutes(new NetworkRoute(ip("192.168.10.0"), 24, NetworkAddressScope.LINK,
                                              new NetworkRouteHop(ip("10.0.0.254"), "eth0")),
                             subnet, gateway,
                             new NetworkRoute(ip("2001:db8:1::"), 48, null, new NetworkRouteHop(ip("2001:db8::fe"), "eth0")));
        // Priority 20 in table 2. The source address has no prefix, so the rule is written with a
        // bare address, as the literal line in filesHoldEncodedLines shows.
        RoutingRule rule = new RoutingRule(20, 2);
        rule.setFromAddress(new NetworkAddress(ip("10.0.0.5"), NetworkAddressType.PRIMARY));
        eth0.addStaticRule(rule);
        config.addEthernetInterface(eth0);

        RouteTable table = new RouteTable(2);
        table.setEntries(Arrays.asList(subnet, gateway));
        config.addRouteTable(table);

        EthernetInterface eth1 = new EthernetInterface("eth1");
        // eth1 is off at boot and uses DHCP, so it has no addresses. Only its ethtool setting and
        // the dhclient interface block describe it.
        eth1.setOnBoot(false);
        eth1.setBootProtocol(NetworkBootProtocol.DHCP);
        eth1.setIpv6Init(false);
        eth1.setEthToolOptions(new AutoNegotiationOption(true));
        config.addEthernetInterface(eth1);

        // As the USB tool's DhcpConfig generates it.
        config.setDhClientConfig(new DhClientConfig(
            new SendOption(new DhcpLeaseTimeOption(7776000)),
            new SupersedeOption(new DomainSearchOption("example.com", "corp.example.com")),
            new SupersedeOption(new DomainNameServersOption(ip("10.0.0.2"), ip("10.0.0.3"))),
            new InterfaceBlockOption("eth1",
                new RequestOption(EnumSet.of(DhcpOptionName.SUBNET_MASK, DhcpOptionName.ROUTERS, DhcpOptionName.HOST_NAME)),
                new RequireOption(DhcpOptionName.SUBNET_MASK, DhcpOptionName.ROUTERS),
                new DefaultOption(new HostNameOption("localhost")))));
        return config;
    }

    private static String text(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** A saved configuration reads back equal (the USB tool's save and reload). */
    @Test
    public void savedConfigReadsBackEqual() throws Exception {
        FileSystemNetworkConfig config = makeConfig();
        FileSystemNetworkConfigService service = service(folder.getRoot());
        // The header text is turned into a comment line at the top of every file written.
        service.saveNetworkConfig(config, "Written by test");
        FileSystemNetworkConfig read = service.getSavedNetworkConfig();

        // Equal toString output stands in for equality of the whole configuration, interface lists
        // included.
        assertEquals(config.toString(), read.toString());
        assertTrue(read.getIpv4Networking() && read.getIpv6Networking());
        assertEquals("example.com", read.getDnsConfig().getLocalDomain());
        EthernetInterface eth0 = read.getEthernetInterfaces().stream()
            .filter(i -> i.getDeviceName().equals("eth0")).findFirst().get();
        assertTrue(eth0.getIpv6Init() && !eth0.getIpv6AutoConf());
        // The 802.1x password is saved to disk and comes back unchanged.
        assertEquals("secret", eth0.getLanSecurityConfig().getPassword());
    }

    /** The files hold the lines the encoders give, under the caller's header, below the root only. */
    @Test
    public void filesHoldEncodedLines() throws Exception {
        FileSystemNetworkConfig config = makeConfig();
        File root = folder.getRoot();
        service(root).saveNetworkConfig(config, "Written by test");
        EthernetInterface eth0 = config.getEthernetInterfaces().stream()
            .filter(i -> i.getDeviceName().equals("eth0")).findFirst().get();
        // The caller's header text comes out as one comment line: "# " in front and a newline
        // after.
        String header = "# Written by test\n";
        File scripts = new File(root, "etc/sysconfig/network-scripts");

        StringBuilder routes = new StringBuilder(header);
        // The first three static routes are IPv4 and go to route-eth0 in list order. The fourth is
        // IPv6 and goes alone to route6-eth0, so the writer splits routes by family and keeps
        // their order.
        for (NetworkRoute route : eth0.getStaticRoutes().subList(0, 3)) {
            routes.append(route.encode()).append('\n');
        }
        assertEquals(routes.toString(), text(new File(scripts, "route-eth0")));
        assertEquals(header + eth0.getStaticRoutes().get(3).encode() + "\n", text(new File(scripts, "route6-eth0")));
        // The rule is written as a literal line, so a change in the rule encoder shows up here as
        // well as in EncodersParsersTest.
        assertEquals(header + "from 10.0.0.5 table 2 prio 20\n", text(new File(scripts, "rule-eth0")));
        assertEquals(header + config.getHostTable().get(0).encode() + "\n" + config.getHostTable().get(1).encode() + "\n",
                     text(new File(root, "etc/hosts")));
        ByteArrayOutputStream dhclient = new ByteArrayOutputStream();
        config.getDhClientConfig().encode(dhclient);
        // dhclient.conf holds exactly the header followed by the encoder's output, with nothing
        // added between them.
        assertEquals(header + dhclient, text(new File(root, "etc/dhcp/dhclient.conf")));
        assertTrue(dhclient.toString().startsWith("send dhcp-lease-time 7776000;\n"));
        // The static IPv4 address, its prefix and the gateway are written on consecutive lines of
        // the interface script.
        assertTrue(text(new File(scripts, "ifcfg-eth0")).contains("IPADDR=10.0.0.5\nPREFIX=24\nGATEWAY=10.0.0.1\n"));
        // The hostname and the domain are joined into one name: node1 and example.com give
        // node1.example.com.
        assertTrue(text(new File(root, "etc/sysconfig/network")).contains("HOSTNAME=node1.example.com\n"));
        // The search line lists the search path from DnsConfig in its order, separated by spaces.
        assertTrue(text(new File(root, "etc/resolv.conf")).contains("search example.com corp.example.com\n"));
    }

    /** A damaged file is refused, whichever file it is. */
    @Test
    public void damagedFilesAreRefused() throws Exception {
        // Each pair gives a path under the root and the text that replaces that file whole. The
        // damages are a gateway that is no address, a rule line with no prio, an address octet
        // above 255, an unclosed dhclient block, and a name server given as a host name.
        String[][] damages = {
            {"etc/sysconfig/network-scripts/route-eth0", "10.9.0.0/16 via nowhere dev eth0"},
            {"etc/sysconfig/network-scripts/rule-eth0", "from 10.0.0.5 table 2"},
            {"etc/sysconfig/network-scripts/ifcfg-eth1", "IPADDR=10.0.0.300"},
            {"etc/dhcp/dhclient.conf", "interface \"eth1\" {\n request subnet-mask;"},
            {"etc/resolv.conf", "nameserver ns1.example.com"},
        };
        for (String[] damage : damages) {
            // A fresh folder for each damage keeps an earlier broken file from failing the next
            // case.
            File root = folder.newFolder();
            FileSystemNetworkConfigService service = service(root);
            // A null header still gives a valid save, using the default header comment.
            service.saveNetworkConfig(makeConfig(), null);
            // Files.write truncates the file, so the damaged file holds only the one bad line.
            Files.write(new File(root, damage[0]).toPath(), damage[1].getBytes(StandardCharsets.UTF_8));
            try {
                service.getSavedNetworkConfig();
                fail("accepted damaged " + damage[0]);
            } catch (NetworkConfigurationException expected) {
                // The message must name the damaged file by its last path part, such as
                // route-eth0. The message also serves as the failure text when the check fails.
                assertTrue(expected.getMessage(), expected.getMessage().contains(new File(damage[0]).getName()));
            }
        }
    }
}
