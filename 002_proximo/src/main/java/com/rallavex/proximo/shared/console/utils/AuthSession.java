/*
 * Contract for a client's authenticated session. It exposes open and close plus the Shiro subject,
 * a session UUID, a locale and the client IP.
 */
package com.rallavex.proximo.shared.console.utils;

import java.util.Locale;
import java.util.UUID;

import javax.security.auth.login.LoginException;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.subject.Subject;

public interface AuthSession
{
    /**
     * Attribute key names; BasicAuthSession reads the Locale key from the Shiro session to pick
     * the locale.
     */
    public static final String SESSION_ATTR_KEY_LOGIN_INFO = "LoginInfo";
    public static final String SESSION_ATTR_KEY_LOCALE = "Locale";
    public static final String SESSION_ATTR_KEY_IS_API = "IsApi";
    public static final String SESSION_ATTR_KEY_AUTH_TOKEN = "AuthToken";

    public static final String SESSION_ATTR_KEY_AUTH_SESSION_ID = "AuthSessionId";

    void open() throws AuthenticationException, LoginException;

    Subject getSubject();

    UUID getSessionID();

    Locale getLocale();

    String getClientIP();

    void close();
}
