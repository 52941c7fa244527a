/*
 * Minimal AuthSession that takes the client address at construction, fetches the Shiro subject
 * lazily, and leaves open and close empty.
 */
package com.rallavex.proximo.shared.console.utils;

import java.util.Locale;
import java.util.UUID;

import javax.security.auth.login.LoginException;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;

/**
 * Basic AuthSession implementation
 */
public class  BasicAuthSession implements AuthSession
{
    volatile Subject subject = null;
    /**
     * Generated once per instance; it is not the Shiro session's ID.
     */
    final UUID sessionId =  UUID.randomUUID();
    final String remoteAddress;

    public BasicAuthSession(String remoteAddress){
        this.remoteAddress = remoteAddress;
    }
    @Override
    public void open() throws AuthenticationException, LoginException
    {

    }
    @Override
    public Subject getSubject()
    {
        // The first call caches the subject bound to the calling thread by SecurityUtils; later
        // calls return it even from other threads.
        if(null == subject)
            subject = SecurityUtils.getSubject();
        return subject;
    }

    @Override
    public UUID getSessionID()
    {
        return sessionId;
    }

    @Override
    public Locale getLocale()
    {
        Locale locale = Locale.getDefault();
        // Until getSubject has run, subject is null and the JVM default locale is returned.
        if(subject!=null)
        {
            // Passing false means a missing session is not created, only skipped.
            Session session = subject.getSession(false);
            if(null != session)
            {
                Object loc = session.getAttribute(SESSION_ATTR_KEY_LOCALE);
                if(null != loc)
                    locale = (Locale) loc;
            }
        }
        return locale;
    }

    @Override
    public String getClientIP()
    {
        return remoteAddress;
    }

    @Override
    public void close()
    {
        
    }
}
