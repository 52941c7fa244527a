package com.rallavex.rpp.networkconfig.filesystem;

import java.io.File;

/**
 * Makes the writers that save a configuration as CentOS network files under a root folder.
 */
public enum FileSystemNetworkConfigurationWriterFactory {

    INSTANCE;

    /**
     * A writer for the given root; each file it writes starts with the header comment, or with
     * NetworkConfigConstants.DEFAULT_HEADER_COMMENT when that is null.
     */
    public FileSystemNetworkConfigurationWriter newWriter(final File rootDir, final String headerComment) {
        return new FileSystemNetworkConfigurationWriter(rootDir, headerComment);
    }
}
