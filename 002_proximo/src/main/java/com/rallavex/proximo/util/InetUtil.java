package com.rallavex.proximo.util;

import com.google.common.net.HostAndPort;
import com.google.common.net.InetAddresses;
import com.rallavex.rpp.commons.util.ExecutorFactory;
import com.rallavex.rpp.commons.util.RppExecutorService;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * Utility methods for IP addresses, subnet masks and time-limited DNS lookups.
 */
public class InetUtil extends InetUtilNetworkSupport {
    protected static final LogTracer log = LogTracer.getLog(InetUtil.class);

    /**
     * Seconds each caller waits for a DNS result. It is read once at class load. A non-numeric
     * property value makes class initialization fail with NumberFormatException.
     */
    private static final long DNS_LOOKUP_TIME_LIMIT = Integer.parseInt(System.getProperty(
            "dns.query.timeout", "7"));

    private static final TimeUnit DNS_LOOKUP_TIME_LIMIT_UNIT = TimeUnit.SECONDS;

    private static final int ASYNC_TASKS_THREAD_POOL_LIMIT
            = Integer.parseInt(System.getProperty("dns.query.threadpool.size", "50"));

    /**
     * Seconds a lookup may wait behind an earlier lookup of the same host before it gives up; see
     * checkLookupTable.
     */
    private static final long DNS_LOOKUP_MAXIMUM_WAIT = Integer.parseInt(System.getProperty("dns.query.maximumwait", "300"));

    /**
     * Maps a host key to the start time in milliseconds of the lookup in progress. The map is
     * guarded by its own monitor, which also serves for wait and notifyAll.
     */
    private static final HashMap<String, Long> lookupTable = new HashMap<String, Long>();

    /**
     * Fixed pool shared by DNS lookups, canonical-name lookups and async pings. The size defaults
     * to 50 threads from dns.query.threadpool.size. A ping can hold a thread for up to
     * PING_MAX_SEC seconds plus DNS time, which delays queued lookups.
     */
    private static final RppExecutorService asyncTasks = ExecutorFactory.newFixedThreadPool(
            "InetUtil-ScheduledTasks", ASYNC_TASKS_THREAD_POOL_LIMIT);

    private static String ip;
    private static String name;

    final public static int MAX_IPV4_NETWORK_MASK_SIZE = 32;

    final public static int MAX_IPV6_NETWORK_MASK_SIZE = 128;

    final public static String LOOPBACK_IP_ADDRESS =  "127.0.0.1";


    final public static  String LOOPBACK_IPV6_ADDRESS = "::1";

    /** not sure if we happen to be listening here prolly not */
    final public static int UDP_LOOPBACK_PORT = 9960;

    final public static String ALL_IP_ADDRESSES = "0.0.0.0";

    /** IPv6 version of IPv4 "all zeros" address */
    final public static String ALL_IPV6_ADDRESSES = "::";

    final public static String LOCALHOST_NAME = "localhost";

    /** Timeout in milliseconds (1 second) */
    final public static int DEFAULT_TIMEOUT = 1000;

    // Upper bound in seconds for a single ping attempt.
    private static final int PING_MAX_SEC = 6;

    public static final int UNDEFINED = -1;

    public static class IpAddressInfo {
        public String address;
        public long ipMsb;
        public long ipLsb;
        public boolean isIPv4;

        @Override
        public String toString() {
            return "IpAddressInfo [address=" + address + ", ipMsb=" + ipMsb
                + ", ipLsb=" + ipLsb + ", isIPv4=" + isIPv4 + "]";
        }
    }


    /** IP address of the local host, or the loopback address if it could not be determined */
    public static String hostIp() {
        return InetUtil.ip;
    }

    /** full canonical host name */
    public static String hostName() {
        return InetUtil.name;
    }

    final static int[] networkMask32 = new int[MAX_IPV4_NETWORK_MASK_SIZE+1];

    private final static String[] ipv4MaskStringCache = new String[MAX_IPV4_NETWORK_MASK_SIZE+1];

    private final static InetAddress[] ipv4MaskInetAddrCache = new InetAddress[MAX_IPV4_NETWORK_MASK_SIZE+1];

    final static long[] networkMask64 = new long[65];

    private static final String[] ipv6MaskStringCache = new String[MAX_IPV6_NETWORK_MASK_SIZE+1];

    private final static InetAddress[] ipv6MaskInetAddrCache = new InetAddress[MAX_IPV6_NETWORK_MASK_SIZE+1];



    public static boolean isValidIpv4SubnetMask(String subnetMask) {

        if (!isValidIPv4Address(subnetMask))
            return false;

        // Only the low 32 bits matter for an IPv4 mask
        int intNetMask = (int) ipV4StringToInt(subnetMask);
        if (intNetMask == 0)
            return true;
        int netMaskSize = 32 - Integer.numberOfTrailingZeros(intNetMask);
        if (intNetMask != networkMask32[netMaskSize])
            return false;

        return true;
    }

    public static boolean isValidIpv4SubnetMask(int maskLength) {
        return maskLength >= 0 && maskLength <= MAX_IPV4_NETWORK_MASK_SIZE;
    }

    public static boolean isValidIpv6SubnetMask(int maskLength) {
        return maskLength >= 0 && maskLength <= MAX_IPV6_NETWORK_MASK_SIZE;
    }


    /**
     * Calls the method from the component that can be executed asynchronously.
     *
     * @param ipAddress
     *            the ip address
     * @param nic
     *            network interface used for pinging
     * @return asynchronous result (return code) of the ping operation
     * @see #pingAddress(String, NetworkInterface)
     */
    public static Future<Integer> asyncPingAddress(final String ipAddress,final NetworkInterface nic) {

        return  asyncTasks.submit("InetUtil-AsyncPingAddress",new Callable<Integer>(){
            public Integer call(){
                return  InetUtil.pingAddress(ipAddress, nic);
            }
        });

    }

    /**
     * Returns the speed (time) of the ping operation. <br>
     *
     * @param ipAddress
     *            the ip address
     * @param nic
     *            network interface used for pinging
     * @return ... either:<br>
     *         <br>
     *         - positive number -- the (approximate) number of milliseconds that a round-trip network communication
     *         between an echo request and echo reply took. note 0 means "less that 1 millisecond." or <br>
     *         <br>
     *         - {@link InetUtil#UNDEFINED} indicating some sort of error condition.
     */
    public static int pingAddress(String ipAddress,NetworkInterface nic) {

        if (null != ipAddress) {

            try {

                // Timing starts before name resolution, so for a hostname the result includes DNS
                // time of up to DNS_LOOKUP_TIME_LIMIT.
                long time = System.currentTimeMillis();

                InetAddress a = stringToInetAddress(ipAddress);

                // reachable if a reply arrives within PING_MAX_SEC seconds
                if (a.isReachable(nic, 0, PING_MAX_SEC * 1000)) {
                    log.debug("pingAddress: address {} is reachable", ipAddress);
                    return (int) (System.currentTimeMillis() - time);
                }
            }
            catch (Exception e) {
                log.info("Problem pinging: " + ipAddress + " -- " + e.getMessage());
            }
        }
        log.debug("address {} is not reachable", ipAddress);
        return UNDEFINED;
    }




    /**
     *
     * Checks to see if the given address can be reached from the interface owning the given local address.
     *
     * @param addr
     *            - the address to check
     * @param bindIp
     *            - local address whose network interface is used
     * @param timeout
     *            - the timeout in milliseconds for attempt to reach address
     * @return true if the address is reachable, false otherwise or on I/O error
     */
    public static boolean isAddrReachable(InetAddress addr, InetAddress bindIp,int timeout) {
        try {
            // getByInetAddress returns null when no interface owns bindIp. isReachable then uses
            // any interface.
            return addr.isReachable(NetworkInterface.getByInetAddress(bindIp), 0, timeout);

        }
        catch (IOException e) {
            return false;
        }
    }



    /**
     *
     * tries to see if a port is reachable/open on the given address using the given bindAddress
     *
     * @param host - address to check
     * @param port - port on address to check
     * @param boundAddress - local address to bind the socket to, or null
     * @param timeoutMS - timeout in milliseconds to try the connection attempt, before giving up.
     * @return true if port seems reachable via bindAddress, false otherwise
     */
    public static boolean isPortReachable(String host, int port, InetAddress boundAddress, int timeoutMS) {
        try (Socket socket = new Socket()){
            if (boundAddress != null) {
                try {
                    // Port 0 binds an ephemeral local port.
                    socket.bind((new InetSocketAddress(boundAddress, 0)));
                } catch (IOException ex) {
                    log.debug("Binding exception trying to bind socket to {}", boundAddress);
                    log.debug(ex);
                    // Rethrown into the outer catch, so a bind failure also yields false.
                    throw ex;
                }
            }
            // A timeoutMS of 0 makes connect wait without limit.
            socket.connect((new InetSocketAddress(host, port)), timeoutMS);
            return true;
        } catch (Throwable e) {
            log.trace("port not reachable on " + host + ":" + port + ". Socket bound to " + boundAddress + " message: " + e.getMessage());
            return false;
        }
    }

    /**
     *
     * @param ipPrm 32-bit int
     * @return ip address string
     */
    public static String intToIpV4String(int ipPrm) {
        String rvl = String.format("%d.%d.%d.%d",
              ipPrm >> 24 & 0xFF,
              ipPrm >> 16 & 0xFF,
              ipPrm >>  8 & 0xFF,
              ipPrm       & 0xFF);

        return rvl;
    }

    /**
     * V6 example:  fd00:1:2342:847a:78af:38f2:4134:7f9e becomes     [fd00:1:2342:847a:78af:38f2:4134:7f9e]
     * V6 example:     1234:5678:90ab:cdef:1234:5678:90ab:cdef becomes     [1234:5678:90ab:cdef:1234:5678:90ab:cdef]
     *
     * @param bytes -- byte array.. must be length 16 (ipv6)
     * @return ip address string
     */
    public static String bytesToIpV46String(byte[] bytes) {
        Validate.isTrue(bytes.length == 16);
        // Prints no leading zeros and no "::" compression; bytes 0x00, 0x01 print as "1". Any
        // length other than 16 fails Validate.
        String rvl = String.format("[%x:%x:%x:%x:%x:%x:%x:%x]",
                ((bytes[0] & 0xFF) << 8)  | (bytes[1] & 0xFF),
                ((bytes[2] & 0xFF) << 8)  | (bytes[3] & 0xFF),
                ((bytes[4] & 0xFF) << 8)  | (bytes[5] & 0xFF),
                ((bytes[6] & 0xFF) << 8)  | (bytes[7] & 0xFF),
                ((bytes[8] & 0xFF) << 8)  | (bytes[9] & 0xFF),
                ((bytes[10] & 0xFF) << 8) | (bytes[11] & 0xFF),
                ((bytes[12] & 0xFF) << 8) | (bytes[13] & 0xFF),
                ((bytes[14] & 0xFF) << 8) | (bytes[15] & 0xFF));

        return rvl;
    }

    /**
     * @param ipPrm - IPv4 address (xxx.xxx.xxx.xxx) or hostname
     * @return the 32-bit address value
     * @throws IllegalArgumentException if the argument does not resolve to an IPv4 address
     */
    public static long ipV4StringToInt(String ipPrm) {

        InetAddress ia = null;

        try {
            ia = getByName(ipPrm);
        }
        catch (UnknownHostException e) {
            throw new IllegalArgumentException("IP address [" + ipPrm + "] is not a valid IPv4 address");
        }

        if (!(ia instanceof Inet4Address))
            throw new IllegalArgumentException("IP address [" + ipPrm + "] is not a valid IPv4 address");

        long num = byteArrayToLong(ia.getAddress());
        return num;
    }


    public static long inetAddressToInt(InetAddress ipPrm) {
        long num = 0;
        byte[] ipParts = ipPrm.getAddress();
        Validate.isTrue(ipParts.length == 4);
        for (int i = 0; i < ipParts.length; i++) {
            int power = 3 - i;
            int oct = ipParts[i] & 0xFF ;
            num += ((oct % 256 * Math.pow(256, power)));
        }

        return num;
    }

    /**
     *
     * @param ipPrm -- the ip address as one integer number with the octets in SWAPPED order
     * @return -- the dotted ip address string
     */
    public static String intSwappedToIpV4String(int ipPrm) {
        String rvl = String.valueOf(ipPrm >>> 24);
        rvl = String.valueOf((ipPrm & 0x00ffffff) >>> 16) + "." + rvl;
        rvl = String.valueOf((ipPrm & 0x0000ffff) >>> 8) + "." + rvl;
        rvl = String.valueOf(ipPrm & 0x000000ff) + "." + rvl;

        return rvl;
    }

    /**
     *
     * @param ipPrm -- IPv4 addresses (xxx.xxx.xxx.xxx) to convert to a single number for easy comparison/etc
     *         the FOURTH part of (ip address "." deliminated) is the most significant, the first part the least.
     *
     * @return - 32 bit number representing the above string, or 0 if the string does not have four parts
     */
    public static int ipV4StringToIntSwapped(String ipPrm) {
        int rvl = 0;

        String[] ipParts = ipPrm.split("\\.");
        if (ipParts.length == 4) {
            rvl = (Integer.parseInt(ipParts[3])) << 24;
            rvl += (Integer.parseInt(ipParts[2])) << 16;
            rvl += (Integer.parseInt(ipParts[1])) << 8;
            rvl += (Integer.parseInt(ipParts[0]));
        }

        return rvl;
    }

    /**
     * Computes the network address: the ip address ANDed with the subnet mask.
     *
     * @param inetAddress
     * @param maskSize prefix length indicating network mask size
     * @return a long value representing the network of the given ip address with the given subnet mask/size
     */
    public static long ipv4MaskAndAddressToNetwork(String inetAddress, int maskSize) {

        InetAddress maskAddr = maskSizeToIpv4InetAddress(maskSize);

        long mask = ipV4StringToInt(maskAddr.getHostAddress());

        long address = ipV4StringToInt(inetAddress);
        long netAddress = address & mask;
        return netAddress;

    }


    /**
     * Get two InetAddress objects representing the ip addresses. If either address cannot be resolved, returns false.
     *
     * @return true of both ip addresses are the same host.
     */
    public static boolean areIpsEqual(String ipStr1, String ipStr2) {
        if( (null == ipStr1) || (null == ipStr2) || ipStr1.isEmpty() || ipStr2.isEmpty() )  {
            return false;
        }

        try {
            InetAddress inetAddr1 = getByName(ipStr1);
            InetAddress inetAddr2 = getByName(ipStr2);

            return inetAddr1.equals(inetAddr2);
        } catch (Exception e) {
            // an unresolvable address is treated as not equal
        }

        return false;
    }


    /**
     * Get two InetAddress objects representing the ip addresses. If the string cannot be resolved, returns false.
     *
     * @return true of both ip addresses are the same host.
     */
    public static boolean areIpsEqual(InetAddress addr1, String ipStr2) {
        if( (null == ipStr2 || ipStr2.isEmpty() ))  {
            return false;
      }

        try {
            return addr1.equals(getByName(ipStr2));
        } catch (UnknownHostException e) {
            log.warn("unknown hostname: " + ipStr2);
        }

        return false;
    }

    /**
     *
     * @param address address and port
     * @return if address is IPv6 address, a string surrounded by square brackets. If IPv4, a plain string.
     */


    public static String inetSocketAddressToString(InetSocketAddress address) {
        if(null == address) {
            return null;
        }

        return addressPortToString(address.getAddress(),address.getPort());
    }

    /**
     *
     * @param addr ip address
     * @param port either a valid TCP/IP port, or -1 if no port is included
     *
     * @return normalized ip address with or without ':port'
     *
     */
    public static String addressPortToString(InetAddress addr, int port) {
        if (addr == null)
            return null;

        String ipStr;

        if(isIp6Address(addr) ) {
            ipStr = '[' + addr.getHostAddress() + ']';
        } else {
            ipStr = addr.getHostAddress();
        }

        // Port 0 and negative ports are left out.
        if (0 < port)
            return ipStr + ':' + port;
        else
            return ipStr;
    }

    /**
     * @param addr ip address to normalize
     * @param port either a valid TCP/IP port, or -1 if no port is included
     *
     * @return normalized ip address with or without ':port'
     *
     */
    public static String addressPortToString(String addr, int port) {
        String ipStr = normalizeIpAddress(addr);
        if (0 < port)
            return ipStr + ':' + port;
        else
            return ipStr;
    }

    public static String addressPortToString(String addr, String port) {
        String ipStr = normalizeIpAddress(addr);
        if (null != port)
            return ipStr + ':' + port;
        else
            return ipStr;
    }
    /**
     *
     * @param address normalized ip address and port
     * @return if null, null. Otherwise "a.b.c.d:port", where port 0 is replaced by the default 1720
     */

    public static String h323CallSignalAddressToString(InetSocketAddress address) {
        if(null == address) {
            return null;
        }

        return addressPortToString(address.getAddress(),0 == address.getPort() ? ProximoH323URI.DEFAULT_PORT : address.getPort());
    }

    /**
     * Converts an IPv4 address string with port number to an inet socket address
     *
     * @param string address and port, Eg: "10.25.6.7:23"
     * @return InetSocketAddress for the address and port
     */
    public static InetSocketAddress ipv4StringToInetSocketAddress(String string) {
        // The input must contain ":port". Without it, parts[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] parts = string.split(":");
        return new InetSocketAddress(parts[0], Integer.parseInt(parts[1]));
    }

    /**
     * Converts an IPv6 address string with port number to an inet socket address
     *
     * @param string bracketed address and port, Eg: "[fd00:1:2342:847a:78af:38f2:4134:7f9e]:23"
     *
     * @return InetSocketAddress for the address and port
     */
    public static InetSocketAddress ipv6StringToInetSocketAddress(String string) {
        int split = string.lastIndexOf(":");
        // Assumes the form "[addr]:port". split-1 is the index of ']', so the substring drops both
        // brackets; "[fd00::1]:23" gives "fd00::1" and 23.
        return new InetSocketAddress(string.substring(1,split-1), Integer.parseInt(string.substring(split+1)));
    }


    /** convenience wrapper that returns either a v4 or v6 InetSocketAddress */
    public static InetSocketAddress stringToInetSocketAddress(String string) {
        // Returns null when neither form matches. asInetSocketAddresses adds that null to its
        // list.
        if (isValidIPv4AddressWithPort(string)) {
            return ipv4StringToInetSocketAddress(string);
        }
        else if (isValidIPv6AddressWithPort(string)) {
            return ipv6StringToInetSocketAddress(string);
        }
        else {
            return null;
        }
    }


    /**
     * Converts an IP address string to an inet address
     *
     * @param string ip address
     *
     * @return if string is null will throw null pointer exception if String is invalid will throw IllegalArgumentException Or UnknownHostException
     */
    public static InetAddress stringToInetAddress(String string) throws UnknownHostException {
        InetAddress addr;

        if (InetUtil.isValidIPv6Address(string)) {
            // Brackets are stripped only from strings that isValidIPv6Address accepts.
            if (string.startsWith("[") && string.endsWith("]")) {
                addr = getByName(string.substring(1, string.length() - 1));
            }
            else {
                addr = getByName(string);
            }
        }
        else {
            addr = getByName(string);
        }
        return addr;
    }

    /**
     * @param intIpA IPv4 address as a number
     * @param intIpB IPv4 address as a number
     * @param subnetMaskSize prefix length, e.g. 24 meaning 255.255.255.0
     * @return if the two given addresses are in the same subnet
     */
    public static boolean isSameSubnet(long intIpA, long intIpB, int subnetMaskSize) {
        Validate.isTrue(subnetMaskSize >= 0);
        Validate.isTrue(subnetMaskSize <= MAX_IPV4_NETWORK_MASK_SIZE);

        int trailingZeros = 32 - subnetMaskSize;

        long numberOfHosts = 1L << trailingZeros;
        return (intIpA / numberOfHosts) == (intIpB / numberOfHosts);
    }

    public static InetAddress getSubnetMaskFromSubnet(String subnet) {
        int index = subnet.indexOf('/');
        if (index > 0) {
           String mask = subnet.substring(index + 1);
           if( isValidIpv4SubnetMask(mask) ) {
               return new InetSocketAddress(mask, 0).getAddress();
           } else {
             return   InetUtil.maskSizeToIpv4InetAddress(Integer.parseInt(mask));
           }
        }

        return null;
    }

    public static InetAddress getInetAddressFromSubnet(String subnet) {
        int index = subnet.indexOf('/');
        if (index > 0) {
           String newIp = subnet.substring(0, index);
           if( isIpAddressValid(newIp)){
               return new InetSocketAddress(newIp, 0).getAddress();
           }
        }
        return null;
    }


    public static List<String> parseCidr(String cidr) {
        log.debug("input cidr is:"+cidr);
        List<String> listInetAddr = new ArrayList<String>();
        String[] subnets = null;

        final String SEPARATOR_PATTERN_1 = "[;,\\s]";

        if (null != cidr && !cidr.isEmpty()) {
            subnets = new String[1];
            if (cidr.indexOf('/') != cidr.lastIndexOf('/')) {
                subnets = cidr.split(SEPARATOR_PATTERN_1);
            } else {
                subnets[0] = cidr;
            }
        }

        if (subnets != null) {
            for (String subnet : subnets) {
                if (!subnet.isEmpty())
                    listInetAddr.add(subnet.trim());
            }
        }
        log.debug("output cidr is"+listInetAddr);

        return listInetAddr;
    }




    /**
     *
     * @param ipStrA IP address to test
     * @param ipStrB IP address to test
     * @param subnetMask subnet mask in dotted form
     * @return true if both addresses are in the same subnet
     */

    public static boolean isSameSubnet(String  ipStrA, String  ipStrB, String  subnetMask) {
        if (log.isTraceEnabled() ) {
           log.trace("IP A:["+ipStrA+"] IP B:["+ipStrB +"] NetMask:[" +subnetMask+"]" );
        }

        // InetSocketAddress resolves hostnames itself, without the DNS time limit used by
        // getByName, and does so before the IPv4 checks below run.
        InetSocketAddress aSocket = new InetSocketAddress(ipStrA, 0);
        InetSocketAddress bSocket = new InetSocketAddress(ipStrB, 0);
        InetSocketAddress sSocket = new InetSocketAddress(subnetMask, 0);

        // These two checks require A, B and the mask to be of one address family. The checks that
        // follow restrict all three to IPv4.
        Validate.isTrue(aSocket.getAddress().getClass().isInstance(bSocket.getAddress()));
        Validate.isTrue(aSocket.getAddress().getClass().isInstance(sSocket.getAddress()));

        Validate.isTrue(isValidIPv4Address(ipStrA));
        Validate.isTrue(isValidIPv4Address(ipStrB));
        Validate.isTrue(isValidIpv4SubnetMask(subnetMask));

        IpAddressInfo ipA = getIpAddressInfo(ipStrA);
        IpAddressInfo ipB = getIpAddressInfo(ipStrB);
        IpAddressInfo subnet = getIpAddressInfo(subnetMask);

        int trailingZeros;
        Validate.notNull(subnet);
        trailingZeros =  subnet.isIPv4 ? 32 : 128;

        if(0 != subnet.ipLsb) {
            trailingZeros = Long.numberOfTrailingZeros(subnet.ipLsb);
        } else if( ! subnet.isIPv4 && 0 != subnet.ipMsb) {
            trailingZeros = Long.numberOfTrailingZeros(subnet.ipMsb) + 64;
        }

        int maskSize = (subnet.isIPv4 ? 32 : 128) - trailingZeros;

        Validate.notNull(ipA);
        Validate.notNull(ipB);

        Validate.isTrue(ipA.isIPv4 == ipB.isIPv4 && ipB.isIPv4 == subnet.isIPv4);

        return isSameSubnet(ipA, ipB, maskSize);
    }

    public static boolean isSameSubnet(InetAddress ipA, InetAddress ipB, int subnetMaskSize) {
        Validate.notNull(ipA);
        Validate.notNull(ipB);
        return isSameSubnet(getIpAddressInfo(ipA), getIpAddressInfo(ipB), subnetMaskSize);
    }

    /**
     *
     * @param ipA
     * @param ipB
     * @param subnetMaskSize
     *
     * @return true if same subnet or false if not, or if IPv4 / IPv6 addresses are mixed.
     */
    public static boolean isSameSubnet(IpAddressInfo ipA, IpAddressInfo ipB, int subnetMaskSize) {

        Validate.notNull(ipA);
        Validate.notNull(ipB);

        // Mixed IPv4 and IPv6 give false before any mask size is checked.
        if(ipA.isIPv4 != ipB.isIPv4) {
            return false;
        }

        if(ipA.isIPv4) {
            Validate.isTrue(isValidIpv4SubnetMask(subnetMaskSize));
            return isSameSubnet(ipA.ipLsb, ipB.ipLsb, subnetMaskSize);
        }

        Validate.isTrue(isValidIpv6SubnetMask(subnetMaskSize));

        return  compareHalfIpv6Subnet(ipA.ipMsb,ipB.ipMsb, subnetMaskSize, true) &&
                compareHalfIpv6Subnet(ipA.ipLsb,ipB.ipLsb, subnetMaskSize, false);
    }

    /**
     * Applies the part of a 128-bit prefix that falls in one 64-bit half. For /80 the high half is
     * compared on all 64 bits and the low half on its top 16. For /48 the low half needs no
     * comparison.
     */
    private static boolean compareHalfIpv6Subnet(long halfIpA, long halfIpB, int subnetMaskSize, boolean msb ) {

        Validate.isTrue(subnetMaskSize >= 0);
        Validate.isTrue(subnetMaskSize <= 128);

        int maskSize;
        if(msb) {
            maskSize = subnetMaskSize <= 64 ? subnetMaskSize : 64;
        }
        else {
            maskSize = subnetMaskSize > 64 ? subnetMaskSize - 64 : 0;
        }

        // Returning here also keeps networkMask64[0] out of use. In Java a long shifted by 64 is
        // unchanged, so that entry holds all ones rather than zero.
        if(0 == maskSize) {
            return true;
        }

        long maskBits = networkMask64[maskSize];
        long netA = halfIpA & maskBits;
        long netB = halfIpB & maskBits;

        return  netA == netB;
    }

    public static String maskSizeToIpv4String(int size) {
        Validate.isTrue(size >= 0);
        Validate.isTrue(size <= MAX_IPV4_NETWORK_MASK_SIZE);
        return ipv4MaskStringCache[size];
    }

    public static String maskSizeToIpv6String(int size) {
        Validate.isTrue(size >= 0);
        Validate.isTrue(size <= MAX_IPV6_NETWORK_MASK_SIZE);
        return ipv6MaskStringCache[size];
    }

    /**
     * Warning: there is no check here to see if the incoming string is a valid netmask.. ie 18.0.0.1 is NOT VALID
     *  as a net mask, but will return 32 as cidr value.
     * @return the prefix length counted from the trailing zero bits, or 0 if mask is null
     */
    public static int v4MasktoCidr(String mask) {

        if (null == mask) {
            return 0;
        }

        long ipAddrLong = ipV4StringToInt(mask);

        int zerocount = Integer.numberOfTrailingZeros((int) ipAddrLong);
        int cidr = 32 - zerocount;

        return cidr;
   }


    public static InetAddress maskSizeToIpv4InetAddress(int size) {
        Validate.isTrue(size >= 0);
        Validate.isTrue(size <= MAX_IPV4_NETWORK_MASK_SIZE);
        return ipv4MaskInetAddrCache[size];
    }


    public static InetAddress maskSizeToIpv6InetAddress(int size) {
        Validate.isTrue(size >= 0);
        Validate.isTrue(size <= MAX_IPV6_NETWORK_MASK_SIZE);
        return ipv6MaskInetAddrCache[size];
    }


    static {


        try {
            InetAddress localHost = InetAddress.getLocalHost();
            ip = localHost.getHostAddress();
            name = localHost.getCanonicalHostName();
        }
        catch (Exception e) {
            log.error("Unexpected Exception: ", e);
            ip = LOOPBACK_IP_ADDRESS;
            name = LOCALHOST_NAME;
        }

        for (int size = 0; size <= MAX_IPV4_NETWORK_MASK_SIZE; size++) {
            int intIp = (int) (-1L << (32 - size));
            networkMask32[size] = intIp;
            ipv4MaskStringCache[size] = intToIpV4String(intIp);
            try {
                ipv4MaskInetAddrCache[size] = InetAddress.getByName(ipv4MaskStringCache[size]);
            }
            catch (UnknownHostException e) {
                log.error("Unexpected Exception", e);
            }
        }

        // networkMask64[n] has the top n bits set; n = 16 gives 0xFFFF000000000000.
        for (int size = 0; size <= 64; size++) {
            networkMask64[size] = 0xffffffffffffffffL << (64 - size);
        }

        ipv6MaskStringCache[0] = longPairToIpString(0, 0, false);

        // Cache the strings for the shorter netmask bit counts over the full 128 bits
        for (int half = 0; half < 2; half ++){
            // Sizes 1 to 64 fill only the high half. Sizes 65 to 128 use an all-ones high half
            // plus a partial low half; for example, 80 gives "ffff:ffff:ffff:ffff:ffff:0:0:0".
            for (int size = 1; size <= 64; size++) {
                long lval = networkMask64[size];
                if (half == 0)
                    ipv6MaskStringCache[size] = longPairToIpString(lval, 0, false);
                else
                    ipv6MaskStringCache[64 + size] = longPairToIpString(0xffffffffffffffffL, lval, false);
            }
        }

        // Cache the InetAddresses
        for (int size = 0; size <= MAX_IPV6_NETWORK_MASK_SIZE; size++) {
            try {
                ipv6MaskInetAddrCache[size] = InetAddress.getByName(ipv6MaskStringCache[size]);
            }
            catch (UnknownHostException e) {
                log.error("Unexpected Exception", e);
            }
        }
    }


    /**
     * Returns if input string is the IPv4 "all addresses" address
     *
     * @param ipToCheck
     *            ip address as string
     * @return if input string is "0.0.0.0" will return true, false in any other case.
     */
    public static boolean isBindAllIp(String ipToCheck) {
        if(ALL_IP_ADDRESSES.equals(ipToCheck)) {
            return true;
        }

        return false;
    }

    /**
     * Converts a hex string to an IP address literal. A valid hex string should have 8 characters to represent an
     * IPV4 address.
     *
     * @param hexString
     *
     * @return IP address literal or null in case of error.
     */
    public static String hexStringToIpv4Literal(String hexString) {
        String hexValue = hexString;
        if (hexValue.startsWith("0x") || hexValue.startsWith("0X")) {
            hexValue = hexValue.substring(2);
        }

        int length = hexValue.length();
        if (8 != length) {
            log.warn("Hex string " + hexValue + " not converted to IP Address because it was not 8 characters long.");
            return null;
        }

        byte[] bytes = new byte[length / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hexValue.substring(2 * i, 2 * i + 2), 16);
            }
        } catch (NumberFormatException e) {
            log.warn("Hex string " + hexValue + " not converted to IP Address because it did not parse successfully.");
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(Integer.toString(bytes[0] & 0xFF));
        for (int i = 1; i < bytes.length; i++) {
            sb.append(".").append(Integer.toString(bytes[i] & 0xFF));
        }

        return sb.toString();
    }

    /**
     * Converts a hex string to an IP address object. A valid hex string should have 8 characters to represent an
     * IPV4 address or 32 characters to represent an IPv6 address.
     *
     * @param hValue
     *
     * @return IP address object or null in case of error.
     */
    public static InetAddress hexStringToIpAddress(String hValue) {
        String hexValue = hValue;

        if (hexValue.startsWith("0x") || hexValue.startsWith("0X")) {
            hexValue = hexValue.substring(2);
        }

        int length = hexValue.length();
        // 8 digits give an Inet4Address and 32 give an Inet6Address. Any parse error returns null.
        if (8 != length && 32 !=length) {
            log.warn("Hex string " + hexValue + " not converted to IP Address because it was not 8 or 32 characters long.");
            return null;
        }


        try {
            byte[] bytes = new byte[length / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hexValue.substring(2 * i, 2 * i + 2), 16);
            }
            return InetAddress.getByAddress(bytes);
        } catch (Throwable e) {
            log.warn("Hex string " + hexValue + " not converted to IP Address because it did not parse successfully.");
            return null;
        }

    }

    /**
    *
    * @param addr
    *
    * @return true if is IPv6 address.
    */
   public static boolean isIp6Address(InetAddress addr) {
       // Only a 16-byte address counts as IPv6; 4-byte addresses and null give false.
       return (addr != null && addr.getAddress() != null && addr.getAddress().length == 16);
   }

   public static String ipAddressToHex(InetAddress addr) {

       StringBuilder sb = new StringBuilder();

       for (byte b : addr.getAddress()) {
           int oct = b & 0xFF;
           sb.append(String.format("%02x", oct));
       }

       return sb.toString();
   }

   /**
    * This will test the two sets of IP address and
    * netsets and return true if either IP address is in the other's
    * subnet, or if the two subnets overlap.
    *
    * @param netAAddr - the IP address part of the first subnet
    * @param netAsize - the numerical size of the first subnet
    * @param netBAddr
    * @param netBsize
    * @return true if one subnet contains the other
    */
   public static boolean compareSubnets(String netAAddr, int netAsize, String netBAddr, int netBsize) {

       return compareSubnets(getIpAddressInfo(netAAddr), netAsize, getIpAddressInfo(netBAddr), netBsize);

   }

   public static boolean compareSubnets(IpAddressInfo netA, int netAsize, IpAddressInfo netB, int netBsize) {

       // The tests detect the case when one ip address is in the other's subnet, for example
       // if netA = 10.10.10.10   netAsize = 16     netB = 10.10.55.55  netBsize = 24
       // The first test will look to see if netA is in the subnet described by netB
       if(isSameSubnet(netA, netB, netBsize)) {
           return true;
       }


       // The second test will look to see if netB is in the subnet described by netA
       if (netAsize != netBsize && isSameSubnet(netA, netB, netAsize))
           return true;

       return false;
   }


   public static boolean areSubnetsSame(String netAAddr, int netAsize, String netBAddr, int netBsize) {

       return areSubnetsSame(getIpAddressInfo(netAAddr), netAsize, getIpAddressInfo(netBAddr), netBsize);

   }

   /**
    *
    * @param netA info of subnet A
    * @param maskSizeA
    * @param netB
    * @param maskSizeB
    * @return true if both mask sizes are equal and both addresses lie in the same subnet of that size.
    */
   public static boolean areSubnetsSame(IpAddressInfo netA, int maskSizeA, IpAddressInfo netB, int maskSizeB) {

        // Beware, an ipv4 and an ipv6 address with the same maskSize are never considered the same subnet

        if (maskSizeA != maskSizeB) {
            return false;
        }

        // We know that the netmask sizes are the same so the subnet test is evaluated with either.
        if (isSameSubnet(netA, netB, maskSizeA)) {
            return true;
        }

        return false;
    }


    /**
     * True if the two names share any resolved address. Each side goes through the time-limited
     * getAllByName, so an unresolvable name throws instead of returning false.
     */
    public static boolean isSameHost(String host1,String host2) throws UnknownHostException{
        InetAddress[] ia1 = getAllByName(host1);
        InetAddress[] ia2 = getAllByName(host2);

        for (InetAddress a1 : ia1 ){
            for (InetAddress a2 : ia2){
                if (a1.equals(a2)){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     *
     * @param ipAddy - Ip address you want information of
     * @return {@link IpAddressInfo} or null if incorrect form or incorrect ip
     *         (ie 256.22.11.22) or is null.
     */
    public static IpAddressInfo getIpAddressInfo(String ipAddy) {

        // Returns null for blank, invalid or unresolvable input. compareSubnets and areSubnetsSame
        // pass that null on, and Validate.notNull in isSameSubnet then throws
        // IllegalArgumentException.
        if (StringUtils.isBlank(ipAddy)) {
            return null;
        }
        if(!isIpAddressValid(ipAddy)) {
            return null;
        }

        InetAddress ia = null;
        try {
            ia = getByName(ipAddy);
        }
        catch (UnknownHostException e) {
            return null;
        }

        return getIpAddressInfo(ia);
    }

    /**
     * Gets an InetAddress for a host or an IP address.<p>
     * If provided a host name and it has both ipv4 and ipv6 addresses, prefer the ipv4 address.</p>
     *
     * @param hostOrIp the host name or IP address
     *
     * @return an InetAddress for the host or null if cannot be resolved
     */
    public static InetAddress getInetAddressPreferV4(String hostOrIp){
        try {
            // Returns the first Inet4Address in resolver order, or else the first address. An
            // empty name resolves to loopback through getAllByName.
            InetAddress[] addresses = getAllByName(hostOrIp);
            if(addresses.length > 0){
                for(InetAddress address : addresses){
                    if(address instanceof Inet4Address){
                        return address;
                    }
                }
                return addresses[0];
            }
        } catch (UnknownHostException ex) {
            log.warn("Unknown host: " + hostOrIp);
        }
        return null;
    }

    /**
     *
     * @param inAddy
     * @return {@link IpAddressInfo} or null if inAddy is null.
     */
    public static IpAddressInfo getIpAddressInfo(InetAddress inAddy) {

        if (inAddy == null) {
            return null;
        }

        byte[] data = inAddy.getAddress();
        long msb = 0;
        long lsb = 0;

        if (data.length == 16) {

            msb = byteArrayToLong(Arrays.copyOfRange(data, 0, 8));
            lsb = byteArrayToLong(Arrays.copyOfRange(data, 8, 16));

        } else {
            lsb = byteArrayToLong(Arrays.copyOfRange(data, 0, 4));
        }

        IpAddressInfo iai = new IpAddressInfo();
        iai.address = inAddy.getHostAddress();
        iai.ipMsb = msb;
        iai.ipLsb = lsb;
        iai.isIPv4 = (inAddy instanceof Inet4Address) ? true : false;

        return iai;
    }

    /**
     * Big-endian. Callers pass 4 or 8 bytes, so the result fits a long, and 4 bytes always give a
     * non-negative value of at most 4294967295. Null gives 0.
     */
    private static long byteArrayToLong(byte[] bytes) {
        if(bytes == null) return 0;

        long n = 0;
        for(byte b : bytes) {
            n = ( (n << 8) | (b & 0xFF));
        }
        return n;
    }

    /**
     * IPv4 uses only the low 32 bits of lsbLong. IPv6 prints eight lowercase groups without
     * leading zeros or "::" compression; (0xffffffffffff0000, 0) gives "ffff:ffff:ffff:0:0:0:0:0".
     */
    public static String longPairToIpString(long msbLong, long lsbLong, boolean isV4) {

        if(isV4) {

            long ipPrm = lsbLong;

            return  (ipPrm >> 24 & 0xFF) + "."
                    +(ipPrm >> 16 & 0xFF) + "."
                    + (ipPrm >>  8 & 0xFF) + "."
                    + (ipPrm       & 0xFF);
        } else {

            StringBuilder addy = new StringBuilder();

            try (Formatter formatter = new Formatter(addy)) {
                long[] longVals = {msbLong,lsbLong};

                for(long val : longVals) {

                    for(int shift = 48; shift >= 0; shift -=16) {

                        if(addy.length() != 0)  {
                            addy.append(":");
                        }

                        // Masking with 0xFFFF discards the sign bits that the arithmetic shift
                        // copies in.
                        formatter.format("%1$x",val >> shift & 0xFFFF);

                    }
                }
            }

            return addy.toString();
        }

   }



    public static List<InetSocketAddress> asInetSocketAddresses(List<String> strings) {

        List<InetSocketAddress> addresses = new ArrayList<InetSocketAddress>();

        for (String string : strings) {
            addresses.add(stringToInetSocketAddress(string));
        }

        return addresses;
    }


    public static List<InetAddress> asInetAddresses(List<String> strings) {

        List<InetSocketAddress> socketAddresses = asInetSocketAddresses(strings);

        List<InetAddress> addresses = new ArrayList<InetAddress>();

        for (int i = 0; i < socketAddresses.size(); i++) {
            InetSocketAddress address = socketAddresses.get(i);
            // An address without ":port" is read as the address alone.
            addresses.add(null != address ? address.getAddress() : getInetAddress(strings.get(i)));
        }

        return addresses;
    }

    public static List<InetAddress> asInetAddresses(InetSocketAddress[] socketAddresses) {

        List<InetAddress> addresses = new ArrayList<InetAddress>();

        for (InetSocketAddress address : socketAddresses) {
            addresses.add(address.getAddress());
        }

        return addresses;
    }

    /**
     * Simple splits ip address for ipv6/v4 hex address
     *
     * @param ipAddress
     *            - e.g. xyz:xyz:xyz:xyz::xxxx:xxx..
     * @return string array of each part delimited by ":" (or "." for ipv4)
     */
    public static String[] ipStringToArray(String ipAddress) {
        if (ipAddress == null)
            return null;

        if (ipAddress.contains(":")) {
            return ipAddress.split(":");
        } else {
            return ipAddress.split("\\.");
        }
    }

    public static boolean areAddressesEqual(String addr1, String addr2) {

        if( (null == addr1) || (null == addr2) || addr1.isEmpty() || addr2.isEmpty() )  {
            return false;
        }

        // A malformed string, such as one with a non-numeric port, makes HostAndPort throw
        // IllegalArgumentException, which is not caught here.
        HostAndPort hp1 = HostAndPort.fromString(addr1);
        HostAndPort hp2 = HostAndPort.fromString(addr2);

        int p1 = hp1.getPortOrDefault(-1);
        int p2 = hp2.getPortOrDefault(-1);

        if(p1 != -1 && p2 != -1 && p1 != p2) {
            return false;
        }

        if(hp1.getHost().equalsIgnoreCase(hp2.getHost())) {
            return true;
        }

        InetAddress is1;
        InetAddress is2;
        try {
            is1 = InetAddresses.forString(hp1.getHost());
            is2 = InetAddresses.forString(hp2.getHost());

            if (!is1.equals(is2)) {
                return false;
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    /**
     * Checks only the first byte. Any IPv4 127.x.x.x counts, while IPv6 ::1 (first byte 0) gives
     * false.
     */
    public static boolean isLoopback(InetAddress host) {
        return (host.getAddress()[0] == 127);
    }

    /**
     * Expands to eight uppercase four-digit groups. For example, "fe80::1" gives
     * "FE80:0000:0000:0000:0000:0000:0000:0001".
     */
    public static String normalizeIp6(String address) {

        String working = address;

        // Prepend/append 0 if missing
        if (working.startsWith("::")) working = "0000" + working;
        // The padding matters because split drops trailing empty strings, so "fe80::" would
        // otherwise lose its "::". A leading "::" would split into two empty entries, and each
        // would be filled with zero groups.
        if (working.endsWith("::")) working = working + "0000";
        StringBuilder result = new StringBuilder();

        // Left-pad each hex directive
        String[] groups = working.trim().split(":");
        for (String group : groups) {
            if (group.equals("")) {
                // The empty entry is itself one of the split pieces, so the real groups number
                // length - 1, and 8 - (length - 1) = 9 - length zero groups fill the gap.
                // "fe80::1" splits into 3 pieces and gets 6.
                for (int i=0; i<9-groups.length; i++) {
                    result.append("0000:");
                }
            } else {
                while (group.length() < 4) {
                    group = "0" + group;
                }
                result.append(group.toUpperCase() + ":");
            }
        }

        return result.substring(0, result.length() - 1);
    }

    /**
    *
    * @param fqdn
    * @return the host name portion of @param, or the full fqdn is no '.' present.
    */
   public static String getNameFromFQDN(String fqdn) {

       if (fqdn == null) {
           return null;
       }

       int loc = fqdn.indexOf(".");
       // "host.example.com" gives "host". A leading dot (loc 0) returns the whole string.
       if (loc > 0) {
           return fqdn.substring(0, loc);
       }
       return fqdn;
   }


/**
 * Get an InetAddress object corresponding to an IPv4 or IPv6 literal
 * or a hostname.  If the argument is a hostname and it has more than
 * one resolved address, it is intentionally not specified which one
 * is returned.
 */
public static final InetAddress getInetAddress(String hostnameOrIpAddress) {
    try {
        // Literals never reach the resolver; only a name goes through the time-limited getByName.
        return InetAddresses.forString(hostnameOrIpAddress);
    } catch (IllegalArgumentException notIpAddress) {
        if (null != hostnameOrIpAddress && !"".equals(hostnameOrIpAddress)) try {
            return InetUtil.getByName(hostnameOrIpAddress);
        } catch (Throwable notHostnameEither) {
        }
        // discard hostname parsing errror, report only form of
        // argument the caller supplied
        throw notIpAddress;
    }
}

/**
 * Get InetAddress objects corresponding to an IPv4 or IPv6 literal, or
 * all resolved addresses of a hostname.  A literal yields a
 * single-element array.
 */
public static final InetAddress[]  getInetAddresses(String hostnameOrIpAddress) {
    try {
        return new java.net.InetAddress[] { InetAddresses.forString(hostnameOrIpAddress) };
    } catch (IllegalArgumentException notIpAddress) {
        if (null != hostnameOrIpAddress && !"".equals(hostnameOrIpAddress)) try {
            return InetUtil.getAllByName(hostnameOrIpAddress);
        } catch (Throwable notHostnameEither) {
        }
        // discard hostname parsing errror, report only form of
        // argument the caller supplied
        throw notIpAddress;
    }
}

    /**
     * Uses a thread-pool to query the DNS with a time constraint and then updates the client's internal DNS lookup
     * table so that concurrent lookups of the same host wait for each other
     *
     * @param host
     *            - hostname or IP address to resolve
     * @return InetAddress[] for the host or IP address passed in. If the host or address can't be resolved or times
     *         out contacting the DNS server, will throw an UnknownHostException, rather than return null.
     * @throws UnknownHostException
     *             - thrown if host can't be resolved OR if this thread times out when trying to resolve
     */
    public static InetAddress[] getAllByName(final String host) throws UnknownHostException {

        if (Thread.currentThread().isInterrupted()) {
            InetUtilNetworkSupport.log.warn("getByName({}) called from interrupted thread.  Beware, any calls to methods that throw InterruptedException will throw it.", host);
        }

        // Empty input and "localhost" in any case map to the loopback address without touching
        // DNS, the pool or the lookup table.
        if (StringUtils.isEmpty(host) || "localhost".compareToIgnoreCase(host) == 0) {
            return new InetAddress[] { InetAddress.getLoopbackAddress() };
        }

        if (InetUtil.LOOPBACK_IP_ADDRESS.equals(host) || InetUtil.LOOPBACK_IPV6_ADDRESS.equals(host)) {
            return InetAddress.getAllByName(host);
        }

        // Literals need no DNS query, so they bypass the pool and the time limit.
        if (isIpAddressValid(host)) {
            return InetAddress.getAllByName(host);
        }

        // Lookup DNS with a timeout constraint
        Future<InetAddress[]> fut = asyncTasks.submit(new Callable<InetAddress[]>() {

            @Override
            public InetAddress[] call() throws UnknownHostException, InterruptedException {
                // This call sits outside the try. A waiter that gives up here therefore skips the
                // finally, and the entry owned by the running lookup stays in place.
                checkLookupTable(host);
                try {
                    return InetAddress.getAllByName(host);
                } catch (Throwable t) {
                    InetUtilNetworkSupport.log.warn("DNS lookup of host '{}' failed:{}", host, t.getMessage());
                    // Resolver failures become null. The caller turns that into a new
                    // UnknownHostException that does not carry the original cause.
                    return null;
                } finally {
                    // Runs on success, failure and cancellation alike, which releases any callers
                    // waiting on this host.
                    updateLookupTable(host);
                }
            }
        });

        try {

            // Blocks the current calling thread until completed
            InetAddress[] ret = fut.get(DNS_LOOKUP_TIME_LIMIT, DNS_LOOKUP_TIME_LIMIT_UNIT);
            if (null != ret) {
                return ret;
            }
        } catch (TimeoutException e) {
            InetUtilNetworkSupport.log.warn("DNS did not resolve host before timeout:" + host);
            // cancel(true) interrupts the pool thread. The task's finally still clears the
            // lookup-table entry.
            fut.cancel(true);
        } catch (InterruptedException e) {
            InetUtilNetworkSupport.log.error("InterruptedException while trying to DNS lookup host:{}", host, e);
        } catch (Exception e) {
            // Only an UnknownHostException thrown by checkLookupTable arrives here, because the
            // task turns resolver errors into null.
            if (e instanceof ExecutionException && e.getCause() instanceof UnknownHostException) {
                throw (UnknownHostException) e.getCause();
            }
            InetUtilNetworkSupport.log.error("Unexpected exception while trying to DNS lookup host:" + host, e);
        }

        // Reached on a null result, a timeout, an interruption or any other failure. Callers
        // therefore only ever get addresses or UnknownHostException.
        throw new UnknownHostException(host);
    }


    /**
     * Uses a thread-pool to query the DNS with a time constraint and then updates the client's internal DNS lookup
     * table so that concurrent lookups of the same host wait for each other
     *
     * @param host
     *            - hostname or IP address to resolve
     * @return InetAddress for the host or IP address passed in. If the host or address can't be resolved or times
     *         out contacting the DNS server, will throw an UnknownHostException, rather than return null.
     */
    public static InetAddress getByName(final String host) throws UnknownHostException {

        if (Thread.currentThread().isInterrupted()) {
            InetUtilNetworkSupport.log.warn("getByName({}) called from interrupted thread.  Beware, any calls to methods that throw IAE will throw IAE.", host);
        }

        if (StringUtils.isEmpty(host) || "localhost".compareToIgnoreCase(host) == 0) {
            return InetAddress.getLoopbackAddress();
        }

        if (InetUtil.LOOPBACK_IP_ADDRESS.equals(host) || InetUtil.LOOPBACK_IPV6_ADDRESS.equals(host)) {
            return InetAddress.getByName(host);
        }

        if (isIpAddressValid(host)) {
            return InetAddress.getByName(host);
        }

        // Lookup DNS with a timeout constraint
        Future<InetAddress> fut = asyncTasks.submit(new Callable<InetAddress>() {

            @Override
            public InetAddress call() throws UnknownHostException, InterruptedException {
                checkLookupTable(host);
                try {
                    return InetAddress.getByName(host);
                } catch (Throwable t) {
                    InetUtilNetworkSupport.log.warn("DNS lookup of host '{}' failed:{}", host, t.getMessage());
                    return null;
                } finally {
                    updateLookupTable(host);
                }
            }
        });

        try {

            // Blocks the current calling thread until completed
            InetAddress ret = fut.get(DNS_LOOKUP_TIME_LIMIT, DNS_LOOKUP_TIME_LIMIT_UNIT);
            if (null != ret) {
                return ret;
            }
        } catch (TimeoutException e) {
            InetUtilNetworkSupport.log.warn("DNS did not resolve host before timeout:{}", host);
            fut.cancel(true);
        } catch (InterruptedException e) {
            InetUtilNetworkSupport.log.error("InterruptedException while trying to DNS lookup host:{}", host, e);
        } catch (Exception e) {
            if (e instanceof ExecutionException && e.getCause() instanceof UnknownHostException) {
                throw (UnknownHostException) e.getCause();
            }
            InetUtilNetworkSupport.log.error("Unexpected exception while trying to DNS lookup host:{}", host, e);
        }

        throw new UnknownHostException(host);
    }

    /**
     * Uses a thread-pool to query the DNS with a time constraint
     *
     * @param address - InetAddress to resolve and find canonical host name for
     * @return Canonical hostname for InetAddress passed in. If the address can't be resolved or times out contacting the DNS server, returns null
     */
    public static String getCanonicalHostName(final InetAddress address) {

        // Lookup DNS with a timeout constraint
        Future<String> fut = asyncTasks.submit(new Callable<String>() {

            @Override
            public String call() throws UnknownHostException, InterruptedException {
                // Keyed by address.toString(), so it waits only behind other canonical-name
                // lookups of the same address string.
                checkLookupTable(address.toString());
                try {
                    return address.getCanonicalHostName();
                } catch (Throwable t) {
                    InetUtilNetworkSupport.log.warn("Canonical hostname lookup of address failed:" + address + ":" + t.getMessage());
                    return null;
                } finally {
                    updateLookupTable(address.toString());
                }
            }
        });

        try {

            // Blocks the current calling thread until completed
            String ret = fut.get(DNS_LOOKUP_TIME_LIMIT, DNS_LOOKUP_TIME_LIMIT_UNIT);
            return ret;
        } catch (TimeoutException e) {
            InetUtilNetworkSupport.log.warn("Canonical hostname lookup did not complete before timeout:" + address);
            fut.cancel(true);
        } catch (Exception e) {
            if (e instanceof ExecutionException && e.getCause() instanceof UnknownHostException) {
                return null;
            }
            InetUtilNetworkSupport.log.error("Unexpected exception while trying to get hostname for address:" + address, e);
        }

        return null;
    }

    /**
     * Serializes lookups of the same key. The first caller records its start time in milliseconds
     * and returns at once to do the lookup. Later callers for that key wait here until
     * updateLookupTable removes the entry. A waiter gives up with UnknownHostException once the
     * running lookup is older than DNS_LOOKUP_MAXIMUM_WAIT seconds (default 300). getByName and
     * getAllByName receive that exception as the cause of an ExecutionException and rethrow it.
     */
    static void checkLookupTable(String hostOrIP) throws InterruptedException, UnknownHostException {
        synchronized (lookupTable) {
            if (!lookupTable.containsKey(hostOrIP)) {
                lookupTable.put(hostOrIP, System.currentTimeMillis());
                return;
            }

            while (null != lookupTable.get(hostOrIP)) {
                long waitTimeSeconds = (System.currentTimeMillis() - lookupTable.get(hostOrIP)) / 1000;
                if (waitTimeSeconds > InetUtil.DNS_LOOKUP_MAXIMUM_WAIT) {
                    InetUtilNetworkSupport.log.warn("Existing attempt to resolve " + hostOrIP + " hasn't returned in " + waitTimeSeconds + " seconds, aborting new attempt");
                    throw new UnknownHostException(hostOrIP);
                }
                // wait() has no timeout, so the age check above runs only when some key is removed
                // and notifyAll wakes every waiter. A waiter whose key is still present goes back
                // to waiting.
                lookupTable.wait();
            }
            lookupTable.put(hostOrIP, System.currentTimeMillis());
        }
    }

    /**
     * Must run once for every key put by checkLookupTable. Otherwise later lookups of that host
     * block until the maximum wait expires.
     */
    static void updateLookupTable(String host) {
        synchronized (lookupTable) {
            lookupTable.remove(host);
            lookupTable.notifyAll();
        }
    }


}
