/*
 * Turns a PlcmNetworkConfig into the text files of a CentOS network setup under a root directory,
 * each file built as a list of lines and then written out. The key names and the path helpers
 * (under, getInterfaceScript, getSupplicantFile) come from the static import of the reader class,
 * so the writer uses the same names the reader does. write() is the entry point and visits the
 * parts in a fixed order: the network file, then each interface with its route, rule and 802.1x
 * files, then DNS, hosts, dhclient and the route table names. Every file goes through the shared
 * write helpers, which create parent folders and put the header first. An IOException stops the
 * run at the failing file, and files already written stay on disk.
 */
package com.rallavex.rpp.networkconfig.filesystem;

import com.google.common.base.Joiner;
import com.google.common.net.InetAddresses;
import com.rallavex.rpp.networkconfig.HostTableEntry;
import com.rallavex.rpp.networkconfig.NetworkConfigConstants;
import com.rallavex.rpp.networkconfig.PlcmNetworkConfig;
import com.rallavex.rpp.networkconfig.dns.DnsConfig;
import com.rallavex.rpp.networkconfig.exceptions.ConfigurationSaveException;
import com.rallavex.rpp.networkconfig.ip.IpFamily;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddress;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressType;
import com.rallavex.rpp.networkconfig.ip.link.EthernetInterface;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRoute;
import com.rallavex.rpp.networkconfig.ip.route.RouteTable;
import com.rallavex.rpp.networkconfig.ip.rule.RoutingRule;
import com.rallavex.rpp.networkconfig.security.LanSecurityConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.rallavex.rpp.networkconfig.filesystem.FileSystemNetworkConfigurationReader.*;

/**
 * Writes a configuration under a root folder as the CentOS network files NetworkConfigConstants
 * names (the system paths taken relative to the root). Routes and rules are written with their
 * encode() lines, one file per interface and family.
 */
public class FileSystemNetworkConfigurationWriter {

    /**
     * Root under which every system path is resolved, so the output can go to a staging tree
     * instead of the live system.
     */
    private final File rootDir;
    /**
     * Comment block put at the top of every file this class writes, including the hosts, resolver
     * and wpa_supplicant files; when it is not null it always ends with a newline.
     */
    private final String header;

    /**
     * A null headerComment selects the default header; otherwise the caller's text is turned into
     * comment lines.
     */
    FileSystemNetworkConfigurationWriter(final File rootDir, final String headerComment) {
        this.rootDir = rootDir;

        if (headerComment == null) {
            this.header = NetworkConfigConstants.DEFAULT_HEADER_COMMENT;
        } else {
            // Each line of the caller's text becomes a comment line.
            final StringBuilder sb = new StringBuilder();

            // split drops trailing empty strings, so "one\n#two\n" gives the two lines "# one" and
            // "#two" with no blank comment line after them.
            for (final String line : headerComment.split("\n")) {
                sb.append(line.startsWith("#") ? line : "# " + line).append('\n');
            }

            this.header = sb.toString();
        }
    }

    public void write(final PlcmNetworkConfig config) throws ConfigurationSaveException {
        try {
            // The order here only decides which files already exist if a later step fails, because
            // each step writes separate files.
            writeNetworkFile(config);

            for (final EthernetInterface iface : config.getEthernetInterfaces()) {
                writeInterface(iface);
            }

            if (config.getDnsConfig() != null) {
                writeDnsConfig(config.getDnsConfig());
            }

            // The hosts file is always written, even for an empty host table, and then holds only
            // the header.
            final List<String> hosts = new ArrayList<String>();

            for (final HostTableEntry entry : config.getHostTable()) {
                hosts.add(entry.encode());
            }

            write(under(this.rootDir, NetworkConfigConstants.HOST_TABLE_FILE), hosts);

            if (config.getDhClientConfig() != null) {
                // The dhclient config encodes itself onto a stream, and its text is then written
                // through the same header-prefixing helper.
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                config.getDhClientConfig().encode(out);
                write(under(this.rootDir, NetworkConfigConstants.DHCLIENT_CONFIG_FILE), out.toString());
            }

            final List<String> tables = new ArrayList<String>();
            // The four standard table entries always come first, with the ID and name separated by
            // a tab.
            tables.add(NetworkConfigConstants.LOCAL_ROUTE_TABLE_ID + "\t" + NetworkConfigConstants.LOCAL_ROUTE_TABLE_NAME);
            tables.add(NetworkConfigConstants.MAIN_ROUTE_TABLE_ID + "\t" + NetworkConfigConstants.MAIN_ROUTE_TABLE_NAME);
            tables.add(NetworkConfigConstants.DEFAULT_ROUTE_TABLE_ID + "\t" + NetworkConfigConstants.DEFAULT_ROUTE_TABLE_NAME);
            tables.add(NetworkConfigConstants.UNSPEC_ROUTE_TABLE_ID + "\t" + NetworkConfigConstants.UNSPEC_ROUTE_TABLE_NAME);

            for (final RouteTable table : config.getRouteTables()) {
                // A custom table gets a generated name from its ID, so table 100 becomes the line
                // "100\ttable100".
                tables.add(table.getTableId() + "\ttable" + table.getTableId());
            }

            write(under(this.rootDir, NetworkConfigConstants.ROUTE_TABLES_FILE), tables);
        } catch (final IOException e) {
            // Every I/O failure is wrapped with the root folder in its message, so a caller only
            // has to handle ConfigurationSaveException.
            throw new ConfigurationSaveException("Cannot write the configuration under " + this.rootDir, e);
        }
    }

    private void write(final File file, final List<String> lines) throws IOException {
        // Lines are joined with '\n' and given a final newline, so ["A=1","B=2"] becomes
        // "A=1\nB=2\n". An empty list writes the header alone.
        write(file, lines.isEmpty() ? "" : Joiner.on('\n').join(lines) + "\n");
    }

    private void write(final File file, final String content) throws IOException {
        // Parent folders are created as needed, so writing into an empty root works. Files.write
        // then creates or truncates the file.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), (this.header + content).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Adds KEY=value when the value is set; booleans as yes/no, values with blanks quoted.
     */
    private static void add(final List<String> lines, final String key, final Object value) {
        // A null value leaves the key out entirely, and each optional setting relies on this.
        if (value == null) {
            return;
        }

        final String text = value instanceof Boolean
            ? ((Boolean) value ? NetworkConfigConstants.YES_VALUE : NetworkConfigConstants.NO_VALUE)
            : value.toString();

        // Any whitespace makes the value quoted, so "a b" gives KEY="a b" while "eth0" stays bare.
        lines.add(key + "=" + (text.matches(".*\\s.*") ? "\"" + text + "\"" : text));
    }

    private static String text(final InetAddress address) {
        // Guava prints the bare numeric form without a host name part, for example "fe80::1"
        // rather than the full IPv6 form. A null address stays null, so add() skips the key.
        return address == null ? null : InetAddresses.toAddrString(address);
    }

    private void writeNetworkFile(final PlcmNetworkConfig config) throws IOException {
        final List<String> lines = new ArrayList<String>();
        add(lines, NETWORKING, config.getIpv4Networking());
        add(lines, NETWORKING_IPV6, config.getIpv6Networking());

        // The fully qualified name; the reader splits it at the first dot.
        final String domain = config.getDomain();
        // With hostname "box" and domain "lan" this writes HOSTNAME=box.lan. A null or empty
        // domain writes the bare hostname, and a null hostname writes no line at all.
        add(lines, HOSTNAME, config.getHostname() == null || domain == null || domain.isEmpty()
            ? config.getHostname() : config.getHostname() + "." + domain);
        add(lines, GATEWAY, text(config.getDefaultGatewayAddress()));
        add(lines, IPV6_DEFAULTGW, text(config.getDefaultGatewayAddressIpv6()));
        add(lines, GATEWAYDEV, config.getDefaultGatewayDevice());

        write(under(this.rootDir, NetworkConfigConstants.NETWORK_CONFG_FILE), lines);
    }

    private void writeInterface(final EthernetInterface iface) throws IOException {
        final String deviceName = iface.getDeviceName();
        final List<String> lines = new ArrayList<String>();
        add(lines, DEVICE, deviceName);
        add(lines, TYPE, iface.getType());
        add(lines, HWADDR, iface.getHwAddr());
        add(lines, NM_CONTROLLED, iface.getNetworkManagerControlled());
        add(lines, ONBOOT, iface.getOnBoot());
        add(lines, BOOTPROTO, iface.getBootProtocol());

        // Counts primary IPv4 addresses to build the numbered keys: the first uses IPADDR/PREFIX,
        // the second IPADDR1/PREFIX1, and so on.
        int index = 0;

        for (final NetworkAddress address : iface.getAddresses(IpFamily.INET)) {
            if (address.getAddressType() == NetworkAddressType.PRIMARY) {
                final String suffix = index == 0 ? "" : String.valueOf(index);
                add(lines, IPADDR + suffix, text(address.getAddress()));
                // A prefix length of 0 is treated as unset and gives no PREFIX line.
                add(lines, PREFIX + suffix, address.getPrefixLength() == 0 ? null : address.getPrefixLength());
                index++;
            } else if (address.getAddressType() == NetworkAddressType.GATEWAY) {
                // Each IPv4 gateway-type address adds its own GATEWAY line to the interface file.
                add(lines, GATEWAY, text(address.getAddress()));
            }
        }

        add(lines, IPV6INIT, iface.getIpv6Init());
        add(lines, IPV6_AUTOCONF, iface.getIpv6AutoConf());
        add(lines, DHCPV6C, iface.getDhcpForIpv6());

        final List<String> addresses6 = new ArrayList<String>();

        for (final NetworkAddress address : iface.getAddresses(IpFamily.INET6)) {
            if (address.getAddressType() == NetworkAddressType.PRIMARY) {
                // IPv6 addresses are written as address/prefix, for example "2001:db8::5/64", and
                // are always given a prefix.
                addresses6.add(text(address.getAddress()) + "/" + address.getPrefixLength());
            } else if (address.getAddressType() == NetworkAddressType.GATEWAY) {
                add(lines, IPV6_DEFAULTGW, text(address.getAddress()));
            }
        }

        if (!addresses6.isEmpty()) {
            // The first IPv6 address becomes IPV6ADDR and the rest are joined by spaces into
            // IPV6ADDR_SECONDARIES. With three addresses the secondaries value holds two entries
            // and is quoted because it contains a blank.
            add(lines, IPV6ADDR, addresses6.remove(0));
            add(lines, IPV6ADDR_SECONDARIES, addresses6.isEmpty() ? null : Joiner.on(' ').join(addresses6));
        }

        // Several ethtool options are joined by spaces and so end up quoted; an empty list gives
        // no line.
        add(lines, ETHTOOL_OPTS, iface.getEthToolOptions().isEmpty() ? null : Joiner.on(' ').join(iface.getEthToolOptions()));

        write(getInterfaceScript(this.rootDir, deviceName), lines);

        final File scriptsDir = under(this.rootDir, NetworkConfigConstants.NETWORK_SCRIPTS_DIR);
        final List<String> routes = new ArrayList<String>();
        final List<String> routes6 = new ArrayList<String>();

        for (final NetworkRoute route : iface.getStaticRoutes()) {
            (route.getIpFamily() == IpFamily.INET ? routes : routes6).add(route.encode());
        }

        final List<String> rules = new ArrayList<String>();
        final List<String> rules6 = new ArrayList<String>();

        for (final RoutingRule rule : iface.getStaticRules()) {
            // A rule's family comes from its source address, or from its destination when there is
            // no source. A rule with neither address goes to the IPv4 rule file.
            final NetworkAddress address = rule.getFromAddress() != null ? rule.getFromAddress() : rule.getToAddress();
            (address == null || address.getIpFamily() == IpFamily.INET ? rules : rules6).add(rule.encode());
        }

        // Route and rule files exist per interface and family, and each is written only when it
        // has entries.
        writeIfAny(new File(scriptsDir, NetworkConfigConstants.ROUTE_SCRIPT_PREFIX + deviceName), routes);
        writeIfAny(new File(scriptsDir, NetworkConfigConstants.ROUTE_SCRIPT_PREFIX6 + deviceName), routes6);
        writeIfAny(new File(scriptsDir, NetworkConfigConstants.RULE_SCRIPT_PREFIX + deviceName), rules);
        writeIfAny(new File(scriptsDir, NetworkConfigConstants.RULE_SCRIPT_PREFIX6 + deviceName), rules6);

        writeLanSecurityConfig(iface);
    }

    private void writeIfAny(final File file, final List<String> lines) throws IOException {
        // An empty list writes nothing, so no file is created and any file already at that path is
        // left as it is.
        if (!lines.isEmpty()) {
            write(file, lines);
        }
    }

    /**
     * The interface's 802.1x settings as a wired wpa_supplicant network block. Settings kept while
     * 802.1x is off are written too, the block marked disabled.
     */
    private void writeLanSecurityConfig(final EthernetInterface iface) throws IOException {
        final LanSecurityConfig security = iface.getLanSecurityConfig();

        // Nothing is written when there is no security config, or when 802.1x is off and every
        // setting is null. Settings kept while it is off still produce a block.
        if (security == null || !security.isEnabled() && security.getUserName() == null
                                 && security.getPassword() == null && security.getMethod() == null
                                 && security.getProtocol() == null && security.getCaCertFile() == null
                                 && security.getClientCertFile() == null && security.getClientKeyFile() == null
                                 && security.getClientKeyPassword() == null) {
            return;
        }

        final List<String> lines = new ArrayList<String>();
        // ap_scan=0 goes before the network block as a global wpa_supplicant setting for wired
        // use.
        lines.add("ap_scan=0");
        lines.add("network={");
        lines.add("\tkey_mgmt=IEEE8021X");
        // The EAP method is written unquoted, while the remaining values are written inside double
        // quotes.
        addQuoted(lines, "eap", security.getMethod(), false);
        addQuoted(lines, "identity", security.getUserName(), true);
        addQuoted(lines, "password", security.getPassword(), true);
        addQuoted(lines, "phase2", security.getProtocol() == null ? null : security.getProtocol().getConfigValue(), true);
        addQuoted(lines, "ca_cert", security.getCaCertFile(), true);
        addQuoted(lines, "client_cert", security.getClientCertFile(), true);
        addQuoted(lines, "private_key", security.getClientKeyFile(), true);
        addQuoted(lines, "private_key_passwd", security.getClientKeyPassword(), true);

        if (!security.isEnabled()) {
            // Keeps the block in the file but has wpa_supplicant ignore it while 802.1x is off.
            lines.add("\tdisabled=" + NetworkConfigConstants.ONE_VALUE);
        }

        lines.add("}");

        final File supplicantFile = getSupplicantFile(this.rootDir, iface.getDeviceName());
        // The file is created empty and its permissions are set before the password and key
        // passphrase are written. Read and write access are first removed for everyone and then
        // given back to the owner only. Files.write keeps these permissions when it truncates an
        // existing file.
        supplicantFile.getParentFile().mkdirs();
        supplicantFile.createNewFile();
        supplicantFile.setReadable(false, false);
        supplicantFile.setReadable(true, true);
        supplicantFile.setWritable(false, false);
        supplicantFile.setWritable(true, true);
        write(supplicantFile, lines);
    }

    private static void addQuoted(final List<String> lines, final String key, final Object value, final boolean quoted) {
        if (value != null) {
            // Lines are indented with a tab to sit inside the network block, and null values are
            // left out.
            lines.add("\t" + key + "=" + (quoted ? "\"" + value + "\"" : value));
        }
    }

    private void writeDnsConfig(final DnsConfig dnsConfig) throws IOException {
        final List<String> lines = new ArrayList<String>();

        // A null or empty local domain writes no domain line.
        if (dnsConfig.getLocalDomain() != null && !dnsConfig.getLocalDomain().isEmpty()) {
            lines.add("domain " + dnsConfig.getLocalDomain());
        }

        // Joining then trimming means both an empty search path and one made only of blank entries
        // write no search line.
        final String search = Joiner.on(' ').join(dnsConfig.getDomainSearchPath()).trim();

        if (!search.isEmpty()) {
            lines.add("search " + search);
        }

        for (final InetAddress nameServer : dnsConfig.getNameServers()) {
            // Each name server gets its own line, in list order.
            lines.add("nameserver " + text(nameServer));
        }

        if (!dnsConfig.getSortList().isEmpty()) {
            lines.add("sortlist " + Joiner.on(' ').join(dnsConfig.getSortList()));
        }

        if (!dnsConfig.getDnsOptions().isEmpty()) {
            lines.add("options " + Joiner.on(' ').join(dnsConfig.getDnsOptions()));
        }

        // The resolver file is written even when every part is empty, and then holds only the
        // header.
        write(under(this.rootDir, NetworkConfigConstants.DNS_CONFIG_FILE), lines);
    }
}
