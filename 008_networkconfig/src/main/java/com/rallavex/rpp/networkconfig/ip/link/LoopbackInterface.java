/*
 * Represents the loopback link with a fixed device name, hardware address and type; clone builds a
 * new instance and then applies the shared copy step.
 */
package com.rallavex.rpp.networkconfig.ip.link;

public class LoopbackInterface extends TypedNetworkInterface {
	
	public static final String LOOPBACK_DEVICE_NAME = "lo";
	public static final String LOOPBACK_HWADDR = "00:00:00:00:00:00";
	
	public LoopbackInterface() {
		super(LOOPBACK_DEVICE_NAME);
		this.hwAddr = LOOPBACK_HWADDR;
		this.type = NetworkInterfaceType.Loopback;
	}
	@Override
	public LoopbackInterface clone() {
		LoopbackInterface iface = new LoopbackInterface();
		
		populateClone(iface);
		
		return iface;
	}
}
