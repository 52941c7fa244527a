package com.rallavex.rpp.networkconfig.bonding;

import com.google.common.base.Joiner;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The ARP IP target option. This is used to store addresses that are used as targets for the ARP monitoring to determine
 * active slaves. At most 16 separate IP addresses are accepted.
 */
public final class ArpIpTargetOption extends BondingOption<List<InetAddress>> {

    /**
     * Constructor with one or more IP addresses used as monitoring targets.
     *
     * @param targetAddress one or more target addresses
     */
    public ArpIpTargetOption(final InetAddress... targetAddress) {
        // Check that there aren't more than 16 IP addresses
        super(targetAddress != null ? Arrays.asList(targetAddress) : Collections.<InetAddress>emptyList());
        // A null array gives an empty list, rendered as "arp_ip_target=". The list is a view over
        // the passed array.
        if (targetAddress != null && targetAddress.length > 16) {
            throw new IndexOutOfBoundsException("No more than 16 addresses may be provided");
        }
    }

    @Override
    public String getName() {
        return OptionName.ARP_IP_TARGET.name().toLowerCase();
    }

    @Override
    public String toString() {
        List<String> targetAddresses = new ArrayList<String>();
        for (InetAddress target : getValue()) {
            targetAddresses.add(target.getHostAddress());
        }
        return getName() + NAME_VALUE_SPLIT_CHAR + Joiner.on(",").join(targetAddresses);
    }
}
