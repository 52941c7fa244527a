package com.rallavex.proximo.network.service;

import com.rallavex.rpp.networkconfig.PlcmNetworkConfig;
import com.rallavex.rpp.networkconfig.exceptions.ConfigurationSaveException;
import com.rallavex.rpp.networkconfig.exceptions.NetworkConfigurationException;
import com.rallavex.shared.kdto.network.NetworkServiceMap;

import java.net.InetAddress;
import java.util.Collection;

/**
 * validateStaticIpAssignment returns a collection of addresses instead of throwing, while the
 * other validators signal failure by exception.
 */
public interface NetworkServiceValidator {
	/**
	 * Validate configuration data for duplicate static IPs existing across multiple network interfaces
	 */
	public Collection<InetAddress> validateStaticIpAssignment(PlcmNetworkConfig plcmNetworkConfigData);

	/**
	 * Validate the new network configuration
	 * @param currentNetworkConfig the existing Network Configuration
	 * @param pendingNetworkConfig the new Network Configuration
	 * @param col3ConflictResolution the signaling collision 3 conflict resolution
	 * @throws ConfigurationSaveException
	 */
	void validateNetworkConfig(PlcmNetworkConfig currentNetworkConfig, PlcmNetworkConfig pendingNetworkConfig,
			String col3ConflictResolution) throws ConfigurationSaveException;

	/**
	 * Ensure the given network configuration has a default gateway.
	 */
	void ensureDefaultGateway(PlcmNetworkConfig plcmNetworkConfig,
			String validNetworkInterface, String defaultOpenGuid);
	
	/**
	 * Takes only the service mapping, not a PlcmNetworkConfig. A failure surfaces as
	 * NetworkConfigurationException.
	 */
	void validateServiceMapping(NetworkServiceMap pendingNetworkServiceMappings)
			throws NetworkConfigurationException;
}
