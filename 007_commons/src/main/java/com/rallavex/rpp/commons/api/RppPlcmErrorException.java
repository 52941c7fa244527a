/*
 * Exception that carries an RppErrorCode and optional message arguments instead of its own message
 * text; when a cause is given it goes to RppException.
 */
package com.rallavex.rpp.commons.api;

import com.rallavex.rpp.commons.nodeps.RppException;

/**
 * <p>
 * Carries an {@link RppErrorCode} showing the application error code and description, together with optional
 * arguments for the error message.
 * </p>
 */
public class RppPlcmErrorException extends RppException {

    private static final long serialVersionUID = -3334118172386094775L;
    private Object[] errorArgs;
    private final RppErrorCode errorCode;

    public RppPlcmErrorException(RppErrorCode errorCode, Object... args) {
        super();
        setErrorArgs(args);
        this.errorCode = errorCode;
    }

    private void setErrorArgs(Object... args) {
        // A null array and an empty varargs call both store null, so getErrorArgs yields either
        // null or a non-empty array, never an empty one.
        if ((args != null) && (args.length > 0)) {
            this.errorArgs = args;
        } else {
            this.errorArgs = null;
        }
    }

    public RppPlcmErrorException(RppErrorCode errorCode, Throwable e, Object... args) {
        super(e);
        this.errorCode = errorCode;
        setErrorArgs(args);
    }

    public final Object[] getErrorArgs() {
        return errorArgs;
    }

    public final RppErrorCode getErrorCode() {
        return errorCode;
    }

}
