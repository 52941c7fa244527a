/*
 * Carries a pending network change as two before/after pairs, each a network config with its
 * service mapping, and tags it as a CONFIGURATION event. The four config and mapping fields are
 * set once in the constructor. Only the reboot flag can change after the event is built.
 */
package com.rallavex.proximo.network.service;

import com.rallavex.rpp.networkconfig.PlcmNetworkConfig;
import com.rallavex.shared.kdto.network.NetworkServiceMap;

public class NetworkConfigurationEvent extends AbstractNetworkEvent {
    private final PlcmNetworkConfig currentNetworkConfig;
    private final NetworkServiceMap currentNetworkMapping;
    private final PlcmNetworkConfig newNetworkConfig;
    private final NetworkServiceMap newNetworkMapping;
    /**
     * Not set by the constructor, so it starts false until setRequiresReboot is called.
     */
    private boolean requiresReboot;
    
    public NetworkConfigurationEvent(PlcmNetworkConfig currentNetworkConfig, NetworkServiceMap currentNetworkMapping,
            							PlcmNetworkConfig newNetworkConfig, NetworkServiceMap newNetworkMapping) {
    	// Every instance of this class reports CONFIGURATION as its event type.
    	super(NetworkEventType.CONFIGURATION);
        this.currentNetworkConfig = currentNetworkConfig;
        this.currentNetworkMapping = currentNetworkMapping;
        this.newNetworkConfig = newNetworkConfig;
        this.newNetworkMapping = newNetworkMapping;
    }

    public PlcmNetworkConfig getCurrentNetworkConfig() {
        return currentNetworkConfig;
    }

    public PlcmNetworkConfig getNewNetworkConfig() {
        return newNetworkConfig;
    }

    public boolean requiresReboot() {
        return requiresReboot;
    }

    public void setRequiresReboot(final boolean reboot) {
        this.requiresReboot = reboot;
    }

	public NetworkServiceMap getCurrentNetworkMapping() {
		return currentNetworkMapping;
	}

	public NetworkServiceMap getNewNetworkMapping() {
		return newNetworkMapping;
	}
}
