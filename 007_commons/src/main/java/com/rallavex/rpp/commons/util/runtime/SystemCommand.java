package com.rallavex.rpp.commons.util.runtime;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs one system command line, blocking or not. The timeout is in milliseconds; -1 means none.
 * A blocking run drains stdout and stderr while it waits, so both stay readable after the end;
 * a non-blocking run hands out the live process streams.
 */
public class SystemCommand {

    private static final Logger LOG = LoggerFactory.getLogger(SystemCommand.class);

    private final String[] cmdArray;
    private volatile SystemCommandStatus status = SystemCommandStatus.IDLE;
    private final Object statusLock = new Object();
    private Process process;
    private StreamDrainer stdOut;
    private StreamDrainer stdErr;

    /** The command line is split at white space. */
    public SystemCommand(String command) {
        StringTokenizer tokens = new StringTokenizer(command);
        cmdArray = new String[tokens.countTokens()];
        for (int i = 0; i < cmdArray.length; i++) {
            cmdArray[i] = tokens.nextToken();
        }
    }

    public SystemCommand(String... cmdArray) {
        this.cmdArray = cmdArray;
    }

    /**
     * @return true when the command was started
     */
    public boolean execute(boolean blocking, int timeout) {
        return executeCmdArray(blocking, timeout);
    }

    /**
     * @return true when the command was started
     */
    public synchronized boolean executeCmdArray(boolean blocking, final int timeout) {
        try {
            process = new ProcessBuilder(cmdArray).start();
        } catch (IOException | RuntimeException e) {
            LOG.error("Failed to start command: {}", String.join(" ", cmdArray), e);
            status = SystemCommandStatus.FAILED_TO_START;
            return false;
        }
        status = SystemCommandStatus.RUNNING;
        if (blocking) {
            stdOut = new StreamDrainer(process.getInputStream());
            stdErr = new StreamDrainer(process.getErrorStream());
            waitForEnd(timeout);
            stdOut.finish();
            stdErr.finish();
        } else {
            Thread waiter = new Thread(() -> waitForEnd(timeout), "SystemCommand " + cmdArray[0]);
            waiter.setDaemon(true);
            waiter.start();
        }
        return true;
    }

    private void waitForEnd(int timeout) {
        Process p = process;
        try {
            if (timeout < 0) {
                p.waitFor();
            } else if (!p.waitFor(timeout, TimeUnit.MILLISECONDS)) {
                LOG.warn("Command timed out after {} ms: {}", timeout, String.join(" ", cmdArray));
                p.destroyForcibly();
                setEndStatus(SystemCommandStatus.ENDED_TIMEOUT);
                return;
            }
            setEndStatus(p.exitValue() == 0 ? SystemCommandStatus.ENDED_SUCCESS : SystemCommandStatus.ENDED_FAILURE);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void setEndStatus(SystemCommandStatus endStatus) {
        synchronized (statusLock) {
            if (!SystemCommandStatus.isEnded(status)) {
                status = endStatus;
            }
        }
    }

    public SystemCommandStatus getStatus() {
        return status;
    }

    public BufferedReader getStdOutReader() {
        return reader(stdOut, process == null ? null : process.getInputStream());
    }

    public BufferedReader getStdErrReader() {
        return reader(stdErr, process == null ? null : process.getErrorStream());
    }

    private static BufferedReader reader(StreamDrainer drained, InputStream live) {
        InputStream in;
        if (drained != null) {
            in = new ByteArrayInputStream(drained.getBytes());
        } else if (live != null) {
            in = live;
        } else {
            in = new ByteArrayInputStream(new byte[0]);
        }
        return new BufferedReader(new InputStreamReader(in));
    }

    /**
     * Kills the process if it still runs and releases its streams.
     */
    public void destroy() {
        Process p = process;
        if (p == null) {
            return;
        }
        if (p.isAlive()) {
            setEndStatus(SystemCommandStatus.ENDED_KILLED);
            p.destroyForcibly();
        }
        try {
            p.getOutputStream().close();
        } catch (IOException e) {
            // Ignore
        }
    }

    /** Copies one process stream into memory on its own thread. */
    private static class StreamDrainer extends Thread {
        private final InputStream in;
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        StreamDrainer(InputStream in) {
            this.in = in;
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            byte[] buf = new byte[4096];
            try {
                int n;
                while ((n = in.read(buf)) > 0) {
                    synchronized (bytes) {
                        bytes.write(buf, 0, n);
                    }
                }
            } catch (IOException e) {
                // the stream is gone: keep what was read
            }
        }

        /** Waits a little for the rest of the output (a child of a killed process may hold the pipe). */
        void finish() {
            try {
                join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        byte[] getBytes() {
            synchronized (bytes) {
                return bytes.toByteArray();
            }
        }
    }
}
