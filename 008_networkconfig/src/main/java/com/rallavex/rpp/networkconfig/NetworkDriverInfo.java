/*
 * Immutable record of the four driver strings "ethtool -i" reports for one device. clone() builds
 * a new instance from the same four strings, and toString() renders them as bracketed key=value
 * pairs for logs.
 */
package com.rallavex.rpp.networkconfig;

/**
 * Driver details of a network device, as "ethtool -i" reports them.
 */
public class NetworkDriverInfo implements Cloneable {

    private final String driver;
    private final String version;
    private final String firmwareVersion;
    private final String busInfo;

    public NetworkDriverInfo(String driver, String version, String firmwareVersion, String busInfo) {
        this.driver = driver;
        this.version = version;
        this.firmwareVersion = firmwareVersion;
        this.busInfo = busInfo;
    }

    @Override
    public NetworkDriverInfo clone() {
        // The fields are final Strings, so sharing them between the copy and the original leaves
        // the two independent.
        return new NetworkDriverInfo(driver, version, firmwareVersion, busInfo);
    }

    @Override
    public String toString() {
        return "[driver=" + driver + " version=" + version + " firmware-version=" + firmwareVersion
                + " bus-info=" + busInfo + "]";
    }
}
