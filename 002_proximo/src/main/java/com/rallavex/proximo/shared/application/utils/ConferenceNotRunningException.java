package com.rallavex.proximo.shared.application.utils;

/**
 * Indicates an operation was requested on a conference that is not running.
 *
 */
public class ConferenceNotRunningException extends ConferenceException
{
    private static final long serialVersionUID = 6257271727820985446L;

    /**
     * Catch this before ConferenceException when the two need different handling.
     */
    public ConferenceNotRunningException()
    {
        super();
    }

    public ConferenceNotRunningException(Exception x)
    {
        super(x);
    }

    public ConferenceNotRunningException(String message, Throwable ex)
    {
        super(message,ex);
    }

    public ConferenceNotRunningException(String msg)
    {
        super(msg);
    }
}
