package com.rallavex.proximo.util;

import java.io.Closeable;

/**
 * A running process with the threads that drain its output streams (either may be null). Closing it ends
 * the process and stops those threads.
 */
public class CloseableProcess implements Closeable {

    private final Process process;
    private final Thread outGobbler;
    private final Thread errGobbler;

    public CloseableProcess(final Process process, final Thread outGobbler, final Thread errGobbler) {
        this.process = process;
        this.outGobbler = outGobbler;
        this.errGobbler = errGobbler;
    }

    /**
     * Blocks until the process has exited.
     *
     * @return the exit value of the process
     */
    public int waitFor() throws InterruptedException {
        return process.waitFor();
    }

    @Override
    public void close() {
        process.destroy();
        if (null != outGobbler) {
            outGobbler.interrupt();
        }
        if (null != errGobbler) {
            errGobbler.interrupt();
        }
    }
}
