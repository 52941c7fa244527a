/*
 * Holds one network configuration: top-level interfaces, the host table, route tables, routing
 * rules, hostname and domain, default gateways, DNS and DHCP client settings, IPv4/IPv6 switches
 * and IPv6 kernel settings. Interfaces live in a hash set, so equal interfaces collapse to one
 * entry, and the typed getters filter that set by the type each interface reports.
 * getServiceableInterfaces runs each interface and its VLAN subinterfaces through isServiceable,
 * which reads the IPv4/IPv6 switches. Those switches must therefore be set before the call for
 * DHCP or autoconfigured interfaces to count.
 */
package com.rallavex.rpp.networkconfig;

import com.rallavex.rpp.networkconfig.dhclient.DhClientConfig;
import com.rallavex.rpp.networkconfig.dns.DnsConfig;
import com.rallavex.rpp.networkconfig.ip.IpFamily;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddress;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressType;
import com.rallavex.rpp.networkconfig.ip.link.AbstractNetworkInterface;
import com.rallavex.rpp.networkconfig.ip.link.BondInterface;
import com.rallavex.rpp.networkconfig.ip.link.EthernetInterface;
import com.rallavex.rpp.networkconfig.ip.link.LoopbackInterface;
import com.rallavex.rpp.networkconfig.ip.link.NetworkInterfaceState;
import com.rallavex.rpp.networkconfig.ip.link.NetworkInterfaceType;
import com.rallavex.rpp.networkconfig.ip.link.SubInterface;
import com.rallavex.rpp.networkconfig.ip.link.TypedNetworkInterface;
import com.rallavex.rpp.networkconfig.ip.route.RouteTable;
import com.rallavex.rpp.networkconfig.ip.rule.RoutingRule;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlcmNetworkConfig
{
    /**
     * Duplicates are dropped by the interfaces' equals and hashCode. Iteration order is
     * unspecified, so every scan over this set returns matches in no fixed order.
     */
    protected final Set<TypedNetworkInterface> networkInterfaces = new HashSet<>();

    /**
     * Copy-on-write, so an iterator over the view from getHostTable keeps a snapshot while
     * setHostTable replaces the contents.
     */
    private final List<HostTableEntry> hostTable = new CopyOnWriteArrayList<>();
    /**
     * Insertion order is kept and duplicates are allowed; getRouteTable returns the first table
     * with a matching id.
     */
    private final List<RouteTable> routeTables = new ArrayList<>();
    private final List<RoutingRule> routingRules = new ArrayList<>();
    private String hostname;
    private String domain;
    private String defaultGatewayDevice;
    private InetAddress defaultGatewayAddress;
    private InetAddress defaultGatewayAddressIpv6;
    private DnsConfig dnsConfig;

    private DhClientConfig dhClientConfig;
    /**
     * Boxed so that null means "never set". isServiceable compares these with Boolean.TRUE, so
     * null behaves like false.
     */
    private Boolean ipv6Networking;
    private Boolean ipv4Networking;
    private Ipv6KernelConfig ipv6KernelAll;
    private Ipv6KernelConfig ipv6KernelDefault;

    public PlcmNetworkConfig()
    {
        // empty C'tor
    }

    /**
     * The given set is copied in rather than kept, and null yields an empty configuration.
     */
    public PlcmNetworkConfig(final Set<TypedNetworkInterface> deviceInterfaces)
    {
        this();

        if (deviceInterfaces != null)
        {
            // Use this for de-duplicating
            this.networkInterfaces.addAll(deviceInterfaces);
        }
    }

    /**
     * Read-only view; later calls to addBondInterface show through it.
     */
    public Set<TypedNetworkInterface> getInterfaces()
    {
        return Collections.unmodifiableSet(this.networkInterfaces);
    }

    /**
     * Selects by reported type, not instanceof; the cast throws ClassCastException if a
     * non-EthernetInterface reports the Ethernet type.
     */
    public Collection<EthernetInterface> getEthernetInterfaces()
    {
        final Collection<EthernetInterface> ifaces = new ArrayList<>();

        for (final TypedNetworkInterface iface : this.networkInterfaces)
        {
            if (iface.getType() == NetworkInterfaceType.Ethernet)
            {
                ifaces.add((EthernetInterface) iface);
            }
        }

        return ifaces;
    }

    public Collection<BondInterface> getBondInterfaces()
    {
        final Collection<BondInterface> ifaces = new ArrayList<>();

        for (final TypedNetworkInterface iface : this.networkInterfaces)
        {
            if (iface.getType() == NetworkInterfaceType.Bond)
            {
                ifaces.add((BondInterface) iface);
            }
        }

        return ifaces;
    }

    /**
     * Returns the first loopback the hash set yields, or null when there is none.
     */
    public LoopbackInterface getLoopbackInterface()
    {
        for (final TypedNetworkInterface iface : this.networkInterfaces)
        {
            if (iface.getType() == NetworkInterfaceType.Loopback)
            {
                return (LoopbackInterface) iface;
            }
        }

        return null;
    }

    /**
     * Null is ignored. Because matches needs the whole name to fit, "bond0" and "bond12" pass,
     * while "bond" or "bond0.5" throw. Adding an interface equal to one already present leaves the
     * set unchanged.
     */
    public void addBondInterface(final BondInterface iface)
    {
        if (iface == null)
        {
            return;
        }

        if (!iface.getDeviceName().matches("bond[0-9]+"))
        {
            throw new IllegalArgumentException("Only bond interfaces may be added");
        }

        this.networkInterfaces.add(iface);
    }

    /**
     * Applies the same name check as addBondInterface. Returns true only when an equal interface
     * was present and removed.
     */
    public boolean removeBondInterface(final BondInterface iface)
    {
        if (iface == null)
        {
            return false;
        }

        if (!iface.getDeviceName().matches("bond[0-9]+"))
        {
            throw new IllegalArgumentException("Only bond interfaces may be removed");
        }

        return this.networkInterfaces.remove(iface);
    }

    public List<HostTableEntry> getHostTable()
    {
        return Collections.unmodifiableList(this.hostTable);
    }

    /**
     * A null array becomes an empty list, so both overloads end with the table cleared and then
     * refilled.
     */
    public void setHostTable(final HostTableEntry... entries)
    {
        if (entries != null)
        {
            setHostTable(Arrays.asList(entries));
        }
        else
        {
            setHostTable(Collections.<HostTableEntry> emptyList());
        }
    }

    /**
     * Replaces the table instead of appending to it; null simply clears it.
     */
    public void setHostTable(final Collection<HostTableEntry> entries)
    {
        this.hostTable.clear();

        if (entries != null)
        {
            this.hostTable.addAll(entries);
        }
    }

    public String getHostname()
    {
        return this.hostname;
    }

    public void setHostname(final String hostname)
    {
        this.hostname = hostname;
    }

    public String getDomain()
    {
        return this.domain;
    }

    public void setDomain(final String domain)
    {
        this.domain = domain;
    }

    public InetAddress getDefaultGatewayAddress()
    {
        return this.defaultGatewayAddress;
    }

    public void setDefaultGatewayAddress(final InetAddress defaultGatewayAddress)
    {
        this.defaultGatewayAddress = defaultGatewayAddress;
    }

    public InetAddress getDefaultGatewayAddressIpv6()
    {
        return this.defaultGatewayAddressIpv6;
    }

    public void setDefaultGatewayAddressIpv6(final InetAddress defaultGatewayAddressIpv6)
    {
        this.defaultGatewayAddressIpv6 = defaultGatewayAddressIpv6;
    }

    public String getDefaultGatewayDevice()
    {
        return this.defaultGatewayDevice;
    }

    public void setDefaultGatewayDevice(final String defaultGatewayDevice)
    {
        this.defaultGatewayDevice = defaultGatewayDevice;
    }

    public DnsConfig getDnsConfig()
    {
        return this.dnsConfig;
    }

    public void setDnsConfig(final DnsConfig dnsConfig)
    {
        this.dnsConfig = dnsConfig;
    }

    public DhClientConfig getDhClientConfig()
    {
        return this.dhClientConfig;
    }

    public void setDhClientConfig(DhClientConfig dhClientConfig)
    {
        this.dhClientConfig = dhClientConfig;
    }

    public Boolean getIpv6Networking()
    {
        return this.ipv6Networking;
    }

    /**
     * The primitive parameter is autoboxed to the cached Boolean.TRUE or Boolean.FALSE, which is
     * what makes the == Boolean.TRUE tests in isServiceable hold.
     */
    public void setIpv6Networking(final boolean configureIpv6Networking)
    {
        this.ipv6Networking = configureIpv6Networking;
    }

    public Boolean getIpv4Networking()
    {
        return this.ipv4Networking;
    }

    public void setIpv4Networking(final boolean configureIpv4Networking)
    {
        this.ipv4Networking = configureIpv4Networking;
    }

    /**
     * Null is ignored, and table ids are not checked. Two tables with the same id can coexist, and
     * only the first is found by getRouteTable.
     */
    public void addRouteTable(final RouteTable routeTable)
    {
        if (routeTable == null)
        {
            return;
        }

        this.routeTables.add(routeTable);
    }

    /**
     * Returns false when the table is absent; removal uses RouteTable equality.
     */
    protected boolean removeRouteTable(final RouteTable routeTable)
    {
        return this.routeTables.remove(routeTable);
    }

    public void addRoutingRule(final RoutingRule routingRule)
    {
        if (routingRule == null)
        {
            return;
        }

        this.routingRules.add(routingRule);
    }

    protected boolean removeRoutingRule(final RoutingRule routingRule)
    {
        return this.routingRules.remove(routingRule);
    }

    public List<RoutingRule> getRoutingRules()
    {
        return Collections.unmodifiableList(this.routingRules);
    }

    public List<RouteTable> getRouteTables()
    {
        return Collections.unmodifiableList(this.routeTables);
    }

    /**
     * Linear scan by id; returns null when no table matches.
     */
    public RouteTable getRouteTable(final int routeTableId)
    {
        for (final RouteTable table : this.routeTables)
        {
            if (table.getTableId() == routeTableId)
            {
                return table;
            }
        }

        return null;
    }

    public Ipv6KernelConfig getIpv6KernelAll()
    {
        return this.ipv6KernelAll;
    }

    public void setIpv6KernelAll(final Ipv6KernelConfig ipv6KernelAll)
    {
        this.ipv6KernelAll = ipv6KernelAll;
    }

    public Ipv6KernelConfig getIpv6KernelDefault()
    {
        return this.ipv6KernelDefault;
    }

    public void setIpv6KernelDefault(Ipv6KernelConfig ipv6KernelDefault)
    {
        this.ipv6KernelDefault = ipv6KernelDefault;
    }

    /**
     * Works in two modes. If an on-boot flag is known (getOnBoot for typed interfaces, getOnParent
     * for subinterfaces), the interface is judged as saved configuration. Otherwise it is judged
     * by its live state.
     */
    private boolean isServiceable(final AbstractNetworkInterface iface)
    {
        Boolean onboot = null;
        NetworkInterfaceState state = null;
        boolean isSavedConfig = true;

        if (iface instanceof TypedNetworkInterface)
        {
            if (((TypedNetworkInterface) iface).getType() == NetworkInterfaceType.Loopback)
            {
                // Loopback interface is not serviceable so don't bother to proceed further.
                return false;
            }

            onboot = ((TypedNetworkInterface) iface).getOnBoot();
        }
        else if (iface instanceof SubInterface)
        {
            onboot = ((SubInterface) iface).getOnParent();
        }

        // With no flag to go on, the live state decides. A null state becomes UNKNOWN, which never
        // equals UP, so such interfaces are rejected.
        if (onboot == null)
        {
            isSavedConfig = false;

            state = (iface.getState() != null) ? iface.getState() : NetworkInterfaceState.UNKNOWN;
        }

        if (isSavedConfig)
        {
            // Example: onboot TRUE, no primary address, boot protocol DHCP and ipv4Networking TRUE
            // gives true. The same interface with ipv4Networking still null gives false, and
            // onboot FALSE always gives false.
            return (onboot == Boolean.TRUE && (!iface.getAddresses(NetworkAddressType.PRIMARY).isEmpty()
                    || ((this.ipv4Networking == Boolean.TRUE && iface.getBootProtocol() == NetworkBootProtocol.DHCP)
                            || (this.ipv6Networking == Boolean.TRUE && iface.getDhcpForIpv6() == Boolean.TRUE)
                            || (this.ipv6Networking == Boolean.TRUE && iface.getIpv6AutoConf() == Boolean.TRUE))));
        }
        else
        {
            // Live mode needs both state UP and at least one primary address.
            return (state == NetworkInterfaceState.UP) && !iface.getAddresses(NetworkAddressType.PRIMARY).isEmpty();
        }
    }

    /**
     * Builds a new map keyed by device name on each call. Subinterfaces whose vlan flag is TRUE
     * stand in for their parent: once any VLAN subinterface exists, the parent itself is never
     * added, even when none of its VLANs is serviceable. Non-VLAN subinterfaces are never
     * considered. A later entry with the same device name overwrites an earlier one.
     */
    public Map<String, AbstractNetworkInterface> getServiceableInterfaces()
    {
        final Map<String, AbstractNetworkInterface> deviceMap = new HashMap<>();

        for (final TypedNetworkInterface iface : this.networkInterfaces)
        {
            boolean hasVlan = false;

            for (final SubInterface subIface : iface.getSubInterfaces())
            {
                if (subIface.getVlan() != null && subIface.getVlan())
                {
                    hasVlan = true;

                    if (isServiceable(subIface))
                    {
                        deviceMap.put(subIface.getDeviceName(), subIface);
                    }
                }
            }

            if (!hasVlan && isServiceable(iface))
            {
                deviceMap.put(iface.getDeviceName(), iface);
            }
        }

        return deviceMap;
    }

    /**
     * Always prints hostname, even as "hostname=null"; every other field appears only when
     * non-null or non-empty. The IPv4/IPv6 switches and IPv6 kernel settings are never printed.
     */
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("PlcmNetworkConfig[");

        sb.append("hostname=").append(this.hostname);

        if (null != this.domain)
        {
            sb.append(" domain=").append(this.domain);
        }

        if (null != this.defaultGatewayDevice)
        {
            sb.append(" defaultGwDev=").append(this.defaultGatewayDevice);
        }

        if (null != this.defaultGatewayAddress)
        {
            sb.append(" defaultGw=").append(this.defaultGatewayAddress);
        }

        if (null != this.defaultGatewayAddressIpv6)
        {
            sb.append(" defaultGw6=").append(this.defaultGatewayAddressIpv6);
        }

        if (null != this.dnsConfig)
        {
            sb.append(" dns=").append(this.dnsConfig);
        }

        if (!this.hostTable.isEmpty())
        {
            sb.append(" hosts=").append(this.hostTable);
        }

        if (!this.networkInterfaces.isEmpty())
        {
            sb.append(" interfaces=").append(this.networkInterfaces);
        }

        if (!this.routingRules.isEmpty())
        {
            sb.append(" rules=").append(this.routingRules);
        }

        if (!this.routeTables.isEmpty())
        {
            sb.append(" routes=").append(this.routeTables);
        }

        if (null != this.dhClientConfig)
        {
            sb.append(" dhConfig=").append(this.dhClientConfig);
        }

        sb.append(']');

        return sb.toString();
    }

    /**
     * The family comes from the address's runtime class: an Inet6Address searches INET6 addresses
     * and anything else searches INET. Only top-level interfaces are scanned, not subinterfaces.
     * The first interface in set order that holds an equal address is returned, or null if none
     * does.
     */
    public AbstractNetworkInterface getOwnerInterface(final InetAddress address)
    {
        final IpFamily family = address instanceof Inet6Address ? IpFamily.INET6 : IpFamily.INET;

        for (final AbstractNetworkInterface iface : this.networkInterfaces)
        {
            final Collection<InetAddress> inets = new HashSet<>();

            for (final NetworkAddress networkAddress : iface.getAddresses(family))
            {
                inets.add(networkAddress.getAddress());
            }

            if (inets.contains(address))
            {
                return iface;
            }
        }

        return null;
    }
}
