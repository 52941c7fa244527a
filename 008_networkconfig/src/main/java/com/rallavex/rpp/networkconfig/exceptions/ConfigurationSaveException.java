/*
 * A checked exception that adds nothing to NetworkConfigurationException. Each constructor hands
 * its message and cause unchanged to the parent, so any catch of the parent type also catches it.
 */
package com.rallavex.rpp.networkconfig.exceptions;

/**
 * Network configuration management exception.
 */
public class ConfigurationSaveException extends NetworkConfigurationException {

    /**
     * default serial version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Leaves both the message and the cause null.
     */
    public ConfigurationSaveException() {
    }

    public ConfigurationSaveException(String message) {
        super(message);
    }

    public ConfigurationSaveException(Throwable cause) {
        super(cause);
    }

    public ConfigurationSaveException(String message, Throwable cause) {
        super(message, cause);
    }

}
