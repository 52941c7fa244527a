/*
 * Stand-in for the server's network data-object module (not shipped): which services each network
 * interface carries.
 */
package com.rallavex.shared.kdto.network;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class NetworkServiceMap implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Set<NetworkInterfaceService> services = new LinkedHashSet<NetworkInterfaceService>();

    public void add(NetworkInterfaceService service) {
        services.add(service);
    }

    public Collection<NetworkInterfaceService> getServices() {
        return Collections.unmodifiableSet(services);
    }

    @Override
    public String toString() {
        return "NetworkServiceMap" + services;
    }
}
