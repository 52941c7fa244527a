/*
 * A checked exception that adds no state to NetworkConfigurationException. Its constructors pass
 * the message and cause straight to the parent, so a handler for the parent type also receives it.
 */
package com.rallavex.rpp.networkconfig.exceptions;

/**
 * Exception for constraint check failures.
 */
public class InvalidNetworkConfigurationException extends NetworkConfigurationException {

    /**
     * default serial version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Produces an exception whose message and cause are both null.
     */
    public InvalidNetworkConfigurationException() {
    }

    public InvalidNetworkConfigurationException(String message) {
        super(message);
    }

    public InvalidNetworkConfigurationException(Throwable cause) {
        super(cause);
    }

    public InvalidNetworkConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }

}
