package com.rallavex.rpp.networkconfig.ip.link;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;
import com.rallavex.rpp.networkconfig.DhcpOptionV6;
import com.rallavex.rpp.networkconfig.NetworkBootProtocol;
import com.rallavex.rpp.networkconfig.ip.IpFamily;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddress;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressType;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRoute;
import com.rallavex.rpp.networkconfig.ip.rule.RoutingRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A generic interface can be uniquely identified by it's device name (see {@link #getDeviceName()}).
 */
public abstract class AbstractNetworkInterface implements Cloneable {

	/**
	* The (physical) name of the device backing this interface
	*
	*/
	protected final String deviceName;

	/**
	 * MTU of IPv6 traffic in bytes (null means use default).
	 */
	private Integer ipv6Mtu;

	/**
	 * MTU of IPv4 traffic in bytes (null means use default).
	 */
	private Integer mtu;

	/**
	 * The logical name of the interface
	 */
	private String name;

	/**
	 * The interface MAC address
	 */
	private String macAddr;

	/**
	 * The number of seconds to wait for link
	 */
	private Integer linkDelayTime;

	/**
	 * should IPv6 be initialized on this interface
	 */
	private Boolean ipv6Init;

	/**
	 * should enable Automatic IPv6 configuration
	 */
	private Boolean ipv6AutoConf;

	/**
	 * is NetworkManager controlled (clients can only "read" this property)
	 */
	private final Boolean networkManagerControlled = Boolean.FALSE;

	/**
	 * is user controlled (clients can only "read" this property)
	 */
	private final Boolean userControlled = Boolean.FALSE;

	/**
	 * whether an IPv6 failure is fatal
	 */
	private Boolean ipv6FailureIsFatal;

	/**
	 * whether an IPv4 failure is fatal
	 */
	private Boolean ipv4FailureIsFatal;

	/**
	 * controls the operational (up/down) state
	 */
	protected NetworkInterfaceState state = NetworkInterfaceState.UNKNOWN;

	/**
	 * The boot protocol to use to acquire an IP
	 */
	protected NetworkBootProtocol bootProtocol;

	/**
	 * the DNS domain
	 */
	protected String dnsDomain;

	/**
	 * the host name used for DHCP
	 */
	protected String dhcpHostName;

	/**
	 * whether DNS settings are taken from the peer
	 */
	protected Boolean peerDns;

	/**
	 * use the Default Route?
	 */
	protected Boolean defRoute;

	/**
	 * use the provided setting for DHCP over IPv6
	 */
	protected Boolean dhcpForIpv6;

	/**
	 * use the provided settings for the Temporary IPv6 addresses
	 */
	protected Boolean ipv6Privacy;

	/**
	 * DHCP options for IPv6
	 */
	protected final Set<DhcpOptionV6> dhcpOptionsV6 = EnumSet
			.noneOf(DhcpOptionV6.class);

	/**
	 * Kept in insertion order; getDnsSearchPath hands out a copy.
	 */
	protected final List<String> dnsSearchPath = new ArrayList<String>();

	/**
	 * All addresses of this interface, keyed by address type
	 */
	private final SetMultimap<NetworkAddressType, NetworkAddress> addressMap = HashMultimap
			.create();

	/*
	 * These lists are a storage area for optimization purposes
	 */
	private final List<NetworkAddress> addressesIpv4 = new ArrayList<NetworkAddress>();
	/**
	 * Per-family lists in insertion order, maintained alongside addressMap by addNetworkAddress
	 * and removeNetworkAddress. All three must be updated together.
	 */
	private final List<NetworkAddress> addressesIpv6 = new ArrayList<NetworkAddress>();

	/**
	 * The static routes of the interface
	 */
	protected final List<NetworkRoute> staticRoutes = new ArrayList<NetworkRoute>();

	/**
	 * The list of the static rules that are added to this interface
	 */
	protected final List<RoutingRule> staticRules = new ArrayList<RoutingRule>();

	/**
	 * The argument is the device name, the sole identity (see encode). Null is rejected, but an
	 * empty string is accepted.
	 */
	protected AbstractNetworkInterface(String name) {
		if (name == null) {
			throw new IllegalArgumentException(
					"deviceName must be provided");
		}
		this.deviceName = name;
	}

	public String getDeviceName() {
		return this.deviceName;
	}

	public Integer getLinkDelayTime() {
		return this.linkDelayTime;
	}

	public void setLinkDelayTime(int linkDelayTimeInSecs) {
		// Zero is accepted. Negatives throw and leave the previous value in place. Null means
		// unset and can only be the initial value.
		if (linkDelayTimeInSecs >= 0) {
			this.linkDelayTime = linkDelayTimeInSecs;
		} else {
			throw new IllegalArgumentException("invalid linkDelayTime["
					+ linkDelayTimeInSecs + "]");
		}
	}

	public String getMacAddr() {
		return this.macAddr;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public Boolean getNetworkManagerControlled() {
		return this.networkManagerControlled;
	}

	public Boolean getUserControlled() {
		return this.userControlled;
	}

	/**
	 * @param address
	 */
	public void addNetworkAddress(NetworkAddress address) {
		// A null address throws here before anything is stored. Address flags are outside
		// NetworkAddress equality, so changing them after adding does not disturb the map's
		// hashing.
		addressMap.put(address.getAddressType(), address);
		switch (address.getIpFamily()) {
		case INET:
			this.addressesIpv4.add(address);
			break;
		case INET6:
			this.addressesIpv6.add(address);
			break;
		default:
			break;
		}
	}

	/**
	 * Removes the address as if it had never been added
	 *
	 * @param address
	 * @return true if the address was added (prior to the removal attempt)
	 */
	public boolean removeNetworkAddress(NetworkAddress address) {
		// The family lists are touched only when the map held the address. Equality is by
		// NetworkAddress.toString, so a fresh instance with the same type, order, address and
		// prefix removes it.
		if (!this.addressMap.remove(address.getAddressType(), address)) {
			return false;
		}
		switch (address.getIpFamily()) {
		case INET:
			this.addressesIpv4.remove(address);
			break;
		case INET6:
			this.addressesIpv6.remove(address);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * @param ipVersion
	 * @return the addresses currently set for this interface
	 */
	public List<NetworkAddress> getAddresses(IpFamily ipVersion) {
		// Returns a live read-only view: later adds and removes show through. A null family throws
		// NullPointerException from the switch.
		switch (ipVersion) {
		case INET:
			return Collections.unmodifiableList(this.addressesIpv4);
		case INET6:
			return Collections.unmodifiableList(this.addressesIpv6);
		default:
			return Collections.emptyList();
		}
	}

	/**
	 * @param types types of addresses to retrieve. By default, all address types
	 *            are returned.
	 * @return the addresses set for that interface for the provided types
	 */
	public Set<NetworkAddress> getAddresses(NetworkAddressType... types) {
		// Null or empty varargs selects every type. Repeated types collapse in the EnumSet.
		EnumSet<NetworkAddressType> selectedTypes = EnumSet
				.allOf(NetworkAddressType.class);
		if (types != null && types.length > 0) {
			selectedTypes.clear();
			selectedTypes.addAll(Arrays.asList(types));
		}

		Set<NetworkAddress> addresses = new HashSet<NetworkAddress>();
		for (NetworkAddressType selectedType : selectedTypes) {
			// asMap().get yields null for a type with no addresses, hence the check.
			Collection<NetworkAddress> collection = this.addressMap.asMap()
					.get(selectedType);
			if (collection != null) {
				addresses.addAll(collection);
			}
		}

		// A snapshot: unlike getAddresses(IpFamily), later changes to the interface are not
		// reflected.
		return Collections.unmodifiableSet(addresses);
	}

	/**
	 * @param version
	 * @param type the type of addresses to restrict the output to
	 * @return the addresses that match both the type and the version
	 */
	public Set<NetworkAddress> getAddresses(IpFamily version,
			NetworkAddressType type) {
		Set<NetworkAddress> addresses = new HashSet<NetworkAddress>();
		// A null version throws inside getAddresses(IpFamily). A null type matches nothing and
		// yields an empty set.
		for (NetworkAddress address : getAddresses(version)) {
			if (address.getAddressType() == type) {
				addresses.add(address);
			}
		}
		return Collections.unmodifiableSet(addresses);
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	public Boolean getIpv6FailureIsFatal() {
		return this.ipv6FailureIsFatal;
	}

	public void setIpv6FailureIsFatal(boolean ipv6FailureIsFatal) {
		this.ipv6FailureIsFatal = ipv6FailureIsFatal;
	}

	public Boolean getIpv4FailureIsFatal() {
		return this.ipv4FailureIsFatal;
	}

	public void setIpv4FailureIsFatal(boolean ipv4FailureIsFatal) {
		this.ipv4FailureIsFatal = ipv4FailureIsFatal;
	}

	/**
	 * @return the state
	 */
	public NetworkInterfaceState getState() {
		return this.state;
	}

	/**
	 * @param state the state to set
	 */
	public void setState(NetworkInterfaceState state) {
		this.state = state;
	}

	public Integer getIpv6Mtu() {
		return this.ipv6Mtu;
	}

	/**
	 * No range check: zero or negative values are stored as given. Null, meaning the default, is
	 * only the initial state.
	 */
	public void setIpv6Mtu(int ipv6Mtu) {
		this.ipv6Mtu = ipv6Mtu;
	}

	/**
	 * Sets the IPv6 status.
	 *
	 * @param status true if enabled, false to disable IPv6
	 */
	public void setIpv6Init(boolean status) {
		this.ipv6Init = Boolean.valueOf(status);
	}

	/**
	 * @return true if IPv6 is initialized on this interface (see
	 *	{@link #setIpv6Init(boolean)} for details), or null if it was never set
	 */
	public Boolean getIpv6Init() {
		return this.ipv6Init;
	}

	/**
	 * @return true if IPv6 Automatic Configuration is enabled on this interface
	 */
	public Boolean getIpv6AutoConf() {
		return this.ipv6AutoConf;
	}

	public void setIpv6AutoConf(boolean ipv6AutoConf) {
		this.ipv6AutoConf = Boolean.valueOf(ipv6AutoConf);
	}

	/**
	 * @return the mtu
	 */
	public Integer getMtu() {
		return this.mtu;
	}

	/**
	 * @param mtu the mtu to set
	 */
	public void setMtu(int mtu) {
		// No range check, as with setIpv6Mtu.
		this.mtu = mtu;
	}

	@Override
	public int hashCode() {
		// Identity is encode() alone, the device name here. Interfaces of any subclass with the
		// same device name are therefore equal whatever their other settings, and a subclass
		// overriding encode changes this.
		return this.encode().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof AbstractNetworkInterface
				&& this.encode().equals(((AbstractNetworkInterface) obj).encode()));
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(this.getClass().getSimpleName());
		sb.append('[');
		toStringImpl(sb);
		sb.append(']');
		return sb.toString();
	}

	/**
	 * Appends only fields that are set; null and empty ones are skipped. Name, ipv6Init and
	 * ipv6AutoConf never appear. Subclasses append their own fields after calling this.
	 */
	public void toStringImpl(StringBuilder sb) {
		sb.append(this.deviceName);
		if (null != this.macAddr) {
			sb.append(" macAddr=").append(this.macAddr);
		}
		if (null != this.bootProtocol) {
			sb.append(" bootProto=").append(this.bootProtocol);
		}
		if (null != this.state) {
			sb.append(" state=").append(this.state);
		}
		if (null != this.mtu) {
			sb.append(" mtu=").append(this.mtu);
		}
		if (null != this.linkDelayTime) {
			sb.append(" linkDelayTime=").append(this.linkDelayTime);
		}
		if (null != this.ipv4FailureIsFatal) {
			sb.append(" ipv4FailureIsFatal=").append(this.ipv4FailureIsFatal);
		}
		if (null != this.peerDns) {
			sb.append(" peerDns=").append(this.peerDns);
		}
		if (null != this.dnsDomain) {
			sb.append(" dnsDomain=").append(this.dnsDomain);
		}
		if (!this.dnsSearchPath.isEmpty()) {
			sb.append(" dnsSearchPath=").append(this.dnsSearchPath);
		}
		if (null != this.defRoute) {
			sb.append(" defRoute=").append(this.defRoute);
		}
		if (null != this.dhcpHostName) {
			sb.append(" dhcpHostName=").append(this.dhcpHostName);
		}
		if (null != this.ipv6Mtu) {
			sb.append(" mtu6=").append(this.ipv6Mtu);
		}
		if (null != this.ipv6FailureIsFatal) {
			sb.append(" ipv6FailureIsFatal=").append(this.ipv6FailureIsFatal);
		}
		if (null != this.dhcpForIpv6) {
			sb.append(" dhcpForIpv6=").append(this.dhcpForIpv6);
		}
		if (!this.dhcpOptionsV6.isEmpty()) {
			sb.append(" dhcpOptionsV6=").append(this.dhcpOptionsV6);
		}
		if (null != this.ipv6Privacy) {
			sb.append(" ipv6Privacy=").append(this.ipv6Privacy);
		}
		// Addresses are printed from the family lists, IPv4 first, not from addressMap.
		if (!this.addressesIpv4.isEmpty()) {
			sb.append(" addrs=").append(this.addressesIpv4);
		}
		if (!this.addressesIpv6.isEmpty()) {
			sb.append(" addrs6=").append(this.addressesIpv6);
		}
		if (!this.staticRules.isEmpty()) {
			sb.append(" rules=").append(this.staticRules);
		}
		if (!this.staticRoutes.isEmpty()) {
			sb.append(" routes=").append(this.staticRoutes);
		}
	}

	/**
	 * Encode this network object in a generic, human-readable, String format.<br>
	 * The contract is that the object can be constructed from this encoded
	 * form.<br>
	 * The signature uniquely identifies the object.<br>
	 * For an interface, that signature is the device name.
	 *
	 * @return the signature of this object
	 */
	public String encode() {
		return getDeviceName();
	}

	/**
	 * Convenience var-args variant of {@link #setStaticRoutes(List)}
	 *
	 * @param routes
	 */
	public void setStaticRoutes(NetworkRoute... routes) {
		setStaticRoutes(Arrays.asList(routes));
	}

	/**
	 * Replaces the current list of static routes (as returned by
	 * {@link #getStaticRoutes()}) with a new one passed in parameter.
	 *
	 * @param routes
	 */
	public void setStaticRoutes(List<NetworkRoute> routes) {
		// Clears before copying, so passing this interface's own getStaticRoutes() view leaves the
		// list empty. Null clears the list. Routes are copied by reference, not cloned.
		this.staticRoutes.clear();
		if (routes != null) {
			this.staticRoutes.addAll(routes);
		}
	}

	/**
	 * Convenience var-args variant of {@link #setStaticRules(List)}
	 *
	 * @param rules
	 */
	public void setStaticRules(RoutingRule... rules) {
		setStaticRules(Arrays.asList(rules));
	}

	/**
	 * Replaces the current list of static rules (as returned by
	 * {@link #getStaticRules()}) with a new one passed in parameter.
	 *
	 * @param rules
	 */
	public void setStaticRules(List<RoutingRule> rules) {
		// As with setStaticRoutes: clears first, so this interface's own getStaticRules() view
		// ends up empty. Null clears the list.
		this.staticRules.clear();
		if (rules != null) {
			this.staticRules.addAll(rules);
		}
	}

	/**
	 * Add the passed route to this interface. Does nothing if the passed
	 * route is null.
	 *
	 * @param route to add.
	 */
	public void addStaticRoute(NetworkRoute route) {
		if (route == null) {
			return;
		} else {
			this.staticRoutes.add(route);
		}
	}

	/**
	 * Remove the passed route from this interface
	 *
	 * @param route to remove.
	 * @return true if the route was successfully removed, false
	 *            otherwise.
	 */
	public boolean removeStaticRoute(NetworkRoute route) {
		// List.remove drops only the first route equal by NetworkRoute.equals.
		return this.staticRoutes.remove(route);
	}

	/**
	 * Add the passed rule to this interface. Does nothing if the passed rule
	 * is null.
	 *
	 * @param rule to add
	 */
	public void addStaticRule(RoutingRule rule) {
		if (rule == null) {
			return;
		} else {
			this.staticRules.add(rule);
		}
	}

	/**
	 * Remove the passed rule from this interface
	 *
	 * @param rule to remove
	 * @return true if the rule was successfully removed, false otherwise
	 */
	public boolean removeStaticRule(RoutingRule rule) {
		return this.staticRules.remove(rule);
	}

	/**
	 * @return an unmodifiable list of the static routes for this interface
	 */
	public List<NetworkRoute> getStaticRoutes() {
		return Collections.unmodifiableList(this.staticRoutes);
	}

	/**
	 * @return an unmodifiable list of the static rules for this interface
	 */
	public List<RoutingRule> getStaticRules() {
		return Collections.unmodifiableList(this.staticRules);
	}

	/**
	 * @return the bootProtocol, or null if not set
	 */
	public NetworkBootProtocol getBootProtocol() {
		return this.bootProtocol;
	}

	/**
	 * @param bootProtocol the bootProtocol to set
	 */
	public void setBootProtocol(NetworkBootProtocol bootProtocol) {
		this.bootProtocol = bootProtocol;
	}

	public Boolean getPeerDns() {
		return this.peerDns;
	}

	/**
	 * @param override the peerDns to set
	 */
	public void setPeerDns(boolean override) {
		this.peerDns = Boolean.valueOf(override);
	}

	public void setDefRoute(boolean booleanValue) {
		this.defRoute = Boolean.valueOf(booleanValue);
	}

	public Boolean getDefRoute() {
		return this.defRoute;
	}

	public void setDnsDomain(String configString) {
		this.dnsDomain = configString;
	}

	public String getDnsDomain() {
		return this.dnsDomain;
	}

	/**
	 * @param elements the elements of the dns search path to set
	 */
	public void setDnsSearchPath(String... elements) {
		this.dnsSearchPath.clear();
		// Null or empty clears the path.
		if (elements != null && elements.length > 0) {
			this.dnsSearchPath.addAll(Arrays.asList(elements));
		}
	}

	/**
	 * @return the search path for Dns as an ordered array
	 */
	public String[] getDnsSearchPath() {
		// A new array on each call; changing it does not touch the interface.
		return this.dnsSearchPath.toArray(new String[this.dnsSearchPath
				.size()]);
	}

	public Boolean getIpv6Privacy() {
		return this.ipv6Privacy;
	}

	public void setIpv6Privacy(boolean ipv6Privacy) {
		// False is stored as null, so the getter yields TRUE or null, never FALSE, and toString
		// omits the flag.
		if (ipv6Privacy) {
			this.ipv6Privacy = Boolean.TRUE;
		} else {
			this.ipv6Privacy = null;
		}
	}

	/**
	 * @return an unmodifiable set of the DHCPv6 options supported for this
	 *	interface
	 */
	public Set<DhcpOptionV6> getDhcpOptionsV6() {
		return Collections.unmodifiableSet(this.dhcpOptionsV6);
	}

	/**
	 * Sets the desired DHCPv6 options
	 *
	 * @param options
	 */
	public void setDhcpOptionsV6(DhcpOptionV6... options) {
		this.dhcpOptionsV6.clear();
		// Null clears the options. Duplicates collapse in the EnumSet.
		if (options != null) {
			this.dhcpOptionsV6.addAll(Arrays.asList(options));
		}
	}

	public String getDhcpHostName() {
		return this.dhcpHostName;
	}

	public void setDhcpHostName(String dhcpHostName) {
		this.dhcpHostName = dhcpHostName;
	}

	public Boolean getDhcpForIpv6() {
		return this.dhcpForIpv6;
	}

	public void setDhcpForIpv6(boolean dhcpForIpv6) {
		this.dhcpForIpv6 = Boolean.valueOf(dhcpForIpv6);
	}

	@Override
	public abstract AbstractNetworkInterface clone();

	/**
	 * Expects a freshly built instance with the same device name. Collections are appended to, not
	 * replaced, so any existing entries would remain. The final controlled flags are not copied
	 * and stay FALSE.
	 */
	@SuppressWarnings("boxing")
	protected void populateClone(AbstractNetworkInterface clone) {
		// Re-adding through addNetworkAddress rebuilds addressMap and both family lists, keeping
		// the order within each family.
		for (NetworkAddress address : this.addressesIpv4) {
			clone.addNetworkAddress(address.clone());
		}
		for (NetworkAddress address : this.addressesIpv6) {
			clone.addNetworkAddress(address.clone());
		}
		clone.bootProtocol = this.bootProtocol;
		clone.defRoute = this.defRoute;
		clone.dhcpForIpv6 = this.dhcpForIpv6;
		clone.dhcpHostName = this.dhcpHostName;
		// Options, strings and the boot protocol are shared. Only addresses, routes and rules are
		// cloned.
		clone.dhcpOptionsV6.addAll(this.dhcpOptionsV6);
		clone.dnsDomain = this.dnsDomain;
		clone.dnsSearchPath.addAll(this.dnsSearchPath);
		clone.ipv4FailureIsFatal = this.ipv4FailureIsFatal;
		clone.ipv6AutoConf = this.ipv6AutoConf;
		clone.ipv6FailureIsFatal = this.ipv6FailureIsFatal;
		clone.ipv6Init = this.ipv6Init;
		clone.ipv6Mtu = this.ipv6Mtu;
		clone.ipv6Privacy = this.ipv6Privacy;
		clone.linkDelayTime = this.linkDelayTime;
		clone.macAddr = this.macAddr;
		clone.mtu = this.mtu;
		clone.name = this.name;
		clone.peerDns = this.peerDns;
		clone.state = this.state;
		for (NetworkRoute route : this.staticRoutes) {
			clone.staticRoutes.add(route.clone());
		}
		for (RoutingRule rule : this.staticRules) {
			clone.staticRules.add(rule.clone());
		}
	}

}
