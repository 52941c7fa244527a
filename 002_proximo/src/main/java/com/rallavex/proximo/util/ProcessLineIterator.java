/*
 * Line iterator over a child process's output that also owns the process, checking its exit code
 * when iteration finishes and closing it together with the reader.
 */
package com.rallavex.proximo.util;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.Reader;

public class ProcessLineIterator extends LineIterator {

    private final CloseableProcess process;

    public ProcessLineIterator(final CloseableProcess process, final Reader reader){
        super(reader);
        this.process = Preconditions.checkNotNull(process);
    }


    @Override
    protected void handleFinished() throws Exception {
        // Blocks until the process exits. Any non-zero code becomes an IOException.
        int exitValue = process.waitFor();
        if(exitValue != 0){
            throw new IOException(String.format("Process failed with with exit value: %d",exitValue));
        }
    }

    @Override
    public void close() throws Exception {
        // The isClosed check makes a repeated close a no-op. process.close runs even if
        // super.close throws, and errors from process.close are dropped.
        synchronized (lock) {
            if(!isClosed()){
                try {
                    super.close();
                } finally{
                    try {
                        process.close();
                    } catch (final Exception err) {
                        // Nothing to do;
                    }
                }

            
            }
        }
    }

    public final CloseableProcess getProcess(){
        return process;
    }

}
