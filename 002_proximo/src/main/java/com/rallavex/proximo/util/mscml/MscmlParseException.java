/*
 * Unchecked exception that MscmlMessage.parse throws, carrying whatever the Digester parse raised
 * as its cause, so callers need not declare it.
 */
package com.rallavex.proximo.util.mscml;

public class MscmlParseException extends RuntimeException {

    private static final long serialVersionUID = 3762535607204919347L;
    
    public MscmlParseException() {
        super();
    }

    public MscmlParseException(String message) {
        super(message);
    }

    public MscmlParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public MscmlParseException(Throwable cause) {
        super(cause);
    }

}
