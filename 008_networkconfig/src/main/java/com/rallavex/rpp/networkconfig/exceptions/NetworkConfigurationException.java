/*
 * The checked base exception that ConfigurationSaveException and
 * InvalidNetworkConfigurationException extend. Each of its four constructors passes its arguments
 * unchanged to Exception.
 */
package com.rallavex.rpp.networkconfig.exceptions;

/**
 * Network configuration management exception.
 */
public class NetworkConfigurationException extends Exception {

    /**
     * default serial version UID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both the message and the cause stay null.
     */
    public NetworkConfigurationException() {
    }

    public NetworkConfigurationException(String message) {
        super(message);
    }

    public NetworkConfigurationException(Throwable cause) {
        super(cause);
    }

    public NetworkConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }

}
