package com.rallavex.proximo.util;

import java.io.Closeable;

import org.javasimon.SimonException;
import org.javasimon.SimonManager;
import org.javasimon.Split;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class responsible for recording a timing of events.
 *
 * The primary purpose of this is to provide a consistent interface for new timings, while being resilient to problems
 * that may occur while starting or ending a recording session
 */
public class TimingRecorder implements Closeable {
    private static final Logger LOG = LoggerFactory.getLogger(TimingRecorder.class);

    /**
     * Split of the given timer.  Null is a valid value, and represents a failure
     */
    private final Split split;

    public TimingRecorder(TimingName name) {
        Split tempSplit;
        try {
            tempSplit = SimonManager.getStopwatch(name.getName()).start();
        } catch (SimonException e) {
            LOG.warn("Problem setting up TimingRecorder[" + name + "]");
            split = null;  // Null is valid, represents failure
            return;
        }
        split = tempSplit;
    }

    @Override
    public void close() {
        if (null != split) {
            split.stop();
        }
    }
}
