/*
 * Stand-in for the server's network data-object module (not shipped): one service bound to one network
 * interface.
 */
package com.rallavex.shared.kdto.network;

import java.io.Serializable;

public final class NetworkInterfaceService implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String interfaceName;
    private final String service;

    public NetworkInterfaceService(String interfaceName, String service) {
        this.interfaceName = interfaceName;
        this.service = service;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getService() {
        return service;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NetworkInterfaceService)) {
            return false;
        }
        NetworkInterfaceService other = (NetworkInterfaceService) o;
        return interfaceName.equals(other.interfaceName) && service.equals(other.service);
    }

    @Override
    public int hashCode() {
        return 31 * interfaceName.hashCode() + service.hashCode();
    }

    @Override
    public String toString() {
        return service + "@" + interfaceName;
    }
}
