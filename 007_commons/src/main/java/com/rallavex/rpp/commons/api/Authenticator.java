package com.rallavex.rpp.commons.api;

/**
 * Implementations report rejected credentials by returning false. RppAuthenticationException is
 * the declared way to fail otherwise.
 */
public interface Authenticator {

    /**
     * Verify user credentials.
     *
     * @param userId    user ID to verify
     * @param principal e.g. password
     * @param realm     e.g. DEFAULT
     *
     * @return true if user is successfully verified, otherwise false
     *
     * @throws RppAuthenticationException
     */
    boolean authenticate(String userId, String principal, String realm) throws RppAuthenticationException;
}
