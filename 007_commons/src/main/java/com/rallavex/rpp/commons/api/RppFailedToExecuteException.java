/*
 * Exception for an execution that failed; both constructors take a message, with or without a
 * cause, and hand them on to RppException.
 */
package com.rallavex.rpp.commons.api;

import com.rallavex.rpp.commons.nodeps.RppException;

public class RppFailedToExecuteException extends RppException {

    private static final long serialVersionUID = -1205897318574989265L;

    public RppFailedToExecuteException(String message, Throwable e) {
        super(message, e);
    }

    public RppFailedToExecuteException(String message) {
        super(message);
    }
}
