/*
 * Checked exception whose four constructors pass the message, the cause or both straight to
 * Exception; it adds no state beyond the serial version.
 */
package com.rallavex.proximo.shared.application.utils;

/**
 * Call is cut off from joining the conference.
 *
 */
public class CallJoinCutoffException extends Exception
{
    private static final long serialVersionUID = 1L;

    public CallJoinCutoffException() {
        super();
    }
    
    public CallJoinCutoffException(String s) {
        super(s);
    }
    
    public CallJoinCutoffException(String s, Throwable t) {
        super(s,t);
    }

    public CallJoinCutoffException(Throwable t) {
        super(t);
    }

}
