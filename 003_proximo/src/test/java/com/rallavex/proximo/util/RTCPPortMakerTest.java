package com.rallavex.proximo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RTCPPortMakerTest {

	/** Each media channel takes the next odd port; 001 resets the series for a new call. */
	@Test
	public void portsAdvanceByTwoAndReset() {
		RTCPPortMaker.resetRTCPPort();
		assertEquals(5231, RTCPPortMaker.fetchRTCPPort());
		assertEquals(5233, RTCPPortMaker.fetchRTCPPort());
		RTCPPortMaker.setRTCPPort(6000);
		assertEquals(6002, RTCPPortMaker.fetchRTCPPort());
		RTCPPortMaker.resetRTCPPort();
		assertEquals(5229, RTCPPortMaker.getRTCPPort());
	}
}
