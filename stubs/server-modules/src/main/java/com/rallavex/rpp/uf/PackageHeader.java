// Stand-in for the unshipped RPPUF package module (com.rallavex.rpp.uf): the fixed header at the
// start of an RPPUF package, as PackageUtils reads it.
package com.rallavex.rpp.uf;

public class PackageHeader {

    private final int metadataLength;

    public PackageHeader(int metadataLength) {
        this.metadataLength = metadataLength;
    }

    /** Number of metadata bytes that follow the header. */
    public int getMetadataLength() {
        return metadataLength;
    }
}
