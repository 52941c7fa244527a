/*
 * Rebuilds a FileSystemNetworkConfig from text files under a root folder, in a fixed order. The
 * network file gives the hostname, domain and default gateways. Each interface name from the
 * NetworkInfoProvider gets its ifcfg-style script, route and rule scripts and an optional
 * supplicant file. Then come resolv.conf, the hosts table, an optional dhclient.conf and finally
 * rt_tables, whose tables collect routes from the interfaces already read. Parsing errors
 * (IllegalArgumentException, NoSuchElementException, index errors) are caught close to their
 * source and rethrown as ConfigurationParsingException carrying the file path. The provider must
 * be set before read().
 */
package com.rallavex.rpp.networkconfig.filesystem;

import com.google.common.net.InetAddresses;
import com.rallavex.rpp.networkconfig.HostTableEntry;
import com.rallavex.rpp.networkconfig.NetworkBootProtocol;
import com.rallavex.rpp.networkconfig.NetworkConfigConstants;
import com.rallavex.rpp.networkconfig.NetworkInfoProvider;
import com.rallavex.rpp.networkconfig.centos.util.ProcessBuilderNetworkCommandFactory;
import com.rallavex.rpp.networkconfig.dhclient.AppendOption;
import com.rallavex.rpp.networkconfig.dhclient.BackoffCutoffOption;
import com.rallavex.rpp.networkconfig.dhclient.BroadcastAddressOption;
import com.rallavex.rpp.networkconfig.dhclient.DefaultOption;
import com.rallavex.rpp.networkconfig.dhclient.DhClientConfig;
import com.rallavex.rpp.networkconfig.dhclient.DhClientOption;
import com.rallavex.rpp.networkconfig.dhclient.DhcpLeaseTimeOption;
import com.rallavex.rpp.networkconfig.dhclient.DhcpOption;
import com.rallavex.rpp.networkconfig.dhclient.DhcpOptionName;
import com.rallavex.rpp.networkconfig.dhclient.DomainNameOption;
import com.rallavex.rpp.networkconfig.dhclient.DomainNameServersOption;
import com.rallavex.rpp.networkconfig.dhclient.DomainSearchOption;
import com.rallavex.rpp.networkconfig.dhclient.HostNameOption;
import com.rallavex.rpp.networkconfig.dhclient.InitialIntervalOption;
import com.rallavex.rpp.networkconfig.dhclient.InterfaceBlockOption;
import com.rallavex.rpp.networkconfig.dhclient.InterfaceOption;
import com.rallavex.rpp.networkconfig.dhclient.NtpServersOption;
import com.rallavex.rpp.networkconfig.dhclient.PrependOption;
import com.rallavex.rpp.networkconfig.dhclient.RebootOption;
import com.rallavex.rpp.networkconfig.dhclient.RequestOption;
import com.rallavex.rpp.networkconfig.dhclient.RequireOption;
import com.rallavex.rpp.networkconfig.dhclient.RetryOption;
import com.rallavex.rpp.networkconfig.dhclient.RoutersOption;
import com.rallavex.rpp.networkconfig.dhclient.SelectTimeoutOption;
import com.rallavex.rpp.networkconfig.dhclient.SendBlockOption;
import com.rallavex.rpp.networkconfig.dhclient.SendOption;
import com.rallavex.rpp.networkconfig.dhclient.SubnetMaskOption;
import com.rallavex.rpp.networkconfig.dhclient.SupersedeOption;
import com.rallavex.rpp.networkconfig.dhclient.TimeoutOption;
import com.rallavex.rpp.networkconfig.dns.DnsConfig;
import com.rallavex.rpp.networkconfig.dns.DnsOption;
import com.rallavex.rpp.networkconfig.dns.SortListEntry;
import com.rallavex.rpp.networkconfig.ethtool.EthToolOption;
import com.rallavex.rpp.networkconfig.exceptions.ConfigurationParsingException;
import com.rallavex.rpp.networkconfig.ip.IpFamily;
import com.rallavex.rpp.networkconfig.ip.TypeOfService;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddress;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressScope;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressType;
import com.rallavex.rpp.networkconfig.ip.link.EthernetInterface;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRoute;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRoute.NetworkRouteHop;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRouteHopFlag;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRouteProtocol;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRouteType;
import com.rallavex.rpp.networkconfig.ip.route.RouteTable;
import com.rallavex.rpp.networkconfig.ip.rule.RoutingRule;
import com.rallavex.rpp.networkconfig.security.AuthenticationMethod;
import com.rallavex.rpp.networkconfig.security.AuthenticationProtocol;
import com.rallavex.rpp.networkconfig.security.LanSecurityConfig;

import java.io.File;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * Builds a configuration from the CentOS network files saved under a root folder, the reverse of
 * FileSystemNetworkConfigurationWriter. It only reads files: no command is run. A file that cannot
 * be parsed is refused with a ConfigurationParsingException naming it.
 */
public class FileSystemNetworkConfigurationReader {

    /**
     * Keys looked up in the maps readVariables returns; a key that does not match the file's
     * spelling simply reads as absent, so the setting is silently skipped.
     */
    static final String DEVICE = "DEVICE";
    static final String TYPE = "TYPE";
    static final String HWADDR = "HWADDR";
    static final String NM_CONTROLLED = "NM_CONTROLLED";
    static final String ONBOOT = "ONBOOT";
    static final String BOOTPROTO = "BOOTPROTO";
    static final String IPADDR = "IPADDR";
    static final String PREFIX = "PREFIX";
    static final String GATEWAY = "GATEWAY";
    static final String IPV6INIT = "IPV6INIT";
    static final String IPV6_AUTOCONF = "IPV6_AUTOCONF";
    static final String DHCPV6C = "DHCPV6C";
    static final String IPV6ADDR = "IPV6ADDR";
    static final String IPV6ADDR_SECONDARIES = "IPV6ADDR_SECONDARIES";
    static final String IPV6_DEFAULTGW = "IPV6_DEFAULTGW";
    static final String ETHTOOL_OPTS = "ETHTOOL_OPTS";
    static final String NETWORKING = "NETWORKING";
    static final String NETWORKING_IPV6 = "NETWORKING_IPV6";
    static final String HOSTNAME = "HOSTNAME";
    static final String GATEWAYDEV = "GATEWAYDEV";

    /**
     * The single-character dhclient.conf tokens; quoted strings keep their opening quote so they
     * never read as one of these.
     */
    private static final String SEMI = ";";
    private static final String OPEN = "{";
    private static final String CLOSE = "}";
    /**
     * Used both to strip shell-style double quotes from values and as the marker prefix the
     * dhclient tokenizer puts on quoted strings.
     */
    private static final String QUOTE = "\"";

    private ProcessBuilderNetworkCommandFactory networkCommandFactory;
    /**
     * Must be set before read(), which calls it first thing for the enabled families and the
     * interface names.
     */
    private NetworkInfoProvider networkInfoProvider;

    public FileSystemNetworkConfigurationReader() {
        super();
    }

    /**
     * Kept for the live-system commands; reading saved files runs none.
     */
    public void setNetworkCommandFactory(final ProcessBuilderNetworkCommandFactory networkCommandFactory) {
        this.networkCommandFactory = networkCommandFactory;
    }

    /**
     * Supplies the interface names and the enabled families of the saved configuration.
     */
    public void setNetworkInfoProvider(final NetworkInfoProvider networkInfoProvider) {
        this.networkInfoProvider = networkInfoProvider;
    }

    /**
     * The given system file (e.g. /etc/hosts) under the root folder.
     */
    static File under(final File rootDir, final File systemFile) {
        // java.io.File resolves an absolute child under the parent on Unix, e.g. root /tmp/r with
        // /etc/hosts gives /tmp/r/etc/hosts.
        return new File(rootDir, systemFile.getPath());
    }

    static File getInterfaceScript(final File rootDir, final String deviceName) {
        // The prefix and the device name are joined with no separator into one file name inside
        // the scripts folder under the root.
        return new File(under(rootDir, NetworkConfigConstants.NETWORK_SCRIPTS_DIR),
            NetworkConfigConstants.IFACE_SCRIPT_PREFIX + deviceName);
    }

    static File getSupplicantFile(final File rootDir, final String deviceName) {
        // The format receives the service name first and the device name second; the format string
        // must use them in that order.
        return new File(under(rootDir, NetworkConfigConstants.SUPPLICANT_DIR),
            String.format(NetworkConfigConstants.SUPPLICANT_CONFIG_FILE_FORMAT,
                NetworkConfigConstants.SUPPLICANT_SERVICE_NAME, deviceName));
    }

    /**
     * The trimmed lines of a file without blank and comment lines; none when it does not exist.
     */
    static List<String> readLines(final File file) throws ConfigurationParsingException {
        final List<String> lines = new ArrayList<String>();

        // A missing file is treated as empty, so optional files such as route, rule or hosts files
        // add nothing instead of failing.
        if (!file.exists()) {
            return lines;
        }

        try {
            for (final String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                final String trimmed = line.trim();

                // Only whole lines starting with '#' are dropped; a '#' later in a line stays part
                // of the value.
                if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                    lines.add(trimmed);
                }
            }
        } catch (final IOException e) {
            // Read errors become parsing errors so callers see a single checked exception type.
            throw new ConfigurationParsingException("Cannot read " + file, e);
        }

        return lines;
    }

    /**
     * Reads a KEY=value shell variable file; quotes around a value are removed.
     */
    static Map<String, String> readVariables(final File file) throws ConfigurationParsingException {
        final Map<String, String> vars = new HashMap<String, String>();

        for (final String line : readLines(file)) {
            final int index = line.indexOf('=');

            // Rejects both a line with no '=' (index −1) and one starting with '=' (index 0, an
            // empty key).
            if (index <= 0) {
                throw new ConfigurationParsingException(file + ": not a variable: " + line);
            }

            // The split is at the first '=', so values may contain '='; with a repeated key the
            // later line wins.
            vars.put(line.substring(0, index).trim(), unquote(line.substring(index + 1).trim()));
        }

        return vars;
    }

    private static String unquote(final String value) {
        // Both ends must carry the same kind of quote, and only one layer is removed: 'a' gives a,
        // "a' stays as it is, and a lone " stays because it is shorter than 2.
        if (value.length() >= 2 && (value.startsWith(QUOTE) && value.endsWith(QUOTE)
                                    || value.startsWith("'") && value.endsWith("'"))) {
            return value.substring(1, value.length() - 1);
        }

        return value;
    }

    private static boolean isYes(final String value) {
        // Only an exact match with YES_VALUE is true; any other text, absent keys aside, reads as
        // false.
        return NetworkConfigConstants.YES_VALUE.equals(value);
    }

    private static InetAddress address(final String text) {
        // Guava parses IP literals only, with no name lookup, and throws IllegalArgumentException
        // on anything else, which the callers' catch blocks turn into parsing errors.
        return InetAddresses.forString(text);
    }

    /**
     * "address[/prefix]"; a missing prefix is 0, as the route and rule encoders leave it out.
     */
    private static NetworkAddress networkAddress(final String text, final NetworkAddressType type) {
        final String[] parts = text.split("/");

        return new NetworkAddress(address(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 0, type);
    }

    public FileSystemNetworkConfig read(final File rootDir) throws ConfigurationParsingException {
        final FileSystemNetworkConfig config = new FileSystemNetworkConfig();

        // Both flags are always set, false unless the network file enables the family.
        final Collection<IpFamily> families = this.networkInfoProvider.getEnabledFamilies();
        config.setIpv4Networking(families.contains(IpFamily.INET));
        config.setIpv6Networking(families.contains(IpFamily.INET6));

        // This file's own read errors surface directly from readVariables; the catch below only
        // wraps bad address values.
        final File networkFile = under(rootDir, NetworkConfigConstants.NETWORK_CONFG_FILE);

        try {
            final Map<String, String> vars = readVariables(networkFile);
            final String hostname = vars.get(HOSTNAME);

            // HOSTNAME holds the fully qualified name: the part before the first dot is the host.
            if (hostname != null) {
                // "alpha.lab.local" gives host alpha and domain lab.local, and "alpha" gives
                // domain null; when HOSTNAME is absent neither setter is called.
                final int dot = hostname.indexOf('.');
                config.setHostname(dot < 0 ? hostname : hostname.substring(0, dot));
                config.setDomain(dot < 0 ? null : hostname.substring(dot + 1));
            }

            // An absent key sets null; a present value that is not an IP literal fails the whole
            // read.
            config.setDefaultGatewayAddress(vars.containsKey(GATEWAY) ? address(vars.get(GATEWAY)) : null);
            config.setDefaultGatewayAddressIpv6(
                vars.containsKey(IPV6_DEFAULTGW) ? address(vars.get(IPV6_DEFAULTGW)) : null);
            config.setDefaultGatewayDevice(vars.get(GATEWAYDEV));
        } catch (final IllegalArgumentException e) {
            throw new ConfigurationParsingException(networkFile + ": " + e.getMessage(), e);
        }

        // Interfaces are added in the provider's order; a name without a script yields an
        // interface with only its name, because a missing file reads as an empty map.
        for (final String deviceName : this.networkInfoProvider.getHardwareNetworkInterfaceNames()) {
            config.addEthernetInterface(readInterface(rootDir, deviceName));
        }

        // The DNS config and host table are always set, empty when their files are missing.
        config.setDnsConfig(readDnsConfig(under(rootDir, NetworkConfigConstants.DNS_CONFIG_FILE)));
        config.setHostTable(readHostTable(under(rootDir, NetworkConfigConstants.HOST_TABLE_FILE)));

        final File dhclientFile = under(rootDir, NetworkConfigConstants.DHCLIENT_CONFIG_FILE);

        // Without a dhclient file the config keeps whatever dhclient setting it was created with.
        if (dhclientFile.exists()) {
            config.setDhClientConfig(readDhClientConfig(dhclientFile));
        }

        // Must stay after the interface loop: tables are filled from the static routes the
        // interfaces already hold.
        readRouteTables(config, under(rootDir, NetworkConfigConstants.ROUTE_TABLES_FILE));

        return config;
    }

    private EthernetInterface readInterface(final File rootDir, final String deviceName)
            throws ConfigurationParsingException {
        final File script = getInterfaceScript(rootDir, deviceName);
        final Map<String, String> vars = readVariables(script);
        final EthernetInterface iface;

        try {
            // HWADDR picks the constructor; an absent MAC uses the name-only one.
            iface = vars.containsKey(HWADDR) ? new EthernetInterface(deviceName, vars.get(HWADDR))
                                             : new EthernetInterface(deviceName);

            if (vars.containsKey(ONBOOT)) {
                iface.setOnBoot(isYes(vars.get(ONBOOT)));
            }

            if (vars.containsKey(BOOTPROTO)) {
                iface.setBootProtocol(NetworkBootProtocol.fromString(vars.get(BOOTPROTO)));
            }

            // IPADDR, IPADDR1, IPADDR2, ... each with its PREFIX of the same suffix.
            for (int i = 0; vars.containsKey(IPADDR + (i == 0 ? "" : i)); i++) {
                final String prefix = vars.get(PREFIX + (i == 0 ? "" : i));
                iface.addNetworkAddress(new NetworkAddress(address(vars.get(IPADDR + (i == 0 ? "" : i))),
                    prefix == null ? 0 : Integer.parseInt(prefix), NetworkAddressType.PRIMARY));
            }

            if (vars.containsKey(GATEWAY)) {
                // The IPv4 gateway is stored as a GATEWAY-typed address on the interface, with no
                // prefix given.
                iface.addNetworkAddress(new NetworkAddress(address(vars.get(GATEWAY)), NetworkAddressType.GATEWAY));
            }

            if (vars.containsKey(IPV6INIT)) {
                iface.setIpv6Init(isYes(vars.get(IPV6INIT)));
            }

            if (vars.containsKey(IPV6_AUTOCONF)) {
                iface.setIpv6AutoConf(isYes(vars.get(IPV6_AUTOCONF)));
            }

            if (vars.containsKey(DHCPV6C)) {
                iface.setDhcpForIpv6(isYes(vars.get(DHCPV6C)));
            }

            // The IPv6 gateway carries no prefix of its own; it takes the primary address's.
            int gatewayPrefix = 64;

            // IPV6ADDR=2001:db8::5/48 gives the gateway prefix 48, and IPV6ADDR without a slash
            // gives 0; only when IPV6ADDR is absent does the 64 remain.
            if (vars.containsKey(IPV6ADDR)) {
                final NetworkAddress primary = networkAddress(vars.get(IPV6ADDR), NetworkAddressType.PRIMARY);
                gatewayPrefix = primary.getPrefixLength();
                iface.addNetworkAddress(primary);
            }

            if (vars.containsKey(IPV6ADDR_SECONDARIES)) {
                // Trimming first keeps a leading space from producing an empty first token; each
                // secondary carries its own prefix and is stored as PRIMARY too.
                for (final String secondary : vars.get(IPV6ADDR_SECONDARIES).trim().split("\\s+")) {
                    iface.addNetworkAddress(networkAddress(secondary, NetworkAddressType.PRIMARY));
                }
            }

            if (vars.containsKey(IPV6_DEFAULTGW)) {
                iface.addNetworkAddress(new NetworkAddress(address(vars.get(IPV6_DEFAULTGW)), gatewayPrefix,
                    NetworkAddressType.GATEWAY));
            }

            if (vars.containsKey(ETHTOOL_OPTS)) {
                // The parsed list is copied into an array for the interface setter.
                iface.setEthToolOptions(EthToolOption.fromOptionsString(vars.get(ETHTOOL_OPTS))
                    .toArray(new EthToolOption<?>[0]));
            }
        } catch (final IllegalArgumentException e) {
            // Only the variable parsing is wrapped here; the route, rule and supplicant parsers
            // below name their own files.
            throw new ConfigurationParsingException(script + ": " + e.getMessage(), e);
        }

        final File scriptsDir = under(rootDir, NetworkConfigConstants.NETWORK_SCRIPTS_DIR);

        // IPv4 route lines are added before IPv6 ones, each line one route, in file order.
        for (final String prefix : Arrays.asList(NetworkConfigConstants.ROUTE_SCRIPT_PREFIX,
                                                 NetworkConfigConstants.ROUTE_SCRIPT_PREFIX6)) {
            final File file = new File(scriptsDir, prefix + deviceName);

            for (final String line : readLines(file)) {
                iface.addStaticRoute(parseRoute(file, line));
            }
        }

        // Rules follow the same pattern: the IPv4 file first, then IPv6, and a missing file adds
        // nothing.
        for (final String prefix : Arrays.asList(NetworkConfigConstants.RULE_SCRIPT_PREFIX,
                                                 NetworkConfigConstants.RULE_SCRIPT_PREFIX6)) {
            final File file = new File(scriptsDir, prefix + deviceName);

            for (final String line : readLines(file)) {
                iface.addStaticRule(parseRule(file, line));
            }
        }

        final File supplicantFile = getSupplicantFile(rootDir, deviceName);

        // With no supplicant file the interface keeps its default LAN security setting.
        if (supplicantFile.exists()) {
            iface.setLanSecurityConfig(readLanSecurityConfig(supplicantFile));
        }

        return iface;
    }

    /**
     * Parses one line of NetworkRoute.encode(): [type] (default | target[/prefix]), the hop, then
     * keyword arguments, the next hop last.
     */
    private static NetworkRoute parseRoute(final File file, final String line) throws ConfigurationParsingException {
        // readLines has already trimmed the line, so the split never yields an empty first token.
        final Deque<String> tokens = new ArrayDeque<String>(Arrays.asList(line.split("\\s+")));
        // Route-level keywords are queued as setters because the NetworkRoute can only be built
        // once target, scope and first hop are all known; they run in line order after
        // construction.
        final List<Consumer<NetworkRoute>> settings = new ArrayList<Consumer<NetworkRoute>>();

        try {
            NetworkRouteType routeType = null;

            // The leading type is optional: the first token counts only if it equals a type name
            // in lower case, otherwise the type stays null and that token is taken as the target.
            for (final NetworkRouteType type : NetworkRouteType.values()) {
                if (type.name().toLowerCase().equals(tokens.peek())) {
                    routeType = type;
                    tokens.remove();
                    break;
                }
            }

            // Throws NoSuchElementException if the line held only a type, which the catch reports
            // as a bad route.
            final String target = tokens.remove();
            final NetworkRouteHop hop = new NetworkRouteHop();
            NetworkRouteHop currentHop = hop;
            NetworkAddressScope scope = null;

            while (!tokens.isEmpty()) {
                final String keyword = tokens.remove();

                switch (keyword) {
                case "via":
                    currentHop.setViaAddress(address(tokens.remove()));
                    break;
                case "dev":
                    currentHop.setDeviceName(tokens.remove());
                    break;
                case "weight":
                    currentHop.setWeight(Integer.valueOf(tokens.remove()));
                    break;
                case "onlink":
                case "pervasive":
                    // The keyword itself names the flag: onlink becomes ONLINK and pervasive
                    // becomes PERVASIVE.
                    currentHop.setFlag(NetworkRouteHopFlag.valueOf(keyword.toUpperCase()));
                    break;
                case "nexthop":
                    final NetworkRouteHop nextHop = new NetworkRouteHop();
                    currentHop = nextHop;
                    settings.add(r -> r.setNextHop(nextHop));
                    break;
                case "scope":
                    // Scope is a constructor argument rather than a setter, so it is held in a
                    // local rather than queued.
                    scope = NetworkAddressScope.valueOf(tokens.remove().toUpperCase());
                    break;
                case "tos":
                    final TypeOfService tos = TypeOfService.valueOf(tokens.remove().toUpperCase());
                    settings.add(r -> r.setTos(tos));
                    break;
                case "table":
                    final Integer tableId = Integer.valueOf(tokens.remove());
                    settings.add(r -> r.setTableId(tableId));
                    break;
                case "proto":
                    final NetworkRouteProtocol protocol = NetworkRouteProtocol.valueOf(tokens.remove().toUpperCase());
                    settings.add(r -> r.setProtocol(protocol));
                    break;
                case "metric":
                    final Integer metric = Integer.valueOf(tokens.remove());
                    settings.add(r -> r.setMetric(metric));
                    break;
                case "mtu":
                    // "mtu lock 1400" gives MTU 1400 with lock TRUE, while "mtu 1400" sets the
                    // lock to null rather than FALSE.
                    final boolean lock = "lock".equals(tokens.peek());
                    if (lock) {
                        tokens.remove();
                    }
                    final Integer mtu = Integer.valueOf(tokens.remove());
                    settings.add(r -> {
                        r.setMtu(mtu);
                        r.setLockMtu(lock ? Boolean.TRUE : null);
                    });
                    break;
                case "rtt":
                case "rttvar":
                    // The value may end in the unit: "30ms", "3s", or a bare number.
                    final String text = tokens.remove();
                    // "ms" must be tested before "s" because "30ms" also ends in s: "30ms" gives
                    // 30 MILLISECONDS, "3s" gives 3 SECONDS, "200" gives 200 with a null unit.
                    final TimeUnit unit = text.endsWith("ms") ? TimeUnit.MILLISECONDS
                                          : text.endsWith("s") ? TimeUnit.SECONDS : null;
                    final Integer time = Integer.valueOf(text.replaceAll("m?s$", ""));
                    if (keyword.equals("rtt")) {
                        settings.add(r -> {
                            r.setRtt(time);
                            r.setRttUnit(unit);
                        });
                    } else {
                        settings.add(r -> {
                            r.setRttVar(time);
                            r.setRttVarUnit(unit);
                        });
                    }
                    break;
                case "cwnd":
                    final Integer cwnd = Integer.valueOf(tokens.remove());
                    settings.add(r -> r.setCwnd(cwnd));
                    break;
                case "advmss":
                    final Integer advmss = Integer.valueOf(tokens.remove());
                    settings.add(r -> r.setAdvmss(advmss));
                    break;
                case "hoplimit":
                    final Long hopLimit = Long.valueOf(tokens.remove());
                    settings.add(r -> r.setHopLimit(hopLimit));
                    break;
                case "src":
                    // The source address is tagged SRCADDR so it is not confused with the
                    // interface's own addresses.
                    final NetworkAddress src = new NetworkAddress(address(tokens.remove()), NetworkAddressType.SRCADDR);
                    settings.add(r -> r.setSrcAddress(src));
                    break;
                case "equalize":
                    settings.add(r -> r.setEqualize(Boolean.TRUE));
                    break;
                default:
                    throw new IllegalArgumentException("unknown route argument " + keyword);
                }
            }

            // Only via or dev make a hop; a weight or flag alone does not.
            final boolean hasHop = hop.getViaAddress() != null || hop.getDeviceName() != null;
            final NetworkRoute route;

            if ("default".equals(target)) {
                // The default-route constructor takes the via address and device, so weight and
                // flag are copied onto the hop it creates; the scope goes unused on this path.
                route = new NetworkRoute(hop.getViaAddress(), hop.getDeviceName());
                route.getHop().setWeight(hop.getWeight());
                route.getHop().setFlag(hop.getFlag());
            } else {
                // A target without "/" gets prefix 0 from networkAddress.
                final NetworkAddress targetAddress = networkAddress(target, NetworkAddressType.PRIMARY);
                route = hasHop ? new NetworkRoute(targetAddress.getAddress(), targetAddress.getPrefixLength(), scope, hop)
                               : new NetworkRoute(targetAddress.getAddress(), targetAddress.getPrefixLength(), scope);
            }

            // Null when the line had no leading type.
            route.setRouteType(routeType);

            // The table id is set here, which is what readRouteTables later matches on.
            for (final Consumer<NetworkRoute> setting : settings) {
                setting.accept(route);
            }

            return route;
        } catch (final IllegalArgumentException | NoSuchElementException e) {
            throw new ConfigurationParsingException(file + ": bad route [" + line + "]", e);
        }
    }

    /**
     * Parses one line of RoutingRule.encode(): keyword arguments ending in "table N prio N".
     */
    private static RoutingRule parseRule(final File file, final String line) throws ConfigurationParsingException {
        final Deque<String> tokens = new ArrayDeque<String>(Arrays.asList(line.split("\\s+")));
        final List<Consumer<RoutingRule>> settings = new ArrayList<Consumer<RoutingRule>>();
        Integer tableId = null;
        Integer preference = null;

        try {
            while (!tokens.isEmpty()) {
                final String keyword = tokens.remove();

                switch (keyword) {
                case "type":
                    final NetworkRouteType type = NetworkRouteType.valueOf(tokens.remove().toUpperCase());
                    settings.add(r -> r.setRuleType(type));
                    break;
                case "from":
                    final NetworkAddress from = networkAddress(tokens.remove(), NetworkAddressType.PRIMARY);
                    settings.add(r -> r.setFromAddress(from));
                    break;
                case "to":
                    final NetworkAddress to = networkAddress(tokens.remove(), NetworkAddressType.PRIMARY);
                    settings.add(r -> r.setToAddress(to));
                    break;
                case "dev":
                    final String deviceName = tokens.remove();
                    settings.add(r -> r.setDeviceName(deviceName));
                    break;
                case "tos":
                    // Written as the byte value, which maps back to one name.
                    final int value = Integer.decode(tokens.remove());
                    final TypeOfService tos = Arrays.stream(TypeOfService.values())
                        .filter(t -> (t.byteValue() & 0xff) == value).findFirst().get();
                    settings.add(r -> r.setTos(tos));
                    break;
                case "fwmark":
                    // decode also accepts hex, so "0x10" reads as 16.
                    final Integer fwMark = Integer.decode(tokens.remove());
                    settings.add(r -> r.setFwMark(fwMark));
                    break;
                case "table":
                    tableId = Integer.valueOf(tokens.remove());
                    break;
                case "prio":
                    preference = Integer.valueOf(tokens.remove());
                    break;
                default:
                    throw new IllegalArgumentException("unknown rule argument " + keyword);
                }
            }

            // A rule lacking either keyword is rejected as a bad rule line, even if every other
            // keyword parsed.
            if (tableId == null || preference == null) {
                throw new IllegalArgumentException("table and prio are required");
            }

            final RoutingRule rule = new RoutingRule(preference, tableId);

            for (final Consumer<RoutingRule> setting : settings) {
                setting.accept(rule);
            }

            return rule;
        } catch (final IllegalArgumentException | NoSuchElementException e) {
            throw new ConfigurationParsingException(file + ": bad rule [" + line + "]", e);
        }
    }

    /**
     * Reads the wpa_supplicant network block; disabled=1 marks 802.1x as switched off.
     */
    private static LanSecurityConfig readLanSecurityConfig(final File file) throws ConfigurationParsingException {
        // Every key=value line, whichever block it sits in, goes into one flat map, with later
        // duplicates overwriting earlier ones; lines with no '=' after their first character, such
        // as a lone closing brace, are skipped rather than rejected.
        final Map<String, String> vars = new HashMap<String, String>();

        for (final String line : readLines(file)) {
            final int index = line.indexOf('=');

            if (index > 0) {
                vars.put(line.substring(0, index).trim(), unquote(line.substring(index + 1).trim()));
            }
        }

        final LanSecurityConfig config = new LanSecurityConfig();

        try {
            // Enabled unless disabled equals ONE_VALUE, so a file without a disabled line counts
            // as enabled.
            config.setEnabled(!NetworkConfigConstants.ONE_VALUE.equals(vars.get("disabled")));
            config.setUserName(vars.get("identity"));
            config.setPassword(vars.get("password"));
            // valueOf needs the eap text to match a constant name exactly, case included; an
            // unknown method is reported as a parsing error.
            config.setMethod(vars.containsKey("eap") ? AuthenticationMethod.valueOf(vars.get("eap")) : null);
            config.setProtocol(vars.containsKey("phase2") ? AuthenticationProtocol.fromConfigValue(vars.get("phase2")) : null);
            // The paths are kept as written and are not resolved under the root folder.
            config.setCaCertFile(vars.containsKey("ca_cert") ? new File(vars.get("ca_cert")) : null);
            config.setClientCertFile(vars.containsKey("client_cert") ? new File(vars.get("client_cert")) : null);
            config.setClientKeyFile(vars.containsKey("private_key") ? new File(vars.get("private_key")) : null);
            config.setClientKeyPassword(vars.get("private_key_passwd"));
        } catch (final IllegalArgumentException e) {
            throw new ConfigurationParsingException(file + ": " + e.getMessage(), e);
        }

        return config;
    }

    /**
     * Always returns a DnsConfig, empty when there is no resolv.conf. Unknown keywords are skipped,
     * as the resolver does.
     */
    private static DnsConfig readDnsConfig(final File file) throws ConfigurationParsingException {
        final DnsConfig dnsConfig = new DnsConfig();
        final List<SortListEntry> sortList = new ArrayList<SortListEntry>();
        final List<DnsOption<?>> options = new ArrayList<DnsOption<?>>();

        for (final String line : readLines(file)) {
            final String[] tokens = line.split("\\s+");
            // For a line with only a keyword the sublist is empty; tokens[1] then throws an index
            // error, reported as a bad line.
            final List<String> args = Arrays.asList(tokens).subList(1, tokens.length);

            try {
                switch (tokens[0]) {
                case "domain":
                    // Only the first argument is kept; a later domain line replaces it.
                    dnsConfig.setLocalDomain(tokens[1]);
                    break;
                case "search":
                    // A later search line replaces the earlier path rather than adding to it.
                    dnsConfig.setDomainSearchPath(args.toArray(new String[0]));
                    break;
                case "nameserver":
                    // Each nameserver line adds one server, so several lines accumulate in file
                    // order.
                    dnsConfig.addNameServer(address(tokens[1]));
                    break;
                case "sortlist":
                    for (final String entry : args) {
                        final String[] parts = entry.split("/");
                        sortList.add(new SortListEntry(address(parts[0]), parts.length > 1 ? address(parts[1]) : null));
                    }
                    break;
                case "options":
                    // The arguments are rejoined with single spaces, and options from several
                    // lines accumulate.
                    options.addAll(DnsOption.fromOptionsString(String.join(" ", args)));
                    break;
                default:
                    break;
                }
            } catch (final IllegalArgumentException | IndexOutOfBoundsException e) {
                throw new ConfigurationParsingException(file + ": bad line [" + line + "]", e);
            }
        }

        // Sort list and options are set once after the loop, so entries from all their lines are
        // merged.
        dnsConfig.setSortList(sortList);
        dnsConfig.setDnsOptions(options);

        return dnsConfig;
    }

    /**
     * One entry per line: address, fully qualified name, aliases.
     */
    private static List<HostTableEntry> readHostTable(final File file) throws ConfigurationParsingException {
        final List<HostTableEntry> entries = new ArrayList<HostTableEntry>();

        for (final String line : readLines(file)) {
            final String[] tokens = line.split("\\s+");

            try {
                final HostTableEntry entry = new HostTableEntry(address(tokens[0]), tokens[1]);
                entry.setAliases(Arrays.copyOfRange(tokens, 2, tokens.length));
                entries.add(entry);
            } catch (final IllegalArgumentException | IndexOutOfBoundsException e) {
                throw new ConfigurationParsingException(file + ": bad line [" + line + "]", e);
            }
        }

        return entries;
    }

    /**
     * Each table named in rt_tables, other than the reserved ones, becomes a RouteTable holding the
     * interface routes that name its id.
     */
    private static void readRouteTables(final FileSystemNetworkConfig config, final File file)
            throws ConfigurationParsingException {
        // The reserved ids never become RouteTables even when rt_tables lists them.
        final List<Integer> reserved = Arrays.asList(NetworkConfigConstants.LOCAL_ROUTE_TABLE_ID,
            NetworkConfigConstants.MAIN_ROUTE_TABLE_ID, NetworkConfigConstants.DEFAULT_ROUTE_TABLE_ID,
            NetworkConfigConstants.UNSPEC_ROUTE_TABLE_ID);

        for (final String line : readLines(file)) {
            final RouteTable table;

            try {
                // Only the id column is read; "100 voice" gives table 100 and the name is ignored,
                // while a non-numeric id throws NumberFormatException, an
                // IllegalArgumentException.
                final int tableId = Integer.parseInt(line.split("\\s+")[0]);

                if (reserved.contains(tableId)) {
                    continue;
                }

                table = new RouteTable(tableId);
            } catch (final IllegalArgumentException e) {
                throw new ConfigurationParsingException(file + ": bad line [" + line + "]", e);
            }

            for (final EthernetInterface iface : config.getEthernetInterfaces()) {
                for (final NetworkRoute route : iface.getStaticRoutes()) {
                    // Routes without a table id join no table.
                    if (route.getTableId() != null && route.getTableId() == table.getTableId()) {
                        table.addEntry(route);
                    }
                }
            }

            // A table is added even when no route names its id.
            config.addRouteTable(table);
        }
    }

    /**
     * Parses the statements DhClientConfig.encode() writes, interface and send blocks included.
     */
    private static DhClientConfig readDhClientConfig(final File file) throws ConfigurationParsingException {
        try {
            // The whole file is read into memory and then tokenized.
            final StreamTokenizer tokenizer = new StreamTokenizer(new StringReader(
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            // resetSyntax clears the default rules, so the calls that follow fully define the
            // syntax; later calls override earlier ones for the same characters.
            tokenizer.resetSyntax();
            tokenizer.wordChars(0x21, 0xff);
            tokenizer.whitespaceChars(0, ' ');
            // Making , ; { } ordinary splits them off words, so "eth0;" tokenizes as eth0 and ;.
            tokenizer.ordinaryChar(',');
            tokenizer.ordinaryChar(';');
            tokenizer.ordinaryChar('{');
            tokenizer.ordinaryChar('}');
            tokenizer.quoteChar('"');
            tokenizer.commentChar('#');

            final Deque<String> tokens = new ArrayDeque<String>();

            while (tokenizer.nextToken() != StreamTokenizer.TT_EOF) {
                if (tokenizer.ttype == StreamTokenizer.TT_WORD) {
                    tokens.add(tokenizer.sval);
                } else if (tokenizer.ttype == '"') {
                    // A quoted string keeps a leading quote marker, so "eth0" in quotes becomes
                    // the token "eth0 with its opening quote, which unquoteToken later strips.
                    tokens.add(QUOTE + tokenizer.sval);
                } else if (tokenizer.ttype != ',') {
                    // The remaining ordinary characters ; { and } each become a one-character
                    // token.
                    tokens.add(String.valueOf((char) tokenizer.ttype));
                }
            }

            return new DhClientConfig(parseStatements(tokens, false));
        } catch (final IOException | IllegalArgumentException | NoSuchElementException | IndexOutOfBoundsException e) {
            throw new ConfigurationParsingException(file + ": " + e.getMessage(), e);
        }
    }

    /**
     * Statements up to the end of input, or up to the closing brace of a block.
     */
    private static List<DhClientOption<?>> parseStatements(final Deque<String> tokens, final boolean inBlock) {
        final List<DhClientOption<?>> options = new ArrayList<DhClientOption<?>>();

        while (!tokens.isEmpty()) {
            final String token = tokens.remove();

            // At top level a } is not special and goes through decode like any other token.
            if (token.equals(CLOSE) && inBlock) {
                return options;
            }

            // Each case consumes its statement through the terminating ; or }, leaving the deque
            // at the next statement.
            switch (DhClientOption.OptionName.decode(token)) {
            case INTERFACE:
                // An interface is either a block, parsed recursively up to its own }, or a bare
                // statement that must end in ;: interface "eth0" { send host-name "a"; } gives
                // InterfaceBlockOption(eth0, [SendOption]).
                final String deviceName = unquoteToken(tokens.remove());
                if (OPEN.equals(tokens.peek())) {
                    tokens.remove();
                    options.add(new InterfaceBlockOption(deviceName, parseStatements(tokens, true)));
                } else {
                    expect(tokens, SEMI);
                    options.add(new InterfaceOption(deviceName));
                }
                break;
            case SEND:
                if (OPEN.equals(tokens.peek())) {
                    tokens.remove();
                    final List<DhcpOption<?>> sent = new ArrayList<DhcpOption<?>>();
                    // If input ends inside a send block, peek returns null, the loop continues,
                    // and parseDhcpOption throws NoSuchElementException.
                    while (!CLOSE.equals(tokens.peek())) {
                        sent.add(parseDhcpOption(tokens));
                    }
                    // Consumes the block's }.
                    tokens.remove();
                    options.add(new SendBlockOption(sent));
                } else {
                    options.add(new SendOption(parseDhcpOption(tokens)));
                }
                break;
            case SUPERSEDE:
                options.add(new SupersedeOption(parseDhcpOption(tokens)));
                break;
            case DEFAULT:
                options.add(new DefaultOption(parseDhcpOption(tokens)));
                break;
            case APPEND:
                options.add(new AppendOption(parseDhcpOption(tokens)));
                break;
            case PREPEND:
                options.add(new PrependOption(parseDhcpOption(tokens)));
                break;
            case REQUEST:
                // request and require take a list of DHCP option names up to the ;.
                options.add(new RequestOption(parseOptionNames(tokens)));
                break;
            case REQUIRE:
                options.add(new RequireOption(parseOptionNames(tokens)));
                break;
            case BACKOFF_CUTOFF:
                // Only the first value counts; any further values before the ; are consumed and
                // ignored.
                options.add(new BackoffCutoffOption(parseInteger(tokens)));
                break;
            case INITIAL_INTERVAL:
                options.add(new InitialIntervalOption(parseInteger(tokens)));
                break;
            case REBOOT:
                options.add(new RebootOption(parseInteger(tokens)));
                break;
            case RETRY:
                options.add(new RetryOption(parseInteger(tokens)));
                break;
            case SELECT_TIMEOUT:
                options.add(new SelectTimeoutOption(parseInteger(tokens)));
                break;
            case TIMEOUT:
                options.add(new TimeoutOption(parseInteger(tokens)));
                break;
            default:
                throw new IllegalArgumentException("unsupported statement " + token);
            }
        }

        // Input ending inside an interface block means its } never came.
        if (inBlock) {
            throw new IllegalArgumentException("missing " + CLOSE);
        }

        return options;
    }

    private static String unquoteToken(final String token) {
        // Removes only the marker the tokenizer added; unquoted tokens pass through unchanged.
        return token.startsWith(QUOTE) ? token.substring(1) : token;
    }

    private static void expect(final Deque<String> tokens, final String expected) {
        // Throws NoSuchElementException when no tokens remain, and IllegalArgumentException on a
        // different token.
        final String token = tokens.remove();

        if (!token.equals(expected)) {
            throw new IllegalArgumentException("expected " + expected + " but found " + token);
        }
    }

    /**
     * The values of a statement, up to and including its ';'.
     */
    private static List<String> parseValues(final Deque<String> tokens) {
        final List<String> values = new ArrayList<String>();

        for (String token = tokens.remove(); !token.equals(SEMI); token = tokens.remove()) {
            values.add(unquoteToken(token));
        }

        return values;
    }

    private static Integer parseInteger(final Deque<String> tokens) {
        final List<String> values = parseValues(tokens);

        // "timeout ;" has no value and throws an index error; a non-numeric value throws
        // NumberFormatException.
        return Integer.valueOf(values.get(0));
    }

    private static List<DhcpOptionName> parseOptionNames(final Deque<String> tokens) {
        final List<DhcpOptionName> names = new ArrayList<DhcpOptionName>();

        for (final String value : parseValues(tokens)) {
            names.add(DhcpOptionName.decode(value));
        }

        return names;
    }

    private static DhcpOption<?> parseDhcpOption(final Deque<String> tokens) {
        // The option name comes first, and the values up to ; follow it.
        final DhcpOptionName name = DhcpOptionName.decode(tokens.remove());
        final List<String> values = parseValues(tokens);
        final List<InetAddress> addresses = new ArrayList<InetAddress>();

        // String and single-value options return here; every other name falls through with its
        // values parsed as IP literals.
        switch (name) {
        case HOST_NAME:
            return new HostNameOption(values.get(0));
        case DOMAIN_NAME:
            return new DomainNameOption(values.get(0));
        case DOMAIN_SEARCH:
            return new DomainSearchOption(values);
        case DHCP_LEASE_TIME:
            return new DhcpLeaseTimeOption(Integer.valueOf(values.get(0)));
        case BROADCAST_ADDRESS:
            return new BroadcastAddressOption(address(values.get(0)));
        case SUBNET_MASK:
            return new SubnetMaskOption(address(values.get(0)));
        default:
            for (final String value : values) {
                addresses.add(address(value));
            }
            break;
        }

        // Names other than DOMAIN_NAME_SERVERS and ROUTERS end as NtpServersOption.
        switch (name) {
        case DOMAIN_NAME_SERVERS:
            return new DomainNameServersOption(addresses);
        case ROUTERS:
            return new RoutersOption(addresses);
        default:
            return new NtpServersOption(addresses);
        }
    }
}
