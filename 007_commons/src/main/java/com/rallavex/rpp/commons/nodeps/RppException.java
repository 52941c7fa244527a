/*
 * Checked exception base for rpp code; each of its four constructors passes the message and cause
 * straight on to Exception.
 */
package com.rallavex.rpp.commons.nodeps;

/**
 * Checked base type of the rpp exceptions.
 */
public class RppException extends Exception {

    private static final long serialVersionUID = 1L;

    public RppException() {
        super();
    }

    public RppException(String message) {
        super(message);
    }

    public RppException(String message, Throwable cause) {
        super(message, cause);
    }

    public RppException(Throwable cause) {
        super(cause);
    }
}
