package com.rallavex.proximo.util;

public class RTCPPortMaker {

	private static int RTCPPort = 5229;
	private static final int defaultPort = 5229;

	/* Advances the RTCP port by 2 and returns the new value. */
	public static synchronized int fetchRTCPPort() {
		// The port advances by 2, so its parity is kept. From the default, the first call returns
		// 5231, then 5233.
		RTCPPort = RTCPPort + 2;
		return RTCPPort;
	}
	
	public static int getRTCPPort() {
		return RTCPPort;
	}
	
	/**
	* specifically set the RTCP port.
	* Does NOT enforce a stipulation if the port is odd.
	* 
	*/
	public static void setRTCPPort(int rtcp) {
		RTCPPort = rtcp;
	}
	
	/**
	* specifically reset the RTCP port to its default.
	*/
	public static void resetRTCPPort() {
		RTCPPort = defaultPort;
	}
}
