/*
 * Models one routing entry: a target network address (absent for a default route), a single hop
 * giving gateway and device, and optional attributes such as metric, MTU, RTT figures, table,
 * protocol and source address. The three constructors fix which of target and hop exist, and
 * setters fill in the rest. Attributes left unset stay null and are omitted from the text form.
 * encode turns the entry into space-separated keyword text, delegating the hop and next-hop parts
 * to NetworkRouteHop.toString, and toString wraps that text. clone rebuilds the entry through the
 * constructor that fits its shape and copies the attributes, cloning the hops and source address.
 */
package com.rallavex.rpp.networkconfig.ip.route;

import com.rallavex.rpp.networkconfig.CanonicalIpv6Address;
import com.rallavex.rpp.networkconfig.ip.Encodable;
import com.rallavex.rpp.networkconfig.ip.IpFamily;
import com.rallavex.rpp.networkconfig.ip.TypeOfService;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddress;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressScope;
import com.rallavex.rpp.networkconfig.ip.addr.NetworkAddressType;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

public class NetworkRoute implements Cloneable, Encodable {

    /**
     * Null only for routes built by the via/device constructor; the other two constructors always
     * set it, and being final it cannot change later. encode, getScope, getIpFamily and clone all
     * branch on whether it is present.
     */
    private final NetworkAddress targetAddress;

    /**
     * No setter exists, so the constructor fixes it: always non-null for a default route, null
     * when built with the target-only constructor. clone dereferences it for default routes on
     * that basis.
     */
    private NetworkRouteHop hop;

    /**
     * Extra hop rendered at the very end of encode after the nexthop keyword; it takes no part in
     * the IP-version check the constructor applies to hop.
     */
    private NetworkRouteHop nextHop;

    private NetworkAddress srcAddress;

    private NetworkRouteProtocol protocol;

    /**
     * Boxed so that null means unset; encode emits the metric keyword only when non-null. Both
     * setMetric overloads write here.
     */
    private Integer metric;

    private Integer mtu;

    /**
     * Has effect in encode only when mtu is also set, where a true value adds lock between mtu and
     * its number.
     */
    private Boolean lockMtu;

    private Boolean equalize;

    private Integer rtt;

    /**
     * Chooses the suffix glued to rtt in encode: MILLISECONDS gives ms, SECONDS gives s, and null
     * or any other unit gives no suffix.
     */
    private TimeUnit rttUnit;

    private Integer rttVar;

    /**
     * Same suffix rule as rttUnit, applied to the rttvar value.
     */
    private TimeUnit rttVarUnit;

    private Integer cwnd;

    private Integer advmss;

    private Long hopLimit;

    private Integer tableId;

    private NetworkRouteType routeType;

    /**
     * Set true only by the via/device constructor and never changed afterwards. It selects the
     * default keyword in encode and the constructor path in clone.
     */
    private boolean isDefault;

    private TypeOfService tos;

    /**
     * Builds a route to targetAddress with the given prefix and no hop. The prefix is passed on
     * unchecked; the address is wrapped as a PRIMARY NetworkAddress and the scope is stored on
     * that wrapper, which is where getScope and encode read it back.
     */
    public NetworkRoute(InetAddress targetAddress, int targetPrefix, NetworkAddressScope scope) {
        super();

        // destination address is required
        if (targetAddress == null) {
            throw new IllegalArgumentException("destination address is required");
        }

        this.targetAddress = new NetworkAddress(targetAddress, targetPrefix, NetworkAddressType.PRIMARY);
        this.targetAddress.setScope(scope);
    }

    /**
     * Builds a default route with no target and a hop made from the given gateway and device. At
     * least one must be usable: a null via together with a null, empty or whitespace-only device
     * name is rejected, while a null via with device eth0 passes and yields hop text dev eth0.
     */
    public NetworkRoute(InetAddress viaAddress, String deviceName) {
        super();

        // either the viaAddress or deviceName must be provided
        if (viaAddress == null && (deviceName == null || deviceName.trim().isEmpty())) {
            throw new IllegalArgumentException("Either viaAddress or deviceName must be provided");
        }

        this.targetAddress = null;
        this.hop = new NetworkRouteHop(viaAddress, deviceName);
        this.isDefault = true;
    }

    /**
     * Builds a route to a target through the given hop, which is stored as passed rather than
     * copied, so later changes to that hop object show up in this route.
     */
    public NetworkRoute(InetAddress targetAddress, int targetPrefix, NetworkAddressScope scope, NetworkRouteHop hop) {
        super();

        // check for minimum
        if (!(targetAddress != null && hop != null)) {
            throw new IllegalArgumentException("Both targetAddress and hop must be provided");
        }

        // make sure IP address versions match
        final boolean addrsMatchVersion;
        if (hop.getViaAddress() != null) {
            addrsMatchVersion = targetAddress instanceof Inet4Address ? hop.getViaAddress() instanceof Inet4Address : hop.getViaAddress() instanceof Inet6Address;
            if (!addrsMatchVersion) {
                throw new IllegalArgumentException("Destination and via addresses must be the same IP version");
            }
        }

        this.targetAddress = new NetworkAddress(targetAddress, targetPrefix, NetworkAddressType.PRIMARY);
        this.targetAddress.setScope(scope);
        this.hop = hop;
    }

    public NetworkAddress getTargetAddress() {
        return this.targetAddress;
    }

    /**
     * There is only 1 hop currently supported
     *
     * @return the hop
     */
    public NetworkRouteHop getHop() {
        return this.hop;
    }

    public NetworkAddress getSrcAddress() {
        return srcAddress;
    }

    public void setSrcAddress(NetworkAddress srcAddress) {
        this.srcAddress = srcAddress;
    }

    /**
     * Default routes have no target and so always report null here, which also keeps the scope
     * keyword out of encode.
     */
    public NetworkAddressScope getScope() {
        return (this.targetAddress == null ? null : this.targetAddress.getScope());
    }

    /**
     * @return the protocol
     */
    public NetworkRouteProtocol getProtocol() {
        return protocol;
    }

    /**
     * @param protocol
     *            the protocol to set
     */
    public void setProtocol(NetworkRouteProtocol protocol) {
        this.protocol = protocol;
    }

    /**
     * @return the metric
     */
    public Integer getMetric() {
        return metric;
    }

    /**
     * @param metric
     *            the metric to set
     */
    public void setMetric(int metric) {
        this.metric = metric;
    }

    /**
     * @param metric
     *            the metric to set
     */
    public void setMetric(Integer metric) {
        this.metric = metric;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Route[");
        sb.append(encode());
        sb.append(']');
        return sb.toString();
    }

    @Override
    public String encode() {
        final StringBuilder stringBuilder = new StringBuilder();

        // routeType
        if (this.routeType != null) {
            stringBuilder.append(this.routeType.name().toLowerCase());
        }

        // default
        if (this.isDefault()) {
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("default");
        }

        // target address
        if (this.targetAddress != null) {
            // IPv6 targets are written through CanonicalIpv6Address; all other addresses use
            // getHostAddress.
            if (this.targetAddress.getIpFamily() == IpFamily.INET6) {
                CanonicalIpv6Address ipv6c = new CanonicalIpv6Address((Inet6Address) this.targetAddress.getAddress());
                stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append(ipv6c.toString());
            } else {
                stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append(this.targetAddress.getAddress().getHostAddress());
            }
            if (this.targetAddress.getPrefixLength() != 0) {
                stringBuilder.append("/").append(this.targetAddress.getPrefixLength());
            }
        }

        // hop
        if (this.hop != null) {
            // The hop supplies its own via, dev, weight and flag text, already trimmed by its
            // toString.
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append(this.hop.toString());
        }

        // type of service
        if (this.tos != null) {
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("tos").append(" ");
            stringBuilder.append(this.tos.name().toLowerCase());
        }

        // table id
        if (this.tableId != null) {
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("table").append(" ");
            stringBuilder.append(this.tableId.toString());
        }

        // protocol
        if (this.protocol != null) {
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("proto").append(" ");
            stringBuilder.append(this.protocol.name().toLowerCase());
        }

        // scope
        if (this.targetAddress != null && this.targetAddress.getScope() != null) {
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("scope").append(" ");
            stringBuilder.append(this.targetAddress.getScope().name().toLowerCase());
        }

        // metric
        if (this.metric != null) {
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("metric").append(" ");
            stringBuilder.append(this.getMetric().toString());
        }

        // mtu (lock)
        if (this.mtu != null) {
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("mtu");
            if (this.getLockMtu() != null && this.getLockMtu() == Boolean.TRUE) {
                stringBuilder.append(" ").append("lock");
            }
            stringBuilder.append(" ").append(this.getMtu().toString());
        }

        // rtt
        if (this.rtt != null) {
            String unit = "";
            if (this.rttUnit != null) {
                switch (this.rttUnit) {
                case MILLISECONDS:
                    unit = "ms";
                    break;
                case SECONDS:
                    unit = "s";
                    break;
                }
            }
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("rtt").append(" ");
            stringBuilder.append(this.getRtt().toString()).append(unit);
        }

        // rttvar
        if (this.rttVar != null) {
            String unit = "";
            if (this.rttVarUnit != null) {
                switch (this.rttVarUnit) {
                case MILLISECONDS:
                    unit = "ms";
                    break;
                case SECONDS:
                    unit = "s";
                    break;
                }
            }
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("rttvar").append(" ");
            stringBuilder.append(this.getRttVar().toString()).append(unit);
        }

        // cwnd
        if (this.cwnd != null) {
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("cwnd").append(" ");
            stringBuilder.append(this.getCwnd().toString());
        }

        // advmss
        if (this.advmss != null) {
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("advmss").append(" ");
            stringBuilder.append(this.getAdvmss().toString());
        }

        // hoplimit
        if (this.hopLimit != null) {
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("hoplimit").append(" ");
            stringBuilder.append(this.getHopLimit().toString());
        }

        // src
        if (this.srcAddress != null) {
            String addressText = this.srcAddress.getAddress().getHostAddress();
            if (this.srcAddress.getIpFamily() == IpFamily.INET6) {
                CanonicalIpv6Address ipv6c = new CanonicalIpv6Address((Inet6Address) this.srcAddress.getAddress());
                addressText = ipv6c.toString();
            }
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("src").append(" ").append(addressText);
        }

        // equalize
        if (this.equalize != null && this.equalize == true) {
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("equalize");
        }

        // nexthop
        if (this.nextHop != null) {
            stringBuilder.append((stringBuilder.length() > 0 ? " " : "")).append("nexthop").append(" ").append(nextHop.toString());
        }

        return stringBuilder.toString();
    }

    /**
     * Takes the first non-null address among the target, the source address and the hop gateway,
     * in that order, and reports INET only when that address is IPv4. With no address at all, such
     * as a default route with only a device and no source, the result is INET6.
     */
    public IpFamily getIpFamily() {
        InetAddress address = null;

        // destination IP address
        address = this.targetAddress == null ? null : this.targetAddress.getAddress();

        // src IP address
        if (address == null) {
            address = this.srcAddress == null ? null : this.srcAddress.getAddress();
        }

        // via IP address
        if (address == null) {
            address = this.hop == null ? null : this.hop.viaAddress;
        }

        return address instanceof Inet4Address ? IpFamily.INET : IpFamily.INET6;
    }

    /**
     * @return the tableId
     */
    public Integer getTableId() {
        return tableId;
    }

    /**
     * @param tableId
     *            the tableId to set
     */
    public void setTableId(Integer tableId) {
        this.tableId = tableId;
    }

    /**
     * @return the routeType
     */
    public NetworkRouteType getRouteType() {
        return routeType;
    }

    /**
     * @param routeType
     *            the routeType to set
     */
    public void setRouteType(NetworkRouteType routeType) {
        this.routeType = routeType;
    }

    /**
     * @return the mtu
     */
    public Integer getMtu() {
        return mtu;
    }

    /**
     * @param mtu
     *            the mtu to set
     */
    public void setMtu(Integer mtu) {
        this.mtu = mtu;
    }

    /**
     * @return the advmss
     */
    public Integer getAdvmss() {
        return advmss;
    }

    /**
     * @param advmss
     *            the advmss to set
     */
    public void setAdvmss(Integer advmss) {
        this.advmss = advmss;
    }

    /**
     * @return the hopLimit
     */
    public Long getHopLimit() {
        return hopLimit;
    }

    /**
     * @param hopLimit
     *            the hopLimit to set
     */
    public void setHopLimit(Long hopLimit) {
        this.hopLimit = hopLimit;
    }

    /**
     * @return the rtt
     */
    public Integer getRtt() {
        return rtt;
    }

    /**
     * @param rtt
     *            the rtt to set
     */
    public void setRtt(Integer rtt) {
        this.rtt = rtt;
    }

    /**
     * @return the rttvar
     */
    public Integer getRttVar() {
        return rttVar;
    }

    /**
     * @param rttvar
     *            the rttvar to set
     */
    public void setRttVar(Integer rttvar) {
        this.rttVar = rttvar;
    }

    /**
     * @return the cwnd
     */
    public Integer getCwnd() {
        return cwnd;
    }

    /**
     * @param cwnd
     *            the cwnd to set
     */
    public void setCwnd(Integer cwnd) {
        this.cwnd = cwnd;
    }

    /**
     * @return the rttUnit
     */
    public TimeUnit getRttUnit() {
        return rttUnit;
    }

    /**
     * @param rttUnit
     *            the rttUnit to set
     */
    public void setRttUnit(TimeUnit rttUnit) {
        this.rttUnit = rttUnit;
    }

    /**
     * @return the rttVarUnit
     */
    public TimeUnit getRttVarUnit() {
        return rttVarUnit;
    }

    /**
     * @param rttVarUnit
     *            the rttVarUnit to set
     */
    public void setRttVarUnit(TimeUnit rttVarUnit) {
        this.rttVarUnit = rttVarUnit;
    }

    /**
     * @return the nextHop
     */
    public NetworkRouteHop getNextHop() {
        return nextHop;
    }

    /**
     * @param nextHop
     *            the nextHop to set
     */
    public void setNextHop(NetworkRouteHop nextHop) {
        this.nextHop = nextHop;
    }

    /**
     * @return the tos
     */
    public TypeOfService getTos() {
        return tos;
    }

    /**
     * @param tos
     *            the tos to set
     */
    public void setTos(TypeOfService tos) {
        this.tos = tos;
    }

    /**
     * @return the lockMtu
     */
    public Boolean getLockMtu() {
        return lockMtu;
    }

    /**
     * @param lockMtu
     *            the lockMtu to set
     */
    public void setLockMtu(Boolean lockMtu) {
        this.lockMtu = lockMtu;
    }

    /**
     * @return the equalize
     */
    public Boolean getEqualize() {
        return equalize;
    }

    /**
     * @param equalize
     *            the equalize to set
     */
    public void setEqualize(Boolean equalize) {
        this.equalize = equalize;
    }

    /**
     * One gateway/device pair with optional weight and flag. Its toString text doubles as its
     * identity: equals and hashCode both work on that text, so two distinct hops are equal exactly
     * when they render the same.
     */
    public static class NetworkRouteHop implements Cloneable {
        /**
         * Package-visible so NetworkRoute reads it directly in getIpFamily and clone.
         */
        InetAddress viaAddress;

        String deviceName;

        private Integer weight;

        private NetworkRouteHopFlag flag;

        public NetworkRouteHop() {
            super();
        }

        /*
         * (non-Javadoc)
         *
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals(Object obj) {
            // check if object is reference to itself
            if (obj == this) {
                return true;
            }

            // check if object is of correct type
            if (!(obj instanceof NetworkRouteHop)) {
                return false;
            }

            // check values based on value string
            return this.toString().equals(((NetworkRouteHop) obj).toString());
        }

        // ** consistent equals and hashcode: if equal objects must have the same hash code
        /*
         * (non-Javadoc)
         *
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode() {
            return this.toString().hashCode();
        }

        @Override
        public String toString() {
            final StringBuilder stringBuilder = new StringBuilder();

            // via address
            if (this.viaAddress != null) {
                String addressText = this.viaAddress.getHostAddress();
                if (this.viaAddress instanceof Inet6Address) {
                    CanonicalIpv6Address ipv6c = new CanonicalIpv6Address((Inet6Address) this.viaAddress);
                    addressText = ipv6c.toString();
                }
                stringBuilder.append(" ").append("via").append(" ").append(addressText);
            }

            // device name
            if (this.deviceName != null && !this.deviceName.trim().isEmpty()) {
                stringBuilder.append(" ").append("dev").append(" ").append(this.deviceName);
            }

            // weight
            if (this.weight != null) {
                stringBuilder.append(" ").append("weight").append(" ").append(weight);
            }

            // flag
            if (this.flag != null) {
                stringBuilder.append(" ").append(flag.name().toLowerCase());
            }

            return stringBuilder.toString().trim();
        }

        public NetworkRouteHop(InetAddress viaAddress) {
            this.viaAddress = viaAddress;
        }

        public NetworkRouteHop(InetAddress viaAddress, String deviceName) {
            this.viaAddress = viaAddress;
            this.deviceName = deviceName;
        }

        /**
         * @return the viaAddress
         */
        public InetAddress getViaAddress() {
            return viaAddress;
        }

        public void setViaAddress(InetAddress viaAddress) {
            this.viaAddress = viaAddress;
        }

        /**
         * @return the deviceName
         */
        public String getDeviceName() {
            return deviceName;
        }

        /**
         * @param deviceName
         *            the deviceName to set
         */
        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        /**
         * @return the weight
         */
        public Integer getWeight() {
            return weight;
        }

        /**
         * @param weight
         *            the weight to set
         */
        public void setWeight(Integer weight) {
            this.weight = weight;
        }

        /**
         * @return the flag
         */
        public NetworkRouteHopFlag getFlag() {
            return flag;
        }

        /**
         * @param flag
         *            the flag to set
         */
        public void setFlag(NetworkRouteHopFlag flag) {
            this.flag = flag;
        }

        /**
         * Field-by-field copy; the gateway InetAddress object is shared with the original rather
         * than duplicated.
         */
        @Override
        public NetworkRouteHop clone() {
            NetworkRouteHop copy = new NetworkRouteHop();
            copy.deviceName = this.deviceName;
            copy.flag = this.flag;
            copy.viaAddress = this.viaAddress;
            copy.weight = this.weight;
            return copy;
        }
    }

    /**
     * Rebuilds the copy through the constructor matching how this route was made, then copies the
     * optional fields. For a default route the copy's hop is replaced by a clone of this hop.
     */
    @Override
    public NetworkRoute clone() {
        final NetworkRoute copy;
        // Default routes always have a hop, since that constructor builds one and no setter
        // replaces it. The hop built by the constructor is then swapped for a clone, so weight and
        // flag, which that constructor does not take, carry over.
        if (this.isDefault) {
            copy = new NetworkRoute(this.hop.viaAddress, this.hop.deviceName);
            copy.hop = this.hop.clone();
        } else {
            // Non-default routes always have a target, so only whether a hop exists decides
            // between the two target constructors.
            if (this.hop == null) {
                copy = new NetworkRoute(this.targetAddress.getAddress(), this.targetAddress.getPrefixLength(), this.targetAddress.getScope());
            } else {
                // This constructor stores the given hop directly, so a clone of the hop is passed;
                // nextHop and srcAddress are cloned below.
                copy = new NetworkRoute(this.targetAddress.getAddress(), this.targetAddress.getPrefixLength(), this.targetAddress.getScope(), this.hop.clone());
            }
        }
        // The remaining attributes are boxed numbers, enums or TimeUnit values copied by
        // reference; only nextHop and srcAddress get their own copies.
        copy.advmss = this.advmss;
        copy.cwnd = this.cwnd;
        copy.equalize = this.equalize;
        copy.hopLimit = this.hopLimit;
        copy.lockMtu = this.lockMtu;
        copy.metric = this.metric;
        copy.mtu = this.mtu;
        copy.nextHop = null != this.nextHop ? this.nextHop.clone() : null;
        copy.protocol = this.protocol;
        copy.routeType = this.routeType;
        copy.rtt = this.rtt;
        copy.rttUnit = this.rttUnit;
        copy.rttVar = this.rttVar;
        copy.rttVarUnit = this.rttVarUnit;
        copy.srcAddress = null != this.srcAddress ? this.srcAddress.clone() : null;
        copy.tableId = this.tableId;
        copy.tos = this.tos;
        return copy;
    }
}
