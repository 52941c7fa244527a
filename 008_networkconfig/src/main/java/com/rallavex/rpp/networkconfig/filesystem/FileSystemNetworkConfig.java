package com.rallavex.rpp.networkconfig.filesystem;

import com.rallavex.rpp.networkconfig.PlcmNetworkConfig;
import com.rallavex.rpp.networkconfig.ip.link.EthernetInterface;

/**
 * Network configuration kept as CentOS network files under a root folder (see
 * FileSystemNetworkConfigService). Ethernet interfaces can be added and removed directly.
 */
public class FileSystemNetworkConfig extends PlcmNetworkConfig {

    public FileSystemNetworkConfig() {
        super();
    }

    public void addEthernetInterface(final EthernetInterface iface) {
        // A null interface is ignored, as addBondInterface does.
        if (iface == null) {
            return;
        }

        this.networkInterfaces.add(iface);
    }

    public boolean removeEthernetInterface(final EthernetInterface iface) {
        if (iface == null) {
            return false;
        }

        return this.networkInterfaces.remove(iface);
    }
}
