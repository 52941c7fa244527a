package com.rallavex.rpp.commons.api;

import com.rallavex.rpp.commons.util.runtime.SystemCommandStatus;

import java.io.IOException;

/**
 * Runs system commands. The Result variants also hand back the process readers inside a
 * SystemCommandResult.
 */
public interface SystemCommandWrapper {

    SystemCommandStatus executeBlocking(String command);

    /** Try to kill the process after the timeout milliseconds. Let it fly if it remains up */
    SystemCommandStatus executeNonBlocking(String command, int timeoutMsec);

    SystemCommandResult executeAndGetResult(String command, int timeoutMsec) throws IOException;

    SystemCommandResult executeAndGetResultNonBlocking(String command, int timeoutMsec) throws IOException;

    SystemCommandStatus executeBlocking(String... commands);

    /**
     * The timeout comes first because a varargs parameter must be the last one.
     */
    SystemCommandResult executeAndGetResult(int timeoutMsec, String... commands) throws IOException;
}
