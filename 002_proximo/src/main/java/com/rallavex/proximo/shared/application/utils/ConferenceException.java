/*
 * Base conference error extending ApplicationSignal. Its four constructors pass the message, the
 * cause or both unchanged to the parent and add no fields.
 */
package com.rallavex.proximo.shared.application.utils;

public class ConferenceException extends ApplicationSignal
{
    private static final long serialVersionUID = 8923025632895459514L;

    public ConferenceException()
    {
        super();
    }

    public ConferenceException(String msg)
    {
        super(msg);
    }
    
    public ConferenceException(Exception x)
    {
        super(x);
    }
    
    public ConferenceException(String message, Throwable ex)
    {
        super(message,ex);
    }
}
