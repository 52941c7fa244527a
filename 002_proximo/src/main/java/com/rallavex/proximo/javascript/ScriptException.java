package com.rallavex.proximo.javascript;

/**
 * A script failed to compile or run. When known, the source name and line of the fault are kept.
 */
public class ScriptException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String sourceName;
    private final int lineNumber;

    public ScriptException(Throwable cause) {
        super(cause);
        this.sourceName = null;
        this.lineNumber = -1;
    }

    public ScriptException(String message, Throwable cause, String sourceName, int lineNumber) {
        super(message, cause);
        this.sourceName = sourceName;
        this.lineNumber = lineNumber;
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * @return the line of the fault, or -1 when unknown.
     */
    public int getLineNumber() {
        return lineNumber;
    }

}
