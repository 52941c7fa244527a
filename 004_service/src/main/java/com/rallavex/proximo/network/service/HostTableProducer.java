package com.rallavex.proximo.network.service;

import com.rallavex.rpp.networkconfig.HostTableEntry;
import com.rallavex.rpp.networkconfig.PlcmNetworkConfig;
import com.rallavex.rpp.networkconfig.exceptions.ConfigurationSaveException;
import com.rallavex.rpp.networkconfig.exceptions.NetworkConfigurationException;

import java.net.InetAddress;
import java.util.Collection;

/**
 * Access how the HostTable is modified
 *
 */
public interface HostTableProducer {
    /**
     * Recreate the host table relative to a certain signaling collision scheme
     *
     * @param originalConfig the original plcm network config
     * @param currentConfig the current plcm network config
     * @param collisionResColumn the signaling collision resolution
     * @return the new host table
     */
    Collection<HostTableEntry> getHostTable(PlcmNetworkConfig originalConfig, PlcmNetworkConfig currentConfig, String collisionResColumn) throws ConfigurationSaveException;

    /**
     * Validates the host table, removing extra entries not supporting the current
     * interface configuration
     */
    void validateAndCleanHostTable(PlcmNetworkConfig plcmNetworkConfig);

    /**
     * Add a new entry to the hosttable if necessary
     *
     * @param addHostEntry the host entry to add
     * @param currentPlcmNetworkConfig the current network configuration
     * @return TRUE if the host table is modified; false otherwise
     */
    boolean addHostEntry(HostTableEntry addHostEntry, PlcmNetworkConfig currentPlcmNetworkConfig) throws NetworkConfigurationException;

    /**
     * Remove an entry from the host table
     *
     * @param networkConfig the current network configuration
     * @param addressToRemove the address to remove
     * @return TRUE if the host table is changed; false otherwise
     */
    boolean removeHostEntry(PlcmNetworkConfig networkConfig, InetAddress addressToRemove) throws NetworkConfigurationException;
}
