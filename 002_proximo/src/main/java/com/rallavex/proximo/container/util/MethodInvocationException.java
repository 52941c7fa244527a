package com.rallavex.proximo.container.util;

/**
 * Raised when a method cannot be invoked or throws.
 *
 */
public class MethodInvocationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public MethodInvocationException(String message) {
        super(message);
    }

    public MethodInvocationException(String message, Throwable cause) {
        super(message, cause);
    }
}
