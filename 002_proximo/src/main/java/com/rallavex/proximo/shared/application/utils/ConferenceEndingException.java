/*
 * Subtype of ConferenceException, so callers can catch this case on its own or let a
 * ConferenceException handler take it; its constructors only forward to the parent.
 */
package com.rallavex.proximo.shared.application.utils;

/**
 * Indicates that a conference is ending.
 *
 */
public class ConferenceEndingException extends ConferenceException
{

    private static final long serialVersionUID = 4648278954292456490L;

    public ConferenceEndingException()
    {
        super();
    }

    public ConferenceEndingException(String message, Throwable ex)
    {
        super(message,ex);
    }

    public ConferenceEndingException(String msg)
    {
        super(msg);
    }
}
