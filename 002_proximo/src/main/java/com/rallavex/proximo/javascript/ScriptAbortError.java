/*
 * Error thrown from the instruction observer to stop a cancelled or interrupted script.
 */
package com.rallavex.proximo.javascript;

public class ScriptAbortError extends Error {

    private static final long serialVersionUID = -8311296268549573617L;

    public ScriptAbortError(String message) {
        super(message);
    }

}
