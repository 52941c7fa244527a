package com.rallavex.rpp.networkconfig.exceptions;

/**
 * Exception for network configuration that cannot be read back.
 */
public class ConfigurationParsingException extends NetworkConfigurationException {

    /**
     * default serial version UID
     */
    private static final long serialVersionUID = 1L;

    public ConfigurationParsingException() {
    }

    public ConfigurationParsingException(String message) {
        super(message);
    }

    public ConfigurationParsingException(Throwable cause) {
        super(cause);
    }

    public ConfigurationParsingException(String message, Throwable cause) {
        super(message, cause);
    }

}
