package com.rallavex.rpp.networkconfig.ethtool;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/**
 * Class for the value of an OffloadOption in the EthTool. Includes fields for the device name (required), as well as fields for names of the types of
 * offloads that are on and off.
 */
public class OffloadOptionValue {

    private final String devName;

    /**
     * Contains all types of offload actions.
     */
    public enum OffloadType {
        RX_CHECKSUMMING("rx"),
        TX_CHECKSUMMING("tx"),
        TX_CHECKSUM_IPV4(null),
        TX_CHECKSUM_UNNEEDED(null),
        TX_CHECKSUM_IP_GENERIC(null),
        TX_CHECKSUM_IPV6(null),
        TX_CHECKSUM_FCOE_CRC(null),
        TX_CHECKSUM_SCTP(null),
        SCATTER_GATHER("sg"),
        TX_SCATTER_GATHER(null),
        TX_SCATTER_GATHER_FRAGLIST(null),
        TCP_SEGMENTATION_OFFLOAD("tso"),
        TX_TCP_SEGMENTATION(null),
        TX_TCP_ECN_SEGMENTATION(null),
        TX_TCP6_SEGMENTATION(null),
        UDP_FRAGMENTATION_OFFLOAD("ufo"),
        GENERIC_SEGMENTATION_OFFLOAD("gso"),
        GENERIC_RECEIVE_OFFLOAD("gro"),
        LARGE_RECEIVE_OFFLOAD("lro"),
        RX_VLAN_OFFLOAD("rxvlan"),
        TX_VLAN_OFFLOAD("txvlan"),
        NTUPLE_FILTERS("ntuple"),
        RECEIVE_HASHING("rxhash"),
        HIGHDMA(null),
        RX_VLAN_FILTER(null),
        VLAN_CHALLENGED(null),
        TX_LOCKLESS(null),
        NETNS_LOCAL(null),
        TX_GSO_ROBUST(null),
        TX_FCOE_SEGMENTATION(null),
        TX_GRE_SEGMENTATION(null),
        TX_UDP_TNL_SEGMENTATION(null),
        FCOE_MTU(null),
        LOOPBACK(null),
        ;

        private final String abbreviation;

        private OffloadType(final String abbreviation) {
            this.abbreviation = abbreviation;
        }

        public String toOptionString() {
            // A null abbreviation means the name is used in hyphenated lowercase, e.g.
            // TX_CHECKSUM_IPV4 becomes "tx-checksum-ipv4".
            return abbreviation == null ? name().toLowerCase().replaceAll("_", "-") : abbreviation;
        }

        public static OffloadType fromOptionString(final String optionString) {
            for (final OffloadType type : OffloadType.values()) {
                // The hyphenated name is also accepted, so both "rx" and "rx-checksumming" give
                // RX_CHECKSUMMING. No match throws IllegalArgumentException.
                if (type.toOptionString().equals(optionString) || type.name().replaceAll("_", "-").toLowerCase().equals(optionString)) {
                    return type;
                }
            }
            throw new IllegalArgumentException("No OffloadType matches option: " + optionString);
        }
    }

    /**
     * EnumSets iterate in declaration order, so toString lists types in enum order, not in the
     * order they were added.
     */
    private final EnumSet<OffloadType> onTypes = EnumSet.noneOf(OffloadType.class);
    private final EnumSet<OffloadType> offTypes = EnumSet.noneOf(OffloadType.class);

    /**
     * Creates an OffloadOptionValue object with the given device name.
     *
     * @param devName - the specified device name, not null.
     */
    public OffloadOptionValue(final String devName) {
        this.devName = devName;
    }

    /**
     * Adds an OffloadType with specified on/off status.
     *
     * @param type - the OffloadType to add
     * @param isOn - on or off
     */
    public void addOffloadType(final OffloadType type, final boolean isOn) {
        // Adding a type to one set removes it from the other, so a type is kept in at most one
        // set.
        if (isOn) {
            onTypes.add(type);
            offTypes.remove(type);
        } else {
            offTypes.add(type);
            onTypes.remove(type);
        }
    }

    /**
     * Removes an OffloadType, if present.
     * @param type - the OffloadType to remove
     *
     * @return true iff the OffloadType existed before removal, false otherwise
     */
    public boolean removeOffloadType(final OffloadType type) {
        // Both sets are always checked, so the type is removed from each.
        return onTypes.remove(type) | offTypes.remove(type);
    }

    /**
     * Gets the specified device name.
     *
     * @return the device name
     */
    public String getDevName() {
        return devName;
    }

    /**
     * Gets an unmodifiable set of OffloadTypes that are on or off, depending on the status specified.
     *
     * @param isOn - "on" status, if true, else "off" status
     * @return an unmodifiable set of OffloadTypes
     */
    public Collection<OffloadType> getOffloadTypes(final boolean isOn) {
        // The returned views reflect later adds and removes, but callers cannot modify the sets
        // through them.
        return isOn ? Collections.unmodifiableSet(onTypes) : Collections.unmodifiableSet(offTypes);
    }

    /**
     * Sample output will be: 'device offloadType on offloadType2 on offloadType3 off ...'
     */
    @Override
    public String toString() {
        final StringBuilder toStringBuilder = new StringBuilder();
        // The builder is still empty here, so the device name always comes first with no leading
        // space.
        toStringBuilder.append(toStringBuilder.length() > 0 ? " " : "").append(devName);
        // All "on" entries are written before all "off" entries, e.g. "eth0 gro on tso off".
        for (final OffloadType type : onTypes) {
            toStringBuilder.append(toStringBuilder.length() > 0 ? " " : "")
                    .append(type.toOptionString()).append(" ").append("on");
        }
        for (final OffloadType type : offTypes) {
            toStringBuilder.append(toStringBuilder.length() > 0 ? " " : "")
                    .append(type.toOptionString()).append(" ").append("off");
        }
        return toStringBuilder.toString();
    }
}
