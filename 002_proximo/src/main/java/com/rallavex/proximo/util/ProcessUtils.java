/*
 * Starts or wraps a child process and returns a line iterator or reader over its standard output.
 * Both factories start a daemon thread that passes the process's error stream and System.err to a
 * StreamGobbler. They then bundle the process and that thread into a CloseableProcess owned by the
 * returned object.
 */
package com.rallavex.proximo.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProcessUtils {

    private ProcessUtils() {}

    public static ProcessLineIterator processLineIterator(final String command) throws IOException {

        // exec(String) splits the command on whitespace, so a single argument containing spaces
        // cannot be passed this way.
        final Process process = Runtime.getRuntime().exec(command);
        return processLineIterator(process);

    }

    public static ProcessLineIterator processLineIterator(final Process process) {

        final Thread errorGobbler = new Thread(new StreamGobbler(process.getErrorStream(), System.err));

        // A daemon thread does not keep the JVM running after other threads finish.
        errorGobbler.setDaemon(true);
        errorGobbler.start();

        
        // No charset is given, so the platform default charset decodes the output.
        final BufferedReader inputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

        final CloseableProcess closeableProcess = new CloseableProcess(process, null, errorGobbler);

        return new ProcessLineIterator(closeableProcess, inputReader);
    }

    public static ProcessReader processReader(final Process process) {

        final Thread errorGobbler = new Thread(new StreamGobbler(process.getErrorStream(), System.err));

        errorGobbler.setDaemon(true);
        errorGobbler.start();

        final BufferedReader inputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

        final CloseableProcess closeableProcess = new CloseableProcess(process, null, errorGobbler);

        return new ProcessReader(closeableProcess, inputReader);
    }

}
