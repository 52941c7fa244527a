package com.rallavex.rpp.networkconfig;

import com.rallavex.rpp.networkconfig.dhclient.DhClientConfig;
import com.rallavex.rpp.networkconfig.exceptions.ConfigurationParsingException;
import com.rallavex.rpp.networkconfig.exceptions.NetworkConfigurationException;
import com.rallavex.rpp.networkconfig.ip.IpFamily;
import com.rallavex.rpp.networkconfig.ip.link.AbstractNetworkInterface;
import com.rallavex.rpp.networkconfig.ip.route.NetworkRoute;
import com.rallavex.rpp.networkconfig.ip.rule.RoutingRule;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Separates live (running) configuration from saved configuration, with separate read and save
 * paths for each.
 */
public interface PlcmNetworkConfigService
{
    // Method to retrieve current in-use configuration
    PlcmNetworkConfig getLiveNetworkConfig() throws ConfigurationParsingException;

    // Method to retrieve configuration objects from saved config files
    PlcmNetworkConfig getSavedNetworkConfig() throws ConfigurationParsingException;

    // Method to save the passed configuration objects to the correct config files
    void saveNetworkConfig(PlcmNetworkConfig savedConfig) throws NetworkConfigurationException;

    // Method to save the passed configuration object into the specified config file
    void saveNetworkConfig(PlcmNetworkConfig savedConfig, String fileName) throws NetworkConfigurationException;

    // Method to restart Network Service
    void restartNetworkService() throws NetworkConfigurationException;

    // Method to get the Plcm Network Interface from the currently running interfaces
    AbstractNetworkInterface getLivePlcmNetworkInterface(String deviceName) throws ConfigurationParsingException;

    // Method to retrieve interface config objects from saved config files
    AbstractNetworkInterface getSavedPlcmNetworkInterface(String deviceName) throws ConfigurationParsingException;

    // Provides the configured network interface names
    Set<String> getNetworkInterfaceNames();

    /**
     * Pairs with addRouteTableName, which takes a table name and its numeric id.
     */
    Map<String, Integer> getRouteTableNameMap();

    void addRouteTableName(String tableName, int routeTableId) throws NetworkConfigurationException;

    /**
     * Live route changes act on the running system rather than on saved files.
     */
    void addLiveRoute(final NetworkRoute route) throws NetworkConfigurationException;

    void removeLiveRoute(final NetworkRoute route) throws NetworkConfigurationException;

    /**
     * The rule is applied for the single family given, so IPv4 and IPv6 need separate calls.
     */
    void addLiveRoutingRule(final RoutingRule routingRule, final IpFamily forFamily) throws NetworkConfigurationException;

    void removeLiveRoutingRule(final RoutingRule routingRule, final IpFamily forFamily) throws NetworkConfigurationException;

    // Start/Stop/Enable/Disable/Restart the supplicant service
    void startSupplicantService() throws NetworkConfigurationException;

    void stopSupplicantService() throws NetworkConfigurationException;

    void enableSupplicantService() throws NetworkConfigurationException;

    void disableSupplicantService() throws NetworkConfigurationException;

    void restartSupplicantService() throws NetworkConfigurationException;

    /**
     * One overload picks the target file itself, and the other writes to the named file.
     */
    void saveHostTableEntries(List<HostTableEntry> hostTableEntries) throws NetworkConfigurationException;

    void saveHostTableEntries(List<HostTableEntry> hostTableEntries, String filename) throws NetworkConfigurationException;

    /**
     * Same overload pattern as the host table: default file or named file.
     */
    void saveDhcLientConfig(DhClientConfig dhClientConfigToSave) throws NetworkConfigurationException;

    void saveDhcLientConfig(DhClientConfig dhClientConfigToSave, String filename) throws NetworkConfigurationException;
}
