package com.rallavex.proximo.network.service;

import com.rallavex.rpp.networkconfig.exceptions.ConfigurationSaveException;

/**
 * Extends ConfigurationSaveException, so a catch of that type also takes this one. A handler that
 * treats HA conflicts apart must catch this type first, or the compiler rejects the unreachable
 * clause.
 */
public class NetworkHaConflictException extends ConfigurationSaveException {
    /**
     * Fixed serialization version. Changing it makes instances serialized with the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /** Constructs a new exception with null as its detail message. */
    public NetworkHaConflictException() {
        super();
    }

    /**
     * Constructs a new exception with the specified detail message and cause.
     * 
     * @param message the detail message. The detail message is saved for later retrieval by the {@link #getMessage()}
     *        method.
     * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method). (A <tt>null</tt> value is permitted,
     *        and indicates that the cause is nonexistent or unknown.)
     */
    public NetworkHaConflictException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new exception with the specified detail message.
     * 
     * @param message the detail message. The detail message is saved for later retrieval by the {@link #getMessage()}
     *        method.
     */
    public NetworkHaConflictException(String message) {
        super(message);
    }

    /**
     * Constructs a new exception with the specified cause and a detail message of <tt>(cause==null ? null :
     * cause.toString())</tt> (which typically contains the class and detail message of <tt>cause</tt>). This
     * constructor is useful for exceptions that are little more than wrappers for other throwables (for example,
     * {@link java.security.PrivilegedActionException}).
     * 
     * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method). (A <tt>null</tt> value is permitted,
     *        and indicates that the cause is nonexistent or unknown.)
     */
    public NetworkHaConflictException(Throwable cause) {
        super(cause);
    }

}
