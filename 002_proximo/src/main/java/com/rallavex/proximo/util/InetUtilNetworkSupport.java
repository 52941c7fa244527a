package com.rallavex.proximo.util;

import com.google.common.net.InetAddresses;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

/**
 * Checks and conversions of IP address and domain name text. None of them looks a name up in DNS.
 */
public class InetUtilNetworkSupport {
    protected static final LogTracer log = LogTracer.getLog(InetUtilNetworkSupport.class);

    private static final Pattern IPV4_PATTERN = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private static final Pattern PORT_PATTERN = Pattern.compile(
            "(6553[0-5]|655[0-2]\\d|65[0-4]\\d\\d|6[0-4]\\d{3}|[1-5]\\d{4}|[1-9]\\d{0,3}|0)");

    /** RFC 1123 label: letters, digits and inner hyphens, 1 to 63 characters. */
    private static final Pattern DOMAIN_LABEL_PATTERN = Pattern.compile(
            "[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?");

    private static final Pattern ZONE_INDEX_PATTERN = Pattern.compile("%[A-Za-z0-9._-]+");

    private static final int MAX_DOMAIN_NAME_LENGTH = 253;

    /** resolv.conf takes at most six search domains. */
    private static final int MAX_SEARCH_DOMAINS = 6;

    /** @return true for an IPv4 address or an IPv6 address (bracketed or not) */
    public static boolean isIpAddressValid(String address) {
        return isValidIPv4Address(address) || isValidIPv6Address(address);
    }

    /** @return true for dotted-quad text such as "10.1.2.3" */
    public static boolean isValidIPv4Address(String address) {
        return null != address && IPV4_PATTERN.matcher(address).matches();
    }

    /** @return true for IPv6 text, with or without brackets, such as "fe80::1" or "[::1]" */
    public static boolean isValidIPv6Address(String address) {
        if (null == address) {
            return false;
        }
        String bare = stripBrackets(address);
        return bare.indexOf(':') >= 0 && InetAddresses.isInetAddress(bare);
    }

    /** @return true for "a.b.c.d:port" */
    public static boolean isValidIPv4AddressWithPort(String address) {
        if (null == address) {
            return false;
        }
        int split = address.lastIndexOf(':');
        return split > 0 && isValidIPv4Address(address.substring(0, split))
                && PORT_PATTERN.matcher(address.substring(split + 1)).matches();
    }

    /** @return true for "[addr]:port" */
    public static boolean isValidIPv6AddressWithPort(String address) {
        if (null == address || !address.startsWith("[")) {
            return false;
        }
        int split = address.lastIndexOf("]:");
        return split > 0 && isValidIPv6Address(address.substring(0, split + 1))
                && PORT_PATTERN.matcher(address.substring(split + 2)).matches();
    }

    /** @return true for an empty zone index or one such as "%eth0" */
    public static boolean isValidIPv6ZoneIndex(String zoneIndex) {
        return null != zoneIndex && (zoneIndex.isEmpty() || ZONE_INDEX_PATTERN.matcher(zoneIndex).matches());
    }

    public static boolean isDomainLabelValid(String label) {
        return null != label && DOMAIN_LABEL_PATTERN.matcher(label).matches();
    }

    /** @return true for dot-separated valid labels, 253 characters at most; one trailing dot is allowed */
    public static boolean isDomainNameValid(String name) {
        if (null == name) {
            return false;
        }
        String working = name.endsWith(".") ? name.substring(0, name.length() - 1) : name;
        if (working.isEmpty() || working.length() > MAX_DOMAIN_NAME_LENGTH) {
            return false;
        }
        for (String label : working.split("\\.", -1)) {
            if (!isDomainLabelValid(label)) {
                return false;
            }
        }
        return true;
    }

    /** @return true for one to six valid domain names separated by blanks or commas */
    public static boolean isDomainSearchValid(String search) {
        if (null == search || search.trim().isEmpty()) {
            return false;
        }
        String[] domains = search.trim().split("[\\s,]+");
        if (domains.length > MAX_SEARCH_DOMAINS) {
            return false;
        }
        for (String domain : domains) {
            if (!isDomainNameValid(domain)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return an IPv6 address in brackets, as URIs and "address:port" text need it; anything else unchanged
     */
    public static String normalizeIpAddress(String address) {
        if (isValidIPv6Address(address) && !address.startsWith("[")) {
            return "[" + address + "]";
        }
        return address;
    }

    /**
     * Converts IPv6 text to the preferred form of RFC 4291 (eight groups without leading zeros), keeping the
     * brackets if given: "[fe80::01]" gives "[fe80:0:0:0:0:0:0:1]".
     *
     * @throws UnknownHostException if the text is not an IPv6 address
     */
    public static String convertIPv6AddressToPreferredFormat(String address) throws UnknownHostException {
        if (!isValidIPv6Address(address)) {
            throw new UnknownHostException("Not an IPv6 address: " + address);
        }
        boolean bracketed = address.startsWith("[");
        String preferred = InetAddress.getByName(stripBrackets(address)).getHostAddress();
        return bracketed ? "[" + preferred + "]" : preferred;
    }

    private static String stripBrackets(String address) {
        if (address.startsWith("[") && address.endsWith("]")) {
            return address.substring(1, address.length() - 1);
        }
        return address;
    }
}
