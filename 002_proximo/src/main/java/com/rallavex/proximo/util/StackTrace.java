package com.rallavex.proximo.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread-safe, lock-free utility for accumulating Exception stack trace counts as JSON.
 *
 */
public class StackTrace {

    private static final long serialVersionUID = 1999111931111111L;
    
    /** Default time-based interval to persist and reset exception data. */
    public static final long DEFAULT_PERSIST_AND_RESET_INTERVAL_MINUTES = 60;

    private static final char LIST_DELIMITER = ',';
    private static final char STE_DELIMITER = '/';

    /**
     * Output shape: {"exceptions":[ then one {"count":N, "sig":"..."} per line, comma separated,
     * then ]}.
     */
    private static final String FILE_HEADER = "{\"exceptions\":[";
    private static final String STE_OPEN_AND_COUNT = "\n{\"count\":";
    private static final String STE_MID_AND_STACK = ", \"sig\":\"";
    private static final String STE_CLOSE = "\"}";
    private static final String FILE_FOOTER = "\n]}";

    /**
     * All null throwables share this single key.
     */
    private static final String NULL_THROWN = "NULL" + STE_DELIMITER;
    private static final String CAUSED_BY = "causedBy:";

    /** Sanitized StackTrace ID to StackTrace counter. */
    public static final class CacheMap extends ConcurrentHashMap<String, AtomicInteger> {

        private static final long serialVersionUID = 1999111931111111L;

        /**
         * get() first skips allocating a counter on the common hit. putIfAbsent settles races, so
         * every thread increments the same AtomicInteger and the losing thread's counter is
         * dropped.
         */
        public final AtomicInteger computeWhenAbsent(String key) {
            AtomicInteger oldVal;
            AtomicInteger newVal = null;
            if (null == (oldVal = get(key))) {
                oldVal = putIfAbsent(key, newVal = new AtomicInteger());
            }
            return (null != oldVal ? oldVal : newVal);
        }

    }

    /** Sanitized StackTrace ID to StackTrace counter. */
    private final CacheMap stackCounts = new CacheMap();

    /**
     * Counts a StackTrace.
     *
     * @param throwable Can be null, does not need to be initialized.
     * @return the new count
     */
    public final int incrementAndGet(Throwable throwable) {
        // A trace seen for the first time returns 1.
        return stackCounts.computeWhenAbsent(sanitize(throwable)).incrementAndGet();
    }

    /**
     * A throwable is mapped to a unique string like the following:
     * <PRE>
     * java.lang.RuntimeException/com.example.Foo.bar(Foo.java:10)/java.lang.Thread.run(Thread.java:745)/
     * causedBy:java.io.IOException/com.example.Foo.baz(Foo.java:20)/
     * </PRE>
     *
     * @param throwable can be null
     * @return a unique String for a given StackTrace
     */
    public final String sanitize(Throwable throwable) {
        if (null == throwable) {
            return NULL_THROWN;
        }
        final StringBuilder output = new StringBuilder();
        // Walks the cause chain, prefixing each cause with causedBy: so the whole chain forms one
        // key.
        do {
            // getCanonicalName() returns null for anonymous and local classes, which then appear
            // as "null" in the key.
            output.append(throwable.getClass().getCanonicalName()).append(STE_DELIMITER);
            for (StackTraceElement ste : throwable.getStackTrace()) {
                output.append(ste).append(STE_DELIMITER);
            }
            if (null != (throwable = throwable.getCause())) {
                output.append(CAUSED_BY);
            }
        } while (null != throwable);
        return output.toString();
    }

    /**
     * Write out a JSON file of StackTrace exceptions. The file is written UTF-8
     * and (if needed) is overwritten.
     *
     * @param file the file to write to
     * @throws IOException if the file cannot be written
     * @throws SecurityException if access to the file is denied
     */
    public final void persistAndReset(File file) throws IOException, SecurityException {
        // false truncates any existing file; the writer uses a 128 KiB buffer.
        try (FileOutputStream fos = new FileOutputStream(file, false);
                OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
                BufferedWriter bw = new BufferedWriter(osw, Constant.BUFSIZE_128KiB);) {
            appendJsonAndReset(bw);
            bw.flush();
        }
    }

    /**
     * Assumes UTF-8 file parameter. Extremely simple JSON - do not use
     * external/complicated parsing or you will LOSE DATA!
     *
     * @param json passed-in object which can be a string.
     * @return the potentially mutable Appendable
     * @throws IOException if appending fails
     * @throws SecurityException if access is denied
     */
    public final Appendable appendJsonAndReset(Appendable json) throws IOException, SecurityException {

        json.append(FILE_HEADER);

        boolean hasData = false;
        final Map<AtomicInteger, Integer> written = new HashMap<>();
        for (Map.Entry<String, AtomicInteger> entry : stackCounts.entrySet()) {
            final int count = entry.getValue().get();
            if (0 == count) {
                continue;
            }
            // A comma goes before every entry except the first.
            if (hasData) {
                json.append(LIST_DELIMITER);
            } else {
                hasData = true;
            }
            json.
                    append(STE_OPEN_AND_COUNT).
                    append(Integer.toString(count)).
                    append(STE_MID_AND_STACK).
                    append(entry.getKey()).
                    append(STE_CLOSE);
            written.put(entry.getValue(), count);
        }
        // Written counts are subtracted only after every entry was appended; if appending throws,
        // they are kept.
        for (Map.Entry<AtomicInteger, Integer> done : written.entrySet()) {
            done.getKey().addAndGet(-done.getValue());
        }

        json.append(FILE_FOOTER);

        return json;
    }

}
