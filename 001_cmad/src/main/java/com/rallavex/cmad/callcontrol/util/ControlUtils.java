package com.rallavex.cmad.callcontrol.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.UUID;

/**
 * Containers for static methods that are needed for normal operation of the
 * CallControlModule.
 * 
 * 
 */
public class ControlUtils {

	public static final String sysFileName = "/usr/sbin/system_profiler";

	/**
	 * Generate a call ID
	 */
	public static String generateCallId() {
		// The prefix keeps call IDs apart from terminal IDs, and the random UUID makes each ID
		// unique.
		return "Call-" + UUID.randomUUID().toString();
	}

	/**
	 * Generate a terminal ID
	 */
	public static String generateTerminalId() {
		return "Term-" + UUID.randomUUID().toString();
	}

	/**
	 * Return the local IP address
	 */
	public static String getLocalIPAddress() {
		// This stays null, and null is returned, when the local host name cannot be resolved.
		String address = null;

		try {
			InetAddress addr = InetAddress.getLocalHost();

			address = InetAddress.getByName(addr.getHostName())
					.getHostAddress();
		} catch (UnknownHostException e) {
			System.out.println("Failed to get local IP address.");
		}
		return address;
	}
}
