/*
 * ScriptException subtype that marks a script abort and carries its underlying cause.
 */
package com.rallavex.proximo.javascript;

public class ScriptAbortException extends ScriptException {

    private static final long serialVersionUID = 683307157079358201L;

    public ScriptAbortException(Throwable cause) {
        super(cause);
    }

}
