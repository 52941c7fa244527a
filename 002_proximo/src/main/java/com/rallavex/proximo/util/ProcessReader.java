/*
 * Reader over a child process's output that ties the process to the stream. Each read that hits
 * end of stream waits for the process and throws if its exit code is non-zero. Any failure in a
 * read closes both the wrapped reader and the process. All methods lock on the same object, and
 * close is idempotent through the closed flag.
 */
package com.rallavex.proximo.util;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;

public class ProcessReader extends Reader implements AutoCloseable {

    private final CloseableProcess process;

    private final Reader reader;

    private boolean closed;

    public ProcessReader(final CloseableProcess process, final Reader reader) {
        // Passing reader to the Reader constructor makes the wrapped reader the lock object, so
        // every synchronized block here locks on it.
        super(reader);
        this.closed = false;
        this.process = Preconditions.checkNotNull(process);
        this.reader = Preconditions.checkNotNull(reader);
    }

    public int read(CharBuffer target) throws IOException {
        int result;
        synchronized (lock) {
            try {
                result = reader.read(target);
                // Reaching end of stream means the process output is exhausted, so this is where
                // the exit status is checked and a failure is reported to the caller.
                if (result < 0) {
                    handleFinished();
                }

            } catch (final Exception ioe) {
                // Closes reader and process before rethrowing. Every exception, including an
                // IOException from the wrapped reader, is wrapped so that the original becomes the
                // cause.
                try {
                    close();
                } catch (final Exception e) {
                }
                throw new IOException(ioe);
            }
        }
        return result;
    }

    public int read() throws IOException {
        int result;
        synchronized (lock) {
            try {
                result = reader.read();
                if (result < 0) {
                    handleFinished();
                }

            } catch (final Exception ioe) {
                try {
                    close();
                } catch (final Exception e) {
                }
                throw new IOException(ioe);
            }
        }
        return result;
    }

    public int read(char cbuf[]) throws IOException {
        int result;
        synchronized (lock) {
            try {
                result = reader.read(cbuf);
                if (result < 0) {
                    handleFinished();
                }

            } catch (final Exception ioe) {
                try {
                    close();
                } catch (final Exception e) {
                }
                throw new IOException(ioe);
            }
        }
        return result;
    }

    public int read(char cbuf[], int off, int len) throws IOException {
        int result;
        synchronized (lock) {
            try {
                result = reader.read(cbuf, off, len);
                if (result < 0) {
                    handleFinished();
                }

            } catch (final Exception ioe) {
                try {
                    close();
                } catch (final Exception e) {
                }
                throw new IOException(ioe);
            }
        }
        return result;
    }

    protected void handleFinished() throws Exception {
        int exitValue = process.waitFor();
        if (exitValue != 0) {
            throw new IOException(String.format("Process failed with with exit value: %d", exitValue));
        }
    }

    public void close() {
        synchronized (lock) {
            if (!closed) {
                // Setting the flag first makes later calls no-ops. The two resources are closed in
                // separate try blocks so that a failure in one still closes the other.
                closed = true;
                try {
                    reader.close();
                } catch (final Exception err) {
                    // Nothing to do;
                }

                try {
                    process.close();
                } catch (final Exception err) {
                    // Nothing to do;
                }
            }
        }
    }

    /**
     * skip, ready, mark and reset delegate straight to the wrapped reader without checking closed
     * or the process.
     */
    public long skip(long n) throws IOException {
        final long skip;
        synchronized (lock) {
            skip = reader.skip(n);
        }
        return skip;
    }

    public boolean ready() throws IOException {
        final boolean ready;
        synchronized (lock) {
            ready = reader.ready();
        }
        return ready;
    }

    public boolean markSupported() {
        final boolean markSupported;
        synchronized (lock) {
            markSupported = reader.markSupported();
        }
        return markSupported;
    }

    public void mark(int readAheadLimit) throws IOException {
        synchronized (lock) {
            reader.mark(readAheadLimit);
        }
    }

    public void reset() throws IOException {
        synchronized (lock) {
            reader.reset();
        }
    }

    /**
     * Reads the non-volatile flag under the lock so the value written by close is visible across
     * threads.
     */
    public final boolean isClosed() {
        final boolean closed;
        synchronized (lock) {
            closed = this.closed;
        }
        return closed;

    }

    public final CloseableProcess getProcess() {
        return process;
    }

}
