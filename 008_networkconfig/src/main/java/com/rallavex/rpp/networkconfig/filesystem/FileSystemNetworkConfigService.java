package com.rallavex.rpp.networkconfig.filesystem;

import com.rallavex.rpp.networkconfig.PlcmNetworkConfig;
import com.rallavex.rpp.networkconfig.exceptions.ConfigurationParsingException;
import com.rallavex.rpp.networkconfig.exceptions.ConfigurationSaveException;
import com.rallavex.rpp.networkconfig.exceptions.NetworkConfigurationException;

import java.io.File;

/**
 * Saves and reads a network configuration as the CentOS network files under an operational root
 * folder instead of the machine's own /etc. The single instance is reused: callers set a new root,
 * reader, info provider and writer factory before each use.
 */
public enum FileSystemNetworkConfigService {

    INSTANCE;

    private File operationalRootDir;
    private FileSystemNetworkConfigurationReader savedReader;
    private FileSystemNetworkInfoProvider networkInfoProvider;
    private FileSystemNetworkConfigurationWriterFactory writerFactory;

    public void setOperationalRootDir(final File operationalRootDir) {
        this.operationalRootDir = operationalRootDir;
    }

    public void setSavedReader(final FileSystemNetworkConfigurationReader savedReader) {
        this.savedReader = savedReader;
    }

    public void setNetworkInfoProvider(final FileSystemNetworkInfoProvider networkInfoProvider) {
        this.networkInfoProvider = networkInfoProvider;
    }

    public void setNetworkConfigurationWriterFactory(final FileSystemNetworkConfigurationWriterFactory writerFactory) {
        this.writerFactory = writerFactory;
    }

    /**
     * Reads the configuration saved under the root folder.
     */
    public FileSystemNetworkConfig getSavedNetworkConfig() throws ConfigurationParsingException {
        // Without a root every path would resolve against the machine's own /etc.
        if (this.operationalRootDir == null) {
            throw new ConfigurationParsingException("No operational root folder set");
        }

        // The info provider learns the root here; the reader asks it for the interface names and
        // the enabled families.
        this.networkInfoProvider.setRootDir(this.operationalRootDir);

        return this.savedReader.read(this.operationalRootDir);
    }

    /**
     * Writes the configuration under the root folder, each file headed by the given comment (the
     * default header when null).
     */
    public void saveNetworkConfig(final PlcmNetworkConfig savedConfig, final String headerComment)
            throws NetworkConfigurationException {
        if (this.operationalRootDir == null) {
            throw new ConfigurationSaveException("No operational root folder set");
        }

        this.writerFactory.newWriter(this.operationalRootDir, headerComment).write(savedConfig);
    }
}
