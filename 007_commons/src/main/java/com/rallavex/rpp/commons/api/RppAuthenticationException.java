/*
 * Exception type for authentication failures; its four constructors pass a message, a cause, both
 * or neither straight to RppException without adding any state.
 */
package com.rallavex.rpp.commons.api;

import com.rallavex.rpp.commons.nodeps.RppException;

public class RppAuthenticationException extends RppException {

    private static final long serialVersionUID = 714579697504638790L;

    public RppAuthenticationException(String string) {
        super(string);
    }

    public RppAuthenticationException(String string, Throwable e) {
        super(string, e);
    }

    public RppAuthenticationException(Throwable e) {
        super(e);
    }

    public RppAuthenticationException(){
        super();
    }

}
