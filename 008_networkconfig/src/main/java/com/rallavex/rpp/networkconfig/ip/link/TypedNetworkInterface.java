/*
 * Base for interfaces that carry a type, hardware address, on-boot flag and a list of
 * sub-interfaces. Subclass constructors set hwAddr and type. Each subclass clone creates a fresh
 * instance and calls populateClone, which copies these fields and clones every sub-interface.
 * encode gives a one-line summary, and toStringImpl appends only the fields that are set.
 */
package com.rallavex.rpp.networkconfig.ip.link;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class TypedNetworkInterface extends AbstractNetworkInterface {
	
	protected String hwAddr;
	protected NetworkInterfaceType type;
	
	private Boolean onBoot;
	
	protected final List<SubInterface> subInterfaces = new ArrayList<SubInterface>();
	
	protected TypedNetworkInterface(String deviceName) {
		super(deviceName);
	}

	public String getHwAddr() {
		return hwAddr;
	}

	public NetworkInterfaceType getType() {
		return type;
	}

	public Boolean getOnBoot() {
		return onBoot;
	}

	public void setOnBoot(boolean onBoot) {
		this.onBoot = onBoot;
	}
	
	public List<SubInterface> getSubInterfaces() {
		return Collections.unmodifiableList(subInterfaces);
	}
	
	/**
	 * A null array just empties the list.
	 */
	public void setSubInterfaces(SubInterface... subs) {
		subInterfaces.clear();
		
		if (subs != null) subInterfaces.addAll(Arrays.asList(subs));
	}
	
	public void addSubInterface(SubInterface sub) {
		if (sub == null) return;
		
		subInterfaces.add(sub);
	}
	
	public boolean removeSubInterface(SubInterface sub) {
		if (sub == null) return false;
		
		// Removes only the first element equal to sub, and reports whether one was found.
		return subInterfaces.remove(sub);
	}

	@Override
	public void toStringImpl(final StringBuilder sb) {
		super.toStringImpl(sb);
		
		if (null != onBoot) sb.append(" onBoot=").append(onBoot);
		if (null != type) sb.append(" type=").append(type);
		if (null != hwAddr) sb.append(" hwAddr=").append(hwAddr);
		if (!subInterfaces.isEmpty()) sb.append(" subInterfaces=").append(subInterfaces);
	}

	/**
	 * One line description of the interface in the format of "<type>: <deviceName>"
	 */
	@Override
	public String encode() {
		// With type Ethernet and device "eth0" this gives "Ethernet: eth0"; with no type it gives
		// just "eth0".
		return (type == null ? "" : type + ": ") + getDeviceName();
	}

	/**
	 * Called by subclass clone methods on a new instance before they copy their own fields.
	 */
	void populateClone(TypedNetworkInterface iface) {
		super.populateClone(iface);
		
		iface.hwAddr = this.hwAddr;
		iface.onBoot = this.onBoot;
		iface.type = this.type;
		
		// Each sub-interface is cloned, so the copy and the original never share SubInterface
		// objects.
		for (SubInterface subIface : subInterfaces) iface.subInterfaces.add(subIface.clone());
	}
	
	@Override
	public abstract TypedNetworkInterface clone();
}
