/*
 * Contract for querying interface names, a name-to-name map, the sub-interfaces of a given
 * interface and the enabled IP families; only the family query declares
 * ConfigurationParsingException.
 */
package com.rallavex.rpp.networkconfig;

import com.rallavex.rpp.networkconfig.exceptions.ConfigurationParsingException;
import com.rallavex.rpp.networkconfig.ip.IpFamily;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface NetworkInfoProvider {

    Set<String> getHardwareNetworkInterfaceNames();

    Set<String> getChannelBondingNetworkInterfaceNames();

    Map<String, String> getHardwareNetworkInterfaceMap();

    Set<String> getSubInterfaceNames(String interfaceName);

    Collection<IpFamily> getEnabledFamilies() throws ConfigurationParsingException;
}
