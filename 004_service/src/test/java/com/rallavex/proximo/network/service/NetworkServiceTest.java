/*
 * Checks the service-type sets in NetworkService. The nine base sets never share a type, together
 * they cover every AddrServiceType, and their union equals EDGE_SERVICES. CORE_SERVICES holds
 * twelve types, none ending in _WAN, EDGE_SIGNALING_SERVICES includes SIP_SIGNALING_WAN, and
 * adding to a set throws.
 */
package com.rallavex.proximo.network.service;

import static org.junit.Assert.*;

import com.rallavex.proximo.network.service.NetworkService.AddrServiceType;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class NetworkServiceTest {

    /**
     * Building a list from a generic set type gives an unchecked warning, which is silenced here.
     */
    @SuppressWarnings("unchecked")
    private static final List<Set<AddrServiceType>> BASE_SETS = Arrays.asList(NetworkService.LAN_SIGNALING_SERVICES,
            NetworkService.WAN_SIGNALING_SERVICES, NetworkService.LAN_TURN_SERVICES, NetworkService.WAN_TURN_SERVICES,
            NetworkService.LAN_MEDIA_SERVICES, NetworkService.WAN_MEDIA_SERVICES, NetworkService.LAN_PROXY_SERVICES,
            NetworkService.WAN_PROXY_SERVICES, NetworkService.MANAGEMENT_SERVICES);

    @Test
    public void baseSetsPartitionEveryServiceType() {
        Set<AddrServiceType> seen = EnumSet.noneOf(AddrServiceType.class);
        for (Set<AddrServiceType> set : BASE_SETS) {
            for (AddrServiceType t : set) {
                // add returns false for a type already seen, so a type in two base sets fails with
                // its name in the message.
                assertTrue(t + " is in two base sets", seen.add(t));
            }
        }
        assertEquals(EnumSet.allOf(AddrServiceType.class), seen);
        assertEquals(seen, NetworkService.EDGE_SERVICES);
    }

    @Test
    public void coreCarriesNoWanServiceAndSetsAreReadOnly() {
        assertEquals(12, NetworkService.CORE_SERVICES.size());
        for (AddrServiceType t : NetworkService.CORE_SERVICES) {
            assertFalse(t.name(), t.name().endsWith("_WAN"));
        }
        assertTrue(NetworkService.EDGE_SIGNALING_SERVICES.contains(AddrServiceType.SIP_SIGNALING_WAN));
        try {
            NetworkService.MANAGEMENT_SERVICES.add(AddrServiceType.MEDIA_WAN);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
