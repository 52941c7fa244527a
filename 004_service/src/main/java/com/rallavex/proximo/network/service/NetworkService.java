package com.rallavex.proximo.network.service;

import com.google.common.collect.Sets;
import com.rallavex.proximo.osgi.OsgiService;
import com.rallavex.rpp.networkconfig.HostTableEntry;
import com.rallavex.rpp.networkconfig.PlcmNetworkConfig;
import com.rallavex.rpp.networkconfig.exceptions.ConfigurationParsingException;
import com.rallavex.rpp.networkconfig.exceptions.NetworkConfigurationException;
import com.rallavex.rpp.networkconfig.ip.IpFamily;
import com.rallavex.rpp.networkconfig.ip.link.AbstractNetworkInterface;
import com.rallavex.rpp.networkconfig.security.LanSecurityConfig;
import com.rallavex.shared.kdto.network.NetworkInterfaceService;
import com.rallavex.shared.kdto.network.NetworkServiceMap;

import java.net.InetAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Service Interface for managing the network configuration.
 * 
 *
 */
public interface NetworkService extends OsgiService {
	/**
	 * Implicitly public static final. NetworkEventDispatcher declares a field with the same name,
	 * so a class implementing both interfaces must qualify serviceName with the interface name.
	 */
	String serviceName = "rallavex.proximo:service=NetworkService";
	/**
	 * Ends with a hyphen, so a prefix test with it matches SUPERCLUSTER-NODE-1 but not
	 * SUPERCLUSTER-NODE1.
	 */
	String SUPERCLUTER_NODE_HOST_ENTRY_PREFIX = "SUPERCLUSTER-NODE-";
	
	/**
	 * EnumSet iterates in declaration order, so reordering these constants changes the iteration
	 * order of every set below and any ordinal-based use. A new constant should also join one of
	 * the base sets, or it stays outside EDGE_SERVICES.
	 */
	public static enum AddrServiceType {
		ACCESS_PROXY_LAN,
		ACCESS_PROXY_WAN,
		COLLABUTRON_LAN,
		COLLABUTRON_WAN,
		DNS_SERVER,
		EXCHANGE,
		H323_SIGNALING_LAN,
		H323_SIGNALING_WAN,
		MANAGEMENT,
		MCU_CONTROL,
		MEDIA_LAN,
		MEDIA_WAN,
		REMOTE_BACKUP,
		REMOTE_LOGGING,
		SIP_SIGNALING_LAN,
		SIP_SIGNALING_WAN,
		SNMP,
		SUPER_CLSTR_COMM,
		TURN_LAN,
		TURN_WAN,
		USER_MANAGEMENT
	}

	/**
	 * Base sets: each AddrServiceType constant sits in exactly one of them, 21 in all
	 * (3+3+1+1+1+1+1+1+9). Each is wrapped unmodifiable, so add or remove throws
	 * UnsupportedOperationException.
	 */
	public static final Set<AddrServiceType> LAN_SIGNALING_SERVICES = Collections.unmodifiableSet(EnumSet.of(AddrServiceType.COLLABUTRON_LAN,
			AddrServiceType.H323_SIGNALING_LAN, AddrServiceType.SIP_SIGNALING_LAN));
	public static final Set<AddrServiceType> WAN_SIGNALING_SERVICES = Collections.unmodifiableSet(EnumSet.of(AddrServiceType.COLLABUTRON_WAN,
			AddrServiceType.H323_SIGNALING_WAN, AddrServiceType.SIP_SIGNALING_WAN));
	public static final Set<AddrServiceType> LAN_TURN_SERVICES = Collections.unmodifiableSet(EnumSet.of(AddrServiceType.TURN_LAN));
	public static final Set<AddrServiceType> WAN_TURN_SERVICES = Collections.unmodifiableSet(EnumSet.of(AddrServiceType.TURN_WAN));
	public static final Set<AddrServiceType> LAN_MEDIA_SERVICES = Collections.unmodifiableSet(EnumSet.of(AddrServiceType.MEDIA_LAN));
	public static final Set<AddrServiceType> WAN_MEDIA_SERVICES = Collections.unmodifiableSet(EnumSet.of(AddrServiceType.MEDIA_WAN));
	public static final Set<AddrServiceType> LAN_PROXY_SERVICES = Collections.unmodifiableSet(EnumSet.of(AddrServiceType.ACCESS_PROXY_LAN));
	public static final Set<AddrServiceType> WAN_PROXY_SERVICES = Collections.unmodifiableSet(EnumSet.of(AddrServiceType.ACCESS_PROXY_WAN));
	/**
	 * Every type with no LAN or WAN variant lands here, nine in all.
	 */
	public static final Set<AddrServiceType> MANAGEMENT_SERVICES = Collections.unmodifiableSet(EnumSet.of(AddrServiceType.DNS_SERVER,
					AddrServiceType.EXCHANGE, AddrServiceType.MANAGEMENT, AddrServiceType.MCU_CONTROL, AddrServiceType.REMOTE_BACKUP,
					AddrServiceType.REMOTE_LOGGING, AddrServiceType.SNMP, AddrServiceType.SUPER_CLSTR_COMM, AddrServiceType.USER_MANAGEMENT));
	
	// Aggregates
	public static final Set<AddrServiceType> CORE_SIGNALING_SERVICES = Collections.unmodifiableSet(LAN_SIGNALING_SERVICES);;
	/**
	 * Sets.union returns a view over its arguments, not a copy. Both arguments are unmodifiable,
	 * so the result cannot change. These aggregates must stay below the sets they name, because
	 * Java rejects forward references in field initializers.
	 */
	public static final Set<AddrServiceType> EDGE_SIGNALING_SERVICES = Collections.unmodifiableSet(Sets.union(LAN_SIGNALING_SERVICES, WAN_SIGNALING_SERVICES));
	public static final Set<AddrServiceType> EDGE_MEDIA_SERVICES = Collections.unmodifiableSet(Sets.union(LAN_MEDIA_SERVICES, WAN_MEDIA_SERVICES));
	public static final Set<AddrServiceType> EDGE_PROXY_SERVICES = Collections.unmodifiableSet(Sets.union(LAN_PROXY_SERVICES, WAN_PROXY_SERVICES));
	public static final Set<AddrServiceType> EDGE_TURN_SERVICES = Collections.unmodifiableSet(Sets.union(LAN_TURN_SERVICES, WAN_TURN_SERVICES));
	
	/**
	 * Core: nine management types plus three LAN signaling types, 12 in all, and no WAN type.
	 */
	public static final Set<AddrServiceType> CORE_SERVICES = Collections.unmodifiableSet(Sets.union(MANAGEMENT_SERVICES, CORE_SIGNALING_SERVICES));
	/**
	 * Edge: the union of every base set, so all 21 constants. A contains call walks the nested
	 * union views and may check up to nine base sets.
	 */
	public static final Set<AddrServiceType> EDGE_SERVICES = Collections.unmodifiableSet(Sets.union(MANAGEMENT_SERVICES,
							Sets.union(EDGE_SIGNALING_SERVICES, Sets.union(EDGE_MEDIA_SERVICES, Sets.union(EDGE_PROXY_SERVICES, EDGE_TURN_SERVICES)))));
	/**
	 * Mixed case, so an equals test against it is case-sensitive.
	 */
	public static final String VLAN = "Vlan";

	/**
	 * Declares plain Exception, so callers must catch or rethrow Exception itself.
	 */
	void startService() throws Exception;
	/**
	 * Returns live network configuration information.
	 *
	 * @return live network configuration information
	 * @throws ConfigurationParsingException if network configuration is not valid
	 */
	PlcmNetworkConfig getLiveNetworkConfig() throws ConfigurationParsingException;

	/**
	 * Returns saved network configuration information.
	 * 
	 * @throws ConfigurationParsingException if network configuration is not valid
	 */
	PlcmNetworkConfig getSavedNetworkConfig() throws ConfigurationParsingException;

	/**
	 * Saves all network interfaces in the given network configuration.
	 * 
	 * @throws NetworkConfigurationException
	 */
	void saveNetworkConfig(PlcmNetworkConfig networkConfigToSave, NetworkServiceMap serviceMapping) throws NetworkConfigurationException;

	/**
	 * Restarts the network service.
	 * 
	 * @throws NetworkConfigurationException
	 */
	void restartNetworkService() throws NetworkConfigurationException;
	
	/**
	 * Returns a saved {@link AbstractNetworkInterface} for the given interface name.
	 * 
	 * @return the saved network interface
	 * @throws ConfigurationParsingException
	 */
	AbstractNetworkInterface getSavedPlcmNetworkInterface(String networkInterfaceName)
			throws ConfigurationParsingException;
	
	/**
	 * Declares no checked exception, unlike getSavedPlcmNetworkInterface.
	 */
	LanSecurityConfig getLanSecurityConfig(String networkInterfaceName);

	/**
	 * Keyed by interface name like getLanSecurityConfig, and also declares no checked exception.
	 */
	boolean is802xEnabled(String networkInterfaceName);

	/**
	 * Return the type (naming scheme) of the given network interface
	 */
	String getNetworkInterfaceType(String interfaceName);
	
	/**
	 * Returns the live network interface names.
	 */
	Set<String> getNetworkInterfaceNames();

	/**
	 * Return all services mapped to the given interface name
	 * @param interfaceName the interface name
	 * @return all services mapped to the given interface name
	 */
	Collection<AddrServiceType> getServiceMapping(String interfaceName);

	/**
	 * Returns the network interface for the given service.
	 */
	AbstractNetworkInterface getInterface(AddrServiceType service);

	/**
	 * Returns the network interface name for the given service.
	 */
	String getInterfaceName(AddrServiceType service);

	/**
	 * Returns all services supported by a given network interface.
	 */
	Collection<NetworkInterfaceService> getServices(String interfaceName);

	/**
	 * Add a new entry to the host table.
	 * 
	 * @param name long host domain name.
	 * @param domain the domain name.
	 * @param address IP address assigned to the host.
	 * @param aliases any a string aliases for this entry. May be null.
	 * 
	 * @throws NetworkConfigurationException
	 */
	void addHostEntry(String name, String domain, InetAddress address, String... aliases) throws NetworkConfigurationException;

    /**
     * Add a new entry to the host table.
     *
     * @param hostTableEntry the host table entry
     *
     * @throws NetworkConfigurationException
     */
    void addHostEntry(HostTableEntry hostTableEntry) throws NetworkConfigurationException;

	/**
	 * Remove an entry from the host table.
	 *
	 * @throws NetworkConfigurationException
	 */
	void removeHostEntry(InetAddress inetAddress)  throws NetworkConfigurationException;

	/**
	 * Gets the policy routing table ID for the specified interface name.
	 * @param ifname The interface name.
	 * @return The table ID or null if it cannot be found.
	 */
	Integer getPolicyRoutingTableId(String ifname);

    /**
     * Determines if any edge services are enabled.
     *
     * @return {@code true} if any edge services are enabled; {@code false}
     * otherwise
     */
	boolean getEdgeServicesEnabled();

    /**
     * Gets the NAT address for a service type, if one exists.
     *
     * @param addrServiceType the address service type
     * @return the actual address or null if no address NAT is defined.
     */
	InetAddress getNatAddress(AddrServiceType addrServiceType);

    /**
     * Gets the DSCP bits for a service type, if one exists.
     *
     * @param addrServiceType the address service type
     * @return the actual dscp bits or null if no dscp bits exist.
     */
	Integer getDscp(AddrServiceType addrServiceType);

    /**
     * Gets the NAT addresses for the LAN and WAN edge services.
     *
     * @param ifname the interface name
     * @return the NAT addresses for the LAN and WAN edge services otherwise
     * {@code null}
     */
	Collection<InetAddress> getNatAddresses(String ifname);

    /**
     * Gets the NAT addresses for the LAN and WAN edge services explicitly
     * without any inference, based on the service mappings and statically
     * configured addresses in configuration files.
     *
     * @param ifname the interface name
     * @return the NAT addresses for the LAN and WAN edge services otherwise
     * {@code null}
     */
    Collection<InetAddress> getNatAddressesExplicit(String ifname);

    /**
	 * Gets the NAT addresses for the specified address family for the LAN and
	 * WAN edge services.
	 *
     * @param family the address family
	 * @param ifname the interface name
	 * @return the NAT addresses for the LAN and WAN edge services otherwise
	 * {@code null}
	 */
	Collection<InetAddress> getNatAddresses(IpFamily family, String ifname);

    /**
     * Add dynamic NAT routing rules for those addresses not statically
     * configured.
     *
     * @param ifname the interface name
     * @param natOutboundAddresses the outbound NAT address to add dynamic
     * routing rules for
     */
	void addDynamicRoutingRules(String ifname, Collection<InetAddress> natOutboundAddresses);

    /**
     * Removes dynamic NAT routing rules for those addresses not statically
     * configured.
     *
     * @param ifname the interface name
     * @param natOutboundAddresses the outbound NAT address to remove dynamic
     * routing rules for
     */
	void removeDynamicRoutingRules(String ifname, Collection<InetAddress> natOutboundAddresses);

    /**
     * Gets the static NAT address for a given interface name.
     *
     * @param ifaceName the interface name
     * @return the NAT address or {@code null} if there is none
     */
	String getNatAddress(String ifaceName);
}
