package com.rallavex.rpp.commons.api;

import com.rallavex.rpp.commons.util.runtime.SystemCommandStatus;

import java.io.Reader;

/**
 * A simple holder for the result of a Runtime/ProcessBuilder System command.
 *
 * This class exposes the actual process error and output streams as Reader-s.
 */
public final class SystemCommandResult {

    private final SystemCommandStatus status;
    private final Reader error;
    private final Reader output;

    /**
     * Note the argument order: output comes before error. The readers are kept as given, and this
     * class never reads or closes them.
     */
    public SystemCommandResult(SystemCommandStatus status, Reader output, Reader error) {
        super();
        this.status = status;
        this.output = output;
        this.error = error;
    }

    /**
     * @return the status
     */
    public SystemCommandStatus getStatus() {
        return status;
    }

    /**
     * @return the error
     */
    public Reader getError() {
        return error;
    }

    /**
     * @return the output
     */
    public Reader getOutput() {
        return output;
    }
}
