// Stand-in for the unshipped RPPUF package module (com.rallavex.rpp.uf): the name/value metadata
// block of an RPPUF package, as PackageUtils reads it.
package com.rallavex.rpp.uf;

import java.util.Properties;

public class PackageMetadata {

    private final Properties values;

    public PackageMetadata(Properties values) {
        this.values = values;
    }

    /** The value stored under name (e.g. "version", "date"), or null when there is none. */
    public String getMetadataValue(String name) {
        return values.getProperty(name);
    }
}
