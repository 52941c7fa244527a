package com.rallavex.rpp.networkconfig.ip.link;

/**
 * Device name has the form parent.id, so "eth0.100" gives subId 100.
 */
public class SubInterface extends AbstractNetworkInterface {
	
	private static final String SUB_DELIMITER_PATTERN = "\\.";//must remember regex escape
	
	private Boolean onParent = Boolean.TRUE;

	// this can be interpreted as either VLAN ID or index, depending on #vlan field...
	private final Integer subId;

	private Boolean vlan;
	
	public SubInterface(String deviceName) {
		super(deviceName);
		
		// Splits on a literal dot. "eth0" is rejected, "eth0.5.7" gives 5, and a non-numeric id
		// throws NumberFormatException.
		final String[] deviceNameComponents = deviceName.split(SUB_DELIMITER_PATTERN);
		if (deviceNameComponents.length < 2) throw new IllegalArgumentException("Unrecognized sub-interface device name format.");
		
		this.subId = Integer.valueOf(deviceNameComponents[1]);
	}

	public Boolean getOnParent() {
		return onParent;
	}

	public void setOnParent(boolean onParent) {
		this.onParent = onParent;
	}

	public Boolean getVlan() {
		return vlan;
	}

	public void setVlan(boolean vlan) {
		this.vlan = vlan;
	}

	/**
	 * Get VLAN id, if this sub-interface is a VLAN
	 * @return	{@code null} if this is not a VLAN
	 */
	public Integer getVlanId() {
		// The identity comparison holds because setVlan autoboxes to the cached Boolean.TRUE. A
		// null vlan yields null.
		return vlan == Boolean.TRUE ? subId : null;
	}

	@Override
	public void toStringImpl(final StringBuilder sb) {
		super.toStringImpl(sb);
		
		if (null != onParent) sb.append(" onParent=").append(onParent);
		if (null != vlan) sb.append(" vlan=").append(vlan);
		if (null != subId) sb.append(" subId=").append(subId);
	}
	
	@Override
	public SubInterface clone() {
		// subId is re-derived from the device name by the constructor, so it is not copied.
		SubInterface subIface = new SubInterface(deviceName);
		
		populateClone(subIface);
		
		subIface.onParent = onParent;
		subIface.vlan = vlan;
		
		return subIface;
	}
}
