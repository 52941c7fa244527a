package com.rallavex.proximo.util;

import com.rallavex.proximo.util.runtime.SystemCommand;
import com.rallavex.proximo.util.runtime.SystemOSType;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Host IP and name are resolved once at class load and never refreshed.
 */
public class InetUtil extends InetUtilNetworkSupport {

    private static Log log = LogFactory.getLog(InetUtil.class);

    private static String ip;

    private static String name;

    public static final String LOOPBACK_IP_ADDRESS = "127.0.0.1";

    public static final int UDP_LOOPBACK_PORT = 9960;

    public static final String ALL_IP_ADDRESSES = "0.0.0.0";
	
	/**
	 * Returns the IP address of the host, as a dot notation
	 * 
	 * @return
	 */
	public static String hostIp() {

		return ip;
	
		
	}
	
	public static String hostName() {
		return name;
	}

	/**
	 * Determine if the subnet mask provided is valid
	 * 
	 * @param subnet
	 * @return
	 */
	public static boolean isValidSubnetMask(String subnet) {

		boolean result = false;
		if(isValidIPv4Address(subnet))
		{
			long subnetValue = ipV4StringToInt(subnet);
			String binaryString = Long.toBinaryString(subnetValue);
			if(binaryString.length() == 32)
			{
				int trailingZeros = Long.numberOfTrailingZeros(subnetValue);
				result = true;
				for(int i = 0; i < 32 - trailingZeros; ++i)
				{
					if(binaryString.charAt(i) != '1')
					{
						result = false;
						break;
					}
				}
			}
		}
		return result;
	}
	
	/*
	 * Static Initializer to gather up our "invariate" data
	 */
	static {
	 

		/*
		 * Collect up the IP of this host.
		 */
		try {
			// If the local host cannot be resolved, loopback values are used so that hostIp() and
			// hostName() never return null.
			InetAddress addr = InetAddress.getLocalHost();

			// Get IP Address
			ip = addr.getHostAddress();			
			// Get hostname
			name = addr.getHostName();

		} catch (Exception e) {
			log.error("Unexpected Exception: ", e);
			ip = "127.0.0.1";
			name = "localhost";
		}

	}

	private static final String LINUX_PING_CMD = "ping -c 1 -w ";
	private static final String WINDOWS_PING_CMD = "ping -n 1 -w ";
	/**
	 * The OS is detected once, so the command and the output pattern always match the same
	 * platform.
	 */
	private static final String PING_CMD = (SystemOSType.WINDOWS == SystemOSType.determineSystemType()) ? WINDOWS_PING_CMD
			: LINUX_PING_CMD;

	private static final String LINUX_PING_EXP = "^.*time=(.*)\\sms"; // accounts for time=7.004 ms
	private static final String WINDOWS_PING_EXP = ".*?time[=<](\\d+)ms"; // accounts for time=28ms and time<1ms
	private static final int PING_MAX_SEC = 6;

	private static final Pattern pingPattern = Pattern
			.compile((SystemOSType.WINDOWS == SystemOSType.determineSystemType()) ? WINDOWS_PING_EXP : LINUX_PING_EXP);

	/**
	 * Returned when the address is rejected, the ping fails, or no output line contains a time.
	 */
	public static final int UNDEFINED = -1;

	private static ExecutorService pingService = ExecutorFactory.newCachedThreadPool("Async Ping");

	/**
	 * The Future yields the same value as pingAddress, including UNDEFINED.
	 */
	public static Future<Integer> asyncPingAddress(final String ipAddress) {
		return pingService.submit(new Callable<Integer>() {
			public Integer call() throws Exception {
				return pingAddress(ipAddress);
			}
		});
	}

	/**
	 * This is a blocking call. If a ping of the specified address fails, -1 is
	 * returned. Otherwise, the ping response time is returned.
	 * <p>
	 * This method runs an OS specific ping command in a sub process and parses its
	 * output. The method will block until the ping process is started and output is
	 * parsed. Use {@link #asyncPingAddress} if you do not want to block.
	 * 
	 * @param address
	 *            String IP address of remote host
	 * @return int
	 */
	public static int pingAddress(String address) {

		// The address is appended to a shell command line, so it must be one token and must not
		// start with '-'.
		if (null != address && isPingTarget(address.trim())) {
			// ping command sleeps in seconds on Linux and milliseconds on Windows
			int pingSleep = (SystemOSType.WINDOWS == SystemOSType.determineSystemType()) ? (PING_MAX_SEC * 1000) : PING_MAX_SEC; 
			String pingCommand = PING_CMD + pingSleep + " " + address.trim();
			SystemCommand cmd = new SystemCommand(pingCommand);
			try {

				// want the command to sleep longer than the actual ping command we want a timeout
				// exception to be thrown if ping hangs. So, the system command should timeout first
				cmd.execute(true, PING_MAX_SEC+1);
				String response = null;
				// linux ping returns the following stdout to stdout:
				// PING 192.168.1.241 (192.168.1.241) 56(84) bytes of data.
				// 57 bytes from 192.168.1.241: icmp_seq=1 ttl=64 time=7.28 ms

				do {
					// Lines are read until one matches the time pattern. If output ends first,
					// UNDEFINED is returned.
					response = cmd.getStdOutReader().readLine();
					if (null == response) {
						return UNDEFINED;
					}
					Matcher m = pingPattern.matcher(response);
					if (m.find()) {
						// Fractions are truncated, so "time=7.28 ms" gives 7 and Windows
						// "time<1ms" gives 1.
						return (int) Float.parseFloat(m.group(1));
					}

				} while (null != response);
			} catch (IOException e) {
				log.error("Attempt to ping media server failed", e);
			} finally {
				cmd.destroy();
			}

		}
		return UNDEFINED;
	}

	/**
	 * An address passed to ping must be a single argument that is not an option.
	 */
	private static boolean isPingTarget(String address) {
		if (address.length() == 0 || address.charAt(0) == '-') {
			return false;
		}
		for (int i = 0; i < address.length(); ++i) {
			char c = address.charAt(i);
			if (Character.isWhitespace(c) || Character.isISOControl(c)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Determine whether or not an address is online (reachable) Better uses ICMP on
	 * newer versions of java
	 * 
	 * @param addr
	 *            The address to test reachability on
	 * @param timeout
	 *            The timeout, in milliseconds
	 * @return
	 */
	public static boolean isAddrReachable(InetAddress addr, int timeout) {
		try {
			if (addr.isReachable(timeout)) {
				return true;
			}
		} catch (IOException e) {
			return false;
		}

		return false;
	}
	
	/**
	 * This method will try to open a socket connection to the passed address & port.
	 * It will return false if this connection throws an exception
	 * @param ip
	 * @param port
	 * @param timeoutMillis
	 * @return
	 */
	public static boolean isPortReachable(String ip, int port, int timeoutMillis) {
		try {
			// Any failure, including an unresolvable host or a port out of range, is reported as
			// unreachable.
			Socket socket = new Socket();
			socket.connect(new InetSocketAddress(ip, port), timeoutMillis);
			socket.close();
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
	
	/**
	 * This method will try to open a socket connection to the passed address & port.
	 * It will return false if this connection throws an exception. Uses a default timeout of 1s
	 * @param ip
	 * @param port
	 * @return
	 */
	public static boolean isPortReachable(String ip, int port) {
		final int DEFAULT_TIMEOUT = 1000;
		return isPortReachable(ip, port, DEFAULT_TIMEOUT);
	}
	/**
	 * Transforms an int [0,2^32-1] to the equivalent 4 byte representation in
	 * string form ie. xxx.xxx.xxx.xxx
	 * 
	 * @param ipAsInt
	 * @return
	 */
	public static String intToIpV4String(int ipAsInt) {
		String ipAsString = "";

		ipAsString += (ipAsInt >> 24) & 0xFF;
		ipAsString += ".";
		ipAsString += (ipAsInt >> 16) & 0xFF;
		ipAsString += ".";
		ipAsString += (ipAsInt >> 8) & 0xFF;
		ipAsString += ".";
		ipAsString += ipAsInt & 0xFF;

		return ipAsString;

	}

	/**
	 * Takes a typical string ie. xxx.xxx.xxx.xxx and returns the equivalent 32 bit
	 * [0,2^32-1] value.
	 * 
	 * @param ipAsStr
	 * @return
	 */
	public static long ipV4StringToInt(String ipAsStr) {
		long ipAsUInt = 0;
		String[] parts = ipAsStr.split("\\.");
		for (int i = 0; i < parts.length; ++i) {
			ipAsUInt += (Integer.parseInt(parts[i]) % 256) * Math.pow(256, 3 - i);
		}
		return ipAsUInt;
	}

	/**
	 * Converts a revers byte ordered 32 bit ip address to the ip address string
	 * 
	 * @param ipAsInt
	 * @return
	 */
	public static String intSwappedToIpV4String(int ipAsInt) {
		String ip = "";
		ip += String.valueOf(ipAsInt >>> 24);
		ip = String.valueOf((ipAsInt & 0xffffff) >>> 16) + "." + ip;
		ip = String.valueOf((ipAsInt & 0xffff) >>> 8) + "." + ip;
		ip = String.valueOf(ipAsInt & 0xff) + "." + ip;
		return ip;
	}

	/**
	 * Converts a typical string ie. xxx.xxx.xxx.xxx in to an int that is reverse
	 * byte order
	 * 
	 * @param ipAsString
	 * @return
	 */
	public static int ipV4StringToIntSwapped(String ipAsString) {
		int ipAsInt = 0;
		String[] subIps = ipAsString.split("\\.");
		// Any input that does not split into exactly four parts returns 0.
		if (4 == subIps.length) {
			ipAsInt = (Integer.parseInt(subIps[3]) << 24) + (Integer.parseInt(subIps[2]) << 16)
					+ (Integer.parseInt(subIps[1]) << 8) + Integer.parseInt(subIps[0]);
		}
		return ipAsInt;
	}

	/**
	 * Returns true if two IP addresses in string format reference the same host,
	 * i.e. 192.168.1.2 = 192.168.001.002
	 * 
	 * @param ip1
	 * @param ip2
	 * @return
	 */
	public static boolean isSameIp(String ip1, String ip2) {
		try {
			// parseInt ignores leading zeros, so "001" equals "1". Null or unparseable input
			// returns false instead of throwing.
			return ipV4StringToInt(ip1) == ipV4StringToInt(ip2);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Converts an InetSocketAddress to its string representation "ipv4:port".
	 * 
	 * @param address
	 * @return
	 */
	public static String inetSocketAddressToString(InetSocketAddress address) {
		if (null == address) {
			return null;
		}
		return address.getAddress().getHostAddress() + ":" + address.getPort();
	}

	/**
	 * Converts an InetSocketAddress in the string representation "ipv4:port" to an
	 * actual object.
	 * 
	 * @param inetSocketAddressAsString
	 * @return
	 */
	public static InetSocketAddress ipv4StringToInetSocketAddress(String inetSocketAddressAsString) {
		// Input without ':' has no second part and throws ArrayIndexOutOfBoundsException.
		String[] subIps = inetSocketAddressAsString.split(":");
		InetSocketAddress isa = new InetSocketAddress(subIps[0], Integer.parseInt(subIps[1]));
		return isa;
	}

	public static boolean isSameSubnet(String ip1, String ip2, String subnetMask) {
		Validate.isTrue(isIpAddressValid(ip1));
		Validate.isTrue(isIpAddressValid(ip2));
		Validate.isTrue(isValidSubnetMask(subnetMask)
				|| (isIpAddressValid(subnetMask) && 0 == ipV4StringToInt(subnetMask)));
		long lIp1 = ipV4StringToInt(ip1);
		long lIp2 = ipV4StringToInt(ip2);
		long lSubnetMask = ipV4StringToInt(subnetMask);
		if (0 == lSubnetMask) {
			return true;
		} else {
			long subnetSize = 1 << Long.numberOfTrailingZeros(lSubnetMask);
			return lIp1 / subnetSize == lIp2 / subnetSize;
		}
	}

	/**
	 * Determines if two InetAddress are on the same subnet
	 * 
	 * @param address1
	 * @param address2
	 * @param subnetMask
	 * @return
	 */
	public static boolean isSameSubnet(InetAddress address1, InetAddress address2, InetAddress subnetMask) {
		Validate.notNull(address1);
		Validate.notNull(address2);
		Validate.notNull(subnetMask);
		return isSameSubnet(address1.getHostAddress(), address2.getHostAddress(), subnetMask.getHostAddress());
	}

	/**
	 * Accepts a subsetMaskSize in the form [0,32] and returns an IPv4 subnet string
	 * of same meaning
	 * 
	 * @param subnetMaskSize
	 * @return
	 */
	public static String maskSizeToIpv4String(int subnetMaskSize) {
		Validate.isTrue(subnetMaskSize >= 0);
		Validate.isTrue(subnetMaskSize <= 32);
		int ip = 0xffffffff;
		// an int shift by 32 is a no-op, so a zero-size mask is handled separately
		if (subnetMaskSize == 0) {
			ip = 0;
		} else {
			ip = ip << (32 - subnetMaskSize);
		}
		return intToIpV4String(ip);
	}
	
	/**
     * Utility to check is the listen address is a all IP binding address 
     * @param address  
     * @return true if address is 0.0.0.0
     */
	public static boolean isBindAllIp(String address) {
	    if (ALL_IP_ADDRESSES.equals(address)) return true;
	    return false;
	}

}
