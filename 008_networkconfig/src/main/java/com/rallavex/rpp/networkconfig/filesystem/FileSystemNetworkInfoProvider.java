package com.rallavex.rpp.networkconfig.filesystem;

import com.rallavex.rpp.networkconfig.NetworkConfigConstants;
import com.rallavex.rpp.networkconfig.NetworkInfoProvider;
import com.rallavex.rpp.networkconfig.exceptions.ConfigurationParsingException;
import com.rallavex.rpp.networkconfig.ip.IpFamily;

import java.io.File;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Answers the interface and family queries from the saved files under the root folder that
 * FileSystemNetworkConfigService hands it: the interface names from the ifcfg-* scripts, the
 * families from the NETWORKING flags.
 */
public enum FileSystemNetworkInfoProvider implements NetworkInfoProvider {

    INSTANCE;

    private File rootDir;

    void setRootDir(final File rootDir) {
        this.rootDir = rootDir;
    }

    /**
     * The device names of all ifcfg-* scripts, sorted.
     */
    private Set<String> getScriptNames() {
        final Set<String> names = new TreeSet<String>();
        final String[] files = FileSystemNetworkConfigurationReader
            .under(this.rootDir, NetworkConfigConstants.NETWORK_SCRIPTS_DIR).list();

        if (files != null) {
            for (final String file : files) {
                if (file.startsWith(NetworkConfigConstants.IFACE_SCRIPT_PREFIX)) {
                    names.add(file.substring(NetworkConfigConstants.IFACE_SCRIPT_PREFIX.length()));
                }
            }
        }

        return names;
    }

    /**
     * Every script name except loopback, bonds and sub-interfaces such as "eth0.100".
     */
    @Override
    public Set<String> getHardwareNetworkInterfaceNames() {
        final Set<String> names = new TreeSet<String>();

        for (final String name : getScriptNames()) {
            if (!name.equals(NetworkConfigConstants.LOOPBACK_DEVICE)
                && !name.matches(NetworkConfigConstants.BOND_NAME_PATTERN)
                && !name.matches(".*" + NetworkConfigConstants.SUB_IFACE_SUFFIX_PATTERN)) {
                names.add(name);
            }
        }

        return names;
    }

    @Override
    public Set<String> getChannelBondingNetworkInterfaceNames() {
        final Set<String> names = new TreeSet<String>();

        for (final String name : getScriptNames()) {
            if (name.matches(NetworkConfigConstants.BOND_NAME_PATTERN)) {
                names.add(name);
            }
        }

        return names;
    }

    /**
     * Maps each hardware interface to the HWADDR of its script, null when the script has none.
     */
    @Override
    public Map<String, String> getHardwareNetworkInterfaceMap() {
        final Map<String, String> map = new HashMap<String, String>();

        for (final String name : getHardwareNetworkInterfaceNames()) {
            try {
                map.put(name, FileSystemNetworkConfigurationReader.readVariables(
                    FileSystemNetworkConfigurationReader.getInterfaceScript(this.rootDir, name)).get("HWADDR"));
            } catch (final ConfigurationParsingException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }

        return map;
    }

    @Override
    public Set<String> getSubInterfaceNames(final String interfaceName) {
        final Set<String> names = new TreeSet<String>();

        for (final String name : getScriptNames()) {
            if (name.startsWith(interfaceName + ".")) {
                names.add(name);
            }
        }

        return names;
    }

    /**
     * INET when NETWORKING is yes, INET6 when NETWORKING_IPV6 is yes. A root without the network
     * file holds no saved configuration and is refused.
     */
    @Override
    public Collection<IpFamily> getEnabledFamilies() throws ConfigurationParsingException {
        final File networkFile = FileSystemNetworkConfigurationReader.under(this.rootDir,
            NetworkConfigConstants.NETWORK_CONFG_FILE);

        if (!networkFile.isFile()) {
            throw new ConfigurationParsingException("Missing " + networkFile);
        }

        final Map<String, String> vars = FileSystemNetworkConfigurationReader.readVariables(networkFile);
        final Collection<IpFamily> families = EnumSet.noneOf(IpFamily.class);

        if (NetworkConfigConstants.YES_VALUE.equals(vars.get("NETWORKING"))) {
            families.add(IpFamily.INET);
        }

        if (NetworkConfigConstants.YES_VALUE.equals(vars.get("NETWORKING_IPV6"))) {
            families.add(IpFamily.INET6);
        }

        return families;
    }
}
