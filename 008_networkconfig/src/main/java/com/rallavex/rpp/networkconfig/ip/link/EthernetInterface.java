/*
 * Models an Ethernet link on top of the typed interface base, adding bond membership (master and
 * slave), a hot-plug flag, driver info, IPv6 kernel settings, a UUID, LAN security settings and
 * ethtool options. setMaster and setSlave keep the pair consistent: a valid master turns slave on,
 * and turning slave off drops the master. toStringImpl appends only the fields that are set. clone
 * builds a fresh instance, runs the shared copy step, then deep-copies the nested objects through
 * their own clone.
 */
package com.rallavex.rpp.networkconfig.ip.link;

import com.rallavex.rpp.networkconfig.Ipv6KernelConfig;
import com.rallavex.rpp.networkconfig.NetworkDriverInfo;
import com.rallavex.rpp.networkconfig.ethtool.EthToolOption;
import com.rallavex.rpp.networkconfig.security.LanSecurityConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EthernetInterface extends TypedNetworkInterface {

	private static final Logger LOG = LoggerFactory.getLogger(EthernetInterface.class);

	private String master;
	private Boolean slave;
	private Boolean hotPlug;
	private NetworkDriverInfo driverInfo;
	private Ipv6KernelConfig ipv6KernelConfig;
	private UUID uuid;
	/**
	 * Starts as a new instance, so the getter and toStringImpl see a value unless null is set
	 * explicitly.
	 */
	private LanSecurityConfig lanSecurityConfig = new LanSecurityConfig();
	
	/**
	 * The getter returns a read-only view of this list, so callers cannot add to it but do see
	 * later changes.
	 */
	private final List<EthToolOption<?>> ethToolOptions = new ArrayList<EthToolOption<?>>();
	
	/**
	 * Only this constructor demands a hardware address; the one-argument form leaves hwAddr null.
	 */
	public EthernetInterface(String deviceName, String hwAddr) {
		super(deviceName);
		if (hwAddr == null) throw new IllegalArgumentException("hardware address must be specified");
		this.hwAddr = hwAddr;
		this.type = NetworkInterfaceType.Ethernet;
	}

	public EthernetInterface(String deviceName) {
		super(deviceName);
		this.type = NetworkInterfaceType.Ethernet;
	}

	public String getMaster() {
		return master;
	}

	public void setMaster(String master) {
		if (master == null) {
			this.master = null;
			this.slave = null;
			return;
		}
		// The whole string must match, so "bond0" and "bond12" pass while "bond", "eth0" and
		// "bond0x" fail.
		if (!master.matches("bond[0-9]+")) {
			// An invalid name is logged and clears both fields rather than throwing.
			LOG.error("[{}] Invalid bond master [{}] was specified", getDeviceName(), master);
			this.master = null;
			this.slave = null;
			return;
		}
		this.master = master;
		// Any accepted master makes the interface a slave.
		this.slave = Boolean.TRUE;
	}

	public void setSlave(boolean slave) {
		if (this.type == NetworkInterfaceType.Bond) {
			throw new IllegalArgumentException("Cannot set slave on Bond interfaces");
		}
		
		this.slave = slave;
		// Turning slave off also drops the master, so a master is never kept without slave being
		// true; setSlave(true) leaves the master as it was.
		if (!slave) this.master = null;
	}

	public Boolean getSlave() {
		return slave;
	}

	public Boolean getHotPlug() {
		return hotPlug;
	}

	public void setHotPlug(boolean hotPlug) {
		this.hotPlug = hotPlug;
	}
	
	public List<EthToolOption<?>> getEthToolOptions() {
		return Collections.unmodifiableList(ethToolOptions);
	}
	
	public void setEthToolOptions(EthToolOption<?>... options) {
		// A null array just empties the list.
		this.ethToolOptions.clear();
		if (options != null) this.ethToolOptions.addAll(Arrays.asList(options));
	}

	public void addEthToolOption(EthToolOption<?> option) {
		this.ethToolOptions.add(option);
	}

	public NetworkDriverInfo getDriverInfo() {
		return driverInfo;
	}

	public Ipv6KernelConfig getIpv6KernelConfig() {
		return ipv6KernelConfig;
	}

	public void setIpv6KernelConfig(Ipv6KernelConfig ipv6KernelConfig) {
		this.ipv6KernelConfig = ipv6KernelConfig;
	}
	
	public void setDriverInfo(NetworkDriverInfo driverInfo) {
		this.driverInfo = driverInfo;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}
	
	public UUID getUuid() {
		return uuid;
	}

	public LanSecurityConfig getLanSecurityConfig() {
		return this.lanSecurityConfig;
	}
	
	public void setLanSecurityConfig(final LanSecurityConfig lanSecurityConfig) {
		this.lanSecurityConfig = lanSecurityConfig;
	}
	
	@Override
	public void toStringImpl(StringBuilder sb) {
		super.toStringImpl(sb);
		
		if (null != master) sb.append(" master=").append(master);
		if (null != slave) sb.append(" slave=").append(slave);
		if (null != hotPlug) sb.append(" hotplug=").append(hotPlug);
		if (null != driverInfo) sb.append(" driverInfo=").append(driverInfo);
		if (null != ipv6KernelConfig) sb.append(" ipv6KernelCfg=").append(ipv6KernelConfig);
		if (null != uuid) sb.append(" uuid=").append(uuid);
		if (null != lanSecurityConfig) sb.append(" lanSecurityCfg=").append(lanSecurityConfig);
		if (!ethToolOptions.isEmpty()) sb.append(" ethToolOpts=").append(ethToolOptions);
	}
	
	@Override
	public EthernetInterface clone() {
		// The one-argument constructor skips the hardware-address check; hwAddr is copied
		// afterwards by populateClone.
		EthernetInterface iface = new EthernetInterface(deviceName);
		
		populateClone(iface);
		
		// Nested objects are cloned so later edits to the copy do not reach the original.
		iface.driverInfo = driverInfo == null ? null : driverInfo.clone();
		for (EthToolOption<?> opt : ethToolOptions) iface.ethToolOptions.add(opt.clone());
		iface.hotPlug = this.hotPlug;
		iface.ipv6KernelConfig = ipv6KernelConfig == null ? null : ipv6KernelConfig.clone();
		iface.lanSecurityConfig = lanSecurityConfig == null ? null : lanSecurityConfig.clone();
		iface.master = this.master;
		iface.slave = this.slave;
		// UUID is immutable, so sharing the reference is enough.
		iface.uuid = this.uuid;
		
		return iface;
	}
}
