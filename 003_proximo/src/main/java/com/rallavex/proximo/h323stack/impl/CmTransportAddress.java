/*
 * Mirrors a native transport address (type, IP, port and distribution) in FieldOrder order. It
 * converts to and from a Java InetSocketAddress using the v4 part of addr.
 */
package com.rallavex.proximo.h323stack.impl;

import com.rallavex.proximo.util.InetUtil;
import com.sun.jna.Structure;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.apache.log4j.Logger;

@Structure.FieldOrder({"type", "addr", "port", "distribution"})
public class CmTransportAddress extends Structure {

	private static final Logger log = Logger.getLogger(CmTransportAddress.class);

	public CmTransportType type;
	public IpAddress addr;
	public short port;
	public CmDistribution distribution;


	public CmTransportAddress() {
		// Calls setType with the class of addr's v4 member before the address is used.
		addr.setType(addr.v4.getClass());
	}

	public InetSocketAddress toSocketAddress() {
		InetSocketAddress sockAddr = null;
		InetAddress inetAddr = null;

		try {
			// Any failure while building the address is logged, and the method returns null.
			inetAddr = InetAddress.getByName(InetUtil.intSwappedToIpV4String(this.addr.v4.ip));
			sockAddr = new InetSocketAddress(inetAddr, this.getPort());
		} catch (Exception e) {
			log.error("Unexpected Exception", e);
		}
		return sockAddr;
	}

	public static CmTransportAddress fromSocketAddress(InetSocketAddress socketAddress) {
		CmTransportAddress cmTransportAddress = new CmTransportAddress();

		cmTransportAddress.type = CmTransportType.getInstance(CmTransportType.CmTransportType_e.cmTransportTypeIP);
		// Ports above 32767 wrap when cast to short: 50000 is stored as -15536, and getPort turns
		// it back into 50000.
		cmTransportAddress.port = (short) socketAddress.getPort();
		cmTransportAddress.addr.v4.ip = InetUtil.ipV4StringToIntSwapped(socketAddress.getAddress().getHostAddress());	
		
		return cmTransportAddress;
	}

	public int getPort() {
		// port is stored as a signed short; read it back unsigned
		return (port & 0xffff);
	}
}
