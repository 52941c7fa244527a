/*
 * Signal that carries a DisconnectReason next to its message and optional cause. The reason is
 * fixed at construction, and handlers read it back through getDisconnectReason.
 */
package com.rallavex.proximo.shared.application.utils;

public class ConferenceInitException extends ApplicationSignal
{
    private static final long serialVersionUID = -2278997333406067014L;
    private final DisconnectReason reason;

    public ConferenceInitException(DisconnectReason reason,
                                   String msg,
                                   Throwable ex)
    {
        super(msg,ex);
        this.reason = reason;
    }

    public ConferenceInitException(DisconnectReason reason, String msg)
    {
        super(msg);
        this.reason = reason;
    }
    
    public DisconnectReason getDisconnectReason()
    {
        return this.reason;        
    }
}
