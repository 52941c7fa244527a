package com.rallavex.proximo.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Copies a stream to a print stream until the stream ends, so a process never blocks on a full pipe.
 */
public class StreamGobbler implements Runnable {

    private final InputStream in;
    private final PrintStream out;

    public StreamGobbler(final InputStream in, final PrintStream out) {
        this.in = in;
        this.out = out;
    }

    @Override
    public void run() {
        final byte[] buf = new byte[4096];
        try {
            int n;
            while (!Thread.currentThread().isInterrupted() && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
        } catch (final IOException e) {
            // The stream was closed with the process; nothing more to copy.
        } finally {
            try {
                in.close();
            } catch (final IOException e) {
                // Nothing to do;
            }
        }
    }
}
