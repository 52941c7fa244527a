/*
 * Collects fixed file and command paths, command-line words, hosts-table names, routing-table
 * numbers and other fixed values as static constants; the private constructor keeps the class from
 * being instantiated. Most File constants are built from an earlier File constant, so the paths
 * chain from ROOT_DIR; e.g. ETHTOOL_CMD resolves to /usr/sbin/ethtool. Static fields initialise in
 * declaration order, so a constant must stay below any non-literal constant it uses. A File parent
 * that is still null at that point turns the child into a relative path, and an array can capture
 * null.
 */
package com.rallavex.rpp.networkconfig;

import com.google.common.base.Joiner;
import com.rallavex.rpp.networkconfig.ip.TypeOfService;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRouteType;

import java.io.File;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Pattern;

public final class NetworkConfigConstants {

    private NetworkConfigConstants() {
    }
    /**
     * Root of every absolute File below except IPV6_PROC_DIR, which is built from its own full
     * path string.
     */
    public static final File ROOT_DIR = new File("/");
    public static final String ETC_DIR_NAME = "etc";
    public static final File ETC_DIR = new File(ROOT_DIR, ETC_DIR_NAME);
    public static final String USR_DIR_NAME = "usr";
    public static final File USR_DIR = new File(ROOT_DIR, USR_DIR_NAME);
    public static final String BIN_DIR_NAME = "bin";
    /**
     * USR_BIN_DIR and BIN_DIR share BIN_DIR_NAME under different parents, giving /usr/bin and
     * /bin; the two sbin constants pair up the same way.
     */
    public static final File USR_BIN_DIR = new File(USR_DIR, BIN_DIR_NAME);
    public static final File BIN_DIR = new File(ROOT_DIR, BIN_DIR_NAME);
    public static final String SBIN_DIR_NAME = "sbin";
    public static final File SBIN_DIR = new File(ROOT_DIR, SBIN_DIR_NAME);
    public static final File USR_SBIN_DIR = new File(USR_DIR, SBIN_DIR_NAME);
    public static final String ETHTOOL_CMD_NAME = "ethtool";
    public static final File ETHTOOL_CMD = new File(USR_SBIN_DIR, ETHTOOL_CMD_NAME);
    public static final String SUDO_CMD_NAME = "sudo";
    public static final File SUDO_CMD = new File(USR_BIN_DIR, SUDO_CMD_NAME);
    /**
     * The -n option makes sudo fail instead of prompting for a password.
     */
    public static final String SUDO_NON_INTERACT_OPT = "-n";
    public static final String RM_CMD_NAME = "rm";
    public static final File RM_CMD = new File(BIN_DIR, RM_CMD_NAME);
    /**
     * The -f option makes rm ignore files that do not exist and never prompt.
     */
    public static final String RM_FORCE_OPT = "-f";
    public static final String SUPPLICANT_DIR_NAME = "wpa_supplicant";
    public static final File SUPPLICANT_DIR = new File(ETC_DIR, SUPPLICANT_DIR_NAME);
    /**
     * Takes two string arguments; String.format with "a" and "eth0" gives "a-ieth0.conf".
     */
    public static final String SUPPLICANT_CONFIG_FILE_FORMAT = "%s-i%s.conf";
    public static final String HOST_TABLE_NAME = "hosts";
    public static final File HOST_TABLE_FILE = new File(ETC_DIR, HOST_TABLE_NAME);
    /**
     * Both marker lines begin with '#', which the hosts file format treats as a comment; start and
     * end differ only in the last word.
     */
    public static final String HOST_TABLE_PRESERVE_START = "#!---- MANUAL PRESERVE SECTION START ----";
    public static final String HOST_TABLE_PRESERVE_END = "#!---- MANUAL PRESERVE SECTION END ----";
    public static final String DNS_CONFIG_NAME = "resolv.conf";
    public static final File DNS_CONFIG_FILE = new File(ETC_DIR, DNS_CONFIG_NAME);
    public static final String DHCP_DIR_NAME = "dhcp";
    /**
     * Built from the literal "dhcp" rather than DHCP_DIR_NAME, so the two must change together;
     * SYSCONFIG_DIR and NETWORK_SCRIPTS_DIR are built the same way from literals.
     */
    public static final File DHCP_DIR = new File(ETC_DIR, "dhcp");
    public static final String DHCLIENT_CONFIG_NAME = "dhclient.conf";
    public static final File DHCLIENT_CONFIG_FILE = new File(DHCP_DIR, DHCLIENT_CONFIG_NAME);
    public static final String SYSCONFIG_DIR_NAME = "sysconfig";
    public static final File SYSCONFIG_DIR = new File(ETC_DIR, "sysconfig");
    public static final String SYSCTL_FILE_NAME = "sysctl.conf";
    public static final File SYSCTL_FILE = new File(ETC_DIR, SYSCTL_FILE_NAME);
    public static final String NETWORK_CONFIG_NAME = "network";
    /**
     * Resolves to /etc/sysconfig/network, a sibling of NETWORK_SCRIPTS_DIR.
     */
    public static final File NETWORK_CONFG_FILE =
        new File(SYSCONFIG_DIR, NETWORK_CONFIG_NAME);
    public static final String NETWORK_SCRIPTS_DIR_NAME = "network-scripts";
    public static final File NETWORK_SCRIPTS_DIR =
        new File(SYSCONFIG_DIR, "network-scripts");
    /**
     * A plain absolute string, not derived from ROOT_DIR, so changing ROOT_DIR leaves this path
     * unchanged.
     */
    public static final String IPV6_PROC_DIR_PATH = "/proc/sys/net/ipv6/conf";
    public static final File IPV6_PROC_DIR = new File(IPV6_PROC_DIR_PATH);
    public static final String IPROUTE2_DIR_NAME = "iproute2";
    public static final File IPROUTE2_DIR = new File(ETC_DIR, IPROUTE2_DIR_NAME);
    public static final String ROUTE_TABLES_FILE_NAME = "rt_tables";
    /**
     * Resolves to /etc/iproute2/rt_tables, the iproute2 file that maps routing table numbers to
     * names.
     */
    public static final File ROUTE_TABLES_FILE = new File(IPROUTE2_DIR, ROUTE_TABLES_FILE_NAME);
    public static final String SERVICE_CMD_NAME = "service";
    public static final File SERVICE_CMD = new File(SBIN_DIR, SERVICE_CMD_NAME);
    public static final String TAR_CMD_NAME = "tar";
    public static final File TAR_CMD = new File(BIN_DIR, TAR_CMD_NAME);
    public static final String CP_CMD_NAME = "cp";
    public static final File CP_CMD = new File(BIN_DIR, CP_CMD_NAME);
    public static final String HOSTNAME_CMD_NAME = "hostname";
    public static final File HOSTNAME_CMD = new File(BIN_DIR, HOSTNAME_CMD_NAME);
    public static final String NETWORK_SERVICE_NAME = "network";
    public static final String BOND_IFACE_PREFIX = "bond";
    /**
     * Regex text, not compiled; with String.matches it accepts "bond0" or "bond12", but not "bond"
     * or "bondA".
     */
    public static final String BOND_NAME_PATTERN = BOND_IFACE_PREFIX + "[0-9]+";
    public static final int MAX_BOND_INTERFACES = 4;
    /**
     * Group 1 captures the digits, e.g. "bond3" yields "3"; matches() needs the whole name, while
     * find() also hits inside longer text such as "xbond3".
     */
    public static final Pattern BOND_PARSE_PATTERN = Pattern.compile("bond([0-9]+)");
    public static final String IFACE_SCRIPT_PREFIX = "ifcfg-";
    /**
     * Matches a dot and any digits at the very end, e.g. replaceAll on "eth0.100" leaves "eth0";
     * since * allows zero digits, a trailing lone dot also matches.
     */
    public static final String SUB_IFACE_SUFFIX_PATTERN = "\\.[0-9]*$";
    public static final String ROUTE_SCRIPT_PREFIX = "route-";
    public static final String RULE_SCRIPT_PREFIX = "rule-";
    /**
     * The IPv6 prefixes differ from the two above only by the 6 before the hyphen.
     */
    public static final String ROUTE_SCRIPT_PREFIX6 = "route6-";
    public static final String RULE_SCRIPT_PREFIX6 = "rule6-";
    public static final String LOCALDOMAIN = "localdomain";
    public static final String LOCALDOMAIN4 = "localdomain4";
    public static final String LOCALDOMAIN6 = "localdomain6";
    public static final String LOCALHOST = "localhost";
    public static final String LOCALHOST4 = "localhost4";
    public static final String LOCALHOST6 = "localhost6";
    /**
     * Joiner puts a dot between the parts, giving "localhost.localdomain"; these three values are
     * computed at class load rather than being compile-time constants.
     */
    public static final String LOCALHOST_FQDN = Joiner.on(".").join(LOCALHOST, LOCALDOMAIN);
    public static final String LOCALHOST4_FQDN = Joiner.on(".").join(LOCALHOST4, LOCALDOMAIN4);
    public static final String LOCALHOST6_FQDN = Joiner.on(".").join(LOCALHOST6, LOCALDOMAIN6);
    /**
     * Must stay below the three joined names, since the arrays read them during initialisation;
     * the IPv4 array is {"localhost", "localhost4", "localhost4.localdomain4"}.
     */
    public static final String[] ALIASES_IPV4 = {LOCALHOST, LOCALHOST4, LOCALHOST4_FQDN};
    public static final String[] ALIASES_IPV6 = {LOCALHOST, LOCALHOST6, LOCALHOST6_FQDN};
    /**
     * Paired text forms of the two switch states: off/on, yes/no and 0/1.
     */
    public static final String OFF_VALUE = "off";
    public static final String ON_VALUE = "on";
    public static final String YES_VALUE = "yes";
    public static final String NO_VALUE = "no";
    public static final String ONE_VALUE = "1";
    public static final String ZERO_VALUE = "0";
    public static final String RFC3041_VALUE = "rfc3041";
    public static final String LOOPBACK_DEVICE = "lo";
    public static final String LOOPBACK_IPV4 = "127.0.0.1";
    public static final String LOOPBACK_NETMASK = "255.0.0.0";
    public static final String LOOPBACK_IPV6 = "::1";
    /**
     * Six zero octets written in colon form.
     */
    public static final String LOGICAL_HWADDR = "00:00:00:00:00:00";
    public static final String GLOBAL_DEVICE_NAME = "global";
    public static final String LOCAL_ROUTE_TABLE_NAME = "local";
    /**
     * Reserved iproute2 table numbers are local 255, main 254, default 253 and unspec 0. They are
     * boxed Integers, and 253 to 255 lie outside the Integer cache, so compare them with equals or
     * unbox first, because == between two boxed 255 values may be false.
     */
    public static final Integer LOCAL_ROUTE_TABLE_ID = 255;
    public static final String MAIN_ROUTE_TABLE_NAME = "main";
    public static final Integer MAIN_ROUTE_TABLE_ID = 254;
    public static final String DEFAULT_ROUTE_TABLE_NAME = "default";
    public static final Integer DEFAULT_ROUTE_TABLE_ID = 253;
    public static final String UNSPEC_ROUTE_TABLE_NAME = "unspec";
    public static final Integer UNSPEC_ROUTE_TABLE_ID = 0;
    /**
     * Inclusive bounds for a table number; every named ID above falls within 0 to 255.
     */
    public static final int MIN_ROUTE_TABLE_ID = 0;
    public static final int MAX_ROUTE_TABLE_ID = 255;
    public static final String IP_CMD_NAME = "ip";
    /**
     * Resolves to /sbin/ip; the argument strings below are keywords spelled as the ip command
     * takes them on its command line.
     */
    public static final File IP_CMD = new File(SBIN_DIR, IP_CMD_NAME);
    public static final String IP_SCOPE_ARG = "scope";
    public static final String IP_PROTO_ARG = "proto";
    public static final String IP_DEVICE_ARG = "dev";
    public static final String IP_TABLE_ARG = "table";
    public static final String IP_TYPE_ARG = "type";
    public static final String IP_FROM_ARG = "from";
    public static final String IP_TO_ARG = "to";
    public static final String IP_TOS_ARG = "tos";
    public static final String IP_ROUTE_DEFAULT_ARG = "default";
    public static final String IP_ROUTE_VIA_ARG = "via";
    public static final String IP_ROUTE_METRIC_ARG = "metric";
    public static final String IP_ROUTE_MTU_ARG = "mtu";
    public static final String IP_ROUTE_MTU_LOCK_ARG = "lock";
    public static final String IP_ROUTE_RTT_ARG = "rtt";
    public static final String IP_ROUTE_RTTVAR_ARG = "rttvar";
    public static final String IP_ROUTE_CWND_ARG = "cwnd";
    public static final String IP_ROUTE_ADVMSS_ARG = "advmss";
    public static final String IP_ROUTE_HOPLIMIT_ARG = "hoplimit";
    public static final String IP_ROUTE_NEXTHOP_ARG = "nexthop";
    public static final String IP_ROUTE_SRC_ARG = "src";
    public static final String IP_ROUTE_WEIGHT_ARG = "weight";
    public static final String IP_ROUTE_EQUALIZE_ARG = "equalize";
    public static final String IP_RULE_PRIORITY_ARG = "prio";
    public static final String IP_RULE_NAT_ARG = "nat";
    public static final String IP_RULE_FWMARK_ARG = "fwmark";
    public static final String IP_LINK_MAC_ARG = "mac";
    public static final String IP_LINK_QOS_ARG = "qos";
    public static final String IP_LINK_VLANID_ARG = "vlan";
    public static final String IP_LINK_RATE_ARG = "rate";
    /**
     * Unmodifiable view over an EnumSet, so add or remove throws UnsupportedOperationException;
     * iteration follows the enum's declaration order, not the order written here.
     */
    public static final Set<NetworkRouteType> ROUTING_RULE_TYPES =
        Collections.unmodifiableSet(EnumSet.of(NetworkRouteType.UNICAST,
                                               NetworkRouteType.BLACKHOLE,
                                               NetworkRouteType.UNREACHABLE,
                                               NetworkRouteType.PROHIBIT,
                                               NetworkRouteType.NAT));
    /**
     * Built the same way as the set above, so it is likewise read-only and iterates in declaration
     * order.
     */
    public static final Set<TypeOfService> IPV4_TOS_VALUES =
        Collections.unmodifiableSet(EnumSet.of(TypeOfService.DEFAULT,
                                               TypeOfService.LOWDELAY,
                                               TypeOfService.THROUGHPUT,
                                               TypeOfService.RELIABILITY));
    public static final String SUPPLICANT_SERVICE_NAME = "wired_supplicant";
    public static final String SUPPLICANT_COMMAND_NAME =
        "wired_supplicant_configurator";
    /**
     * Resolves to /usr/sbin/wired_supplicant_configurator.
     */
    public static final File SUPPLICANT_CMD = new File(USR_SBIN_DIR,
                                                       SUPPLICANT_COMMAND_NAME);
    /**
     * Runlevels 3 and 5, held as boxed values in ascending order.
     */
    public static final Integer[] SERVICE_RUN_LEVELS = {3, 5};

    /**
     * name() yields the upper-case words, such as "RESTART"; nothing here converts them to another
     * case.
     */
    public enum SERVICE_CMD_DIRECTIVE {
        START,
        STATUS,
        STOP,
        RESTART;}
    public static final String CHKCONFIG_CMD_NAME = "chkconfig";
    public static final File CHKCONFIG_CMD = new File(SBIN_DIR, CHKCONFIG_CMD_NAME);
    /**
     * chkconfig's option that names the runlevels to act on.
     */
    public static final String CHKCONFIG_LEVEL_OPT = "--level";
    /**
     * Three lines, each starting with '#' and ending in a newline, so any content appended after
     * it begins on a fresh line.
     */
    public static final String DEFAULT_HEADER_COMMENT =
        "#\n# Generated by Real Presence Platform Network Configuation Service\n#\n";
}
