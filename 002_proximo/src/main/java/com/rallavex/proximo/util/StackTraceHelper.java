package com.rallavex.proximo.util;

import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.lang.management.MonitorInfo;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.Date;

public class StackTraceHelper {

    private static final String LEADER = "\n------------ ";
    private static final LogTracer log = LogTracer.getLog(StackTraceHelper.class);

    /**
     * This frame limit applies only to the deadlocked-thread dump; dumpAllThreads returns full
     * stacks.
     */
    public static final int MAX_DEPTH = 50;

    private StackTraceHelper() {
    }

    public static String getDeadlockInfo() {
        StringBuilder buf = new StringBuilder();
        try {
            ThreadMXBean manager = ManagementFactory.getThreadMXBean();
            // Only monitor deadlocks are found; the result is null when there are none, hence the
            // null check.
            long[] deadlockedThreads = manager.findMonitorDeadlockedThreads();
            if (null != deadlockedThreads && deadlockedThreads.length > 0) {
                appendMarker("The system is deadlocked on monitors.", buf);
                appendMarker("Begin stack dump of deadlocked threads", buf);
                buf.append(getStackTraces(deadlockedThreads, null));
                appendMarker("End stack dump of deadlocked threads", buf);
            } else {
                appendMarker("The system is NOT deadlocked on monitors.", buf);
                buf.append(getAllStackTraces());
            }
        } catch (Throwable e) {
            log.error("Issue getting deadlock info", e);
            buf.insert(0, "Issue getting deadlock info: " + e.getMessage() + "\n");
        }
        return buf.toString();
    }

    static String getAllStackTraces() {
        StringBuilder buf = new StringBuilder();
        try {
            appendMarker("Begin stack dump of all threads", buf);
            buf.append(getStackTraces(null));
            appendMarker("End stack dump of all threads", buf);
        } catch (Throwable e) {
            log.error("Issue getting all stack traces", e);
            buf.insert(0, "Issue getting all stack traces: " + e.getMessage() + "\n");
        }
        return buf.toString();
    }

    private static StringBuilder appendMarker(String txt, StringBuilder buf) {
        return buf.append(LEADER).append(txt).append(" (").append(new Date().toString()).append(")\n");
    }

    /**
     * @param threadNamePattern regex limiting the dump by thread name; null for all threads
     * @return the traces of all live threads
     */
    public static String getStackTraces(String threadNamePattern) {
        // Includes the locked monitors and ownable synchronizers held by each thread.
        return getStackTraces(threadNamePattern, ManagementFactory.getThreadMXBean().dumpAllThreads(true, true));
    }

    /**
     * @param threadIds the ids of the threads to dump
     * @param threadNamePattern regex limiting the dump by thread name; null for all given threads
     * @return the traces of the given threads, up to MAX_DEPTH frames each
     */
    private static String getStackTraces(long[] threadIds, String threadNamePattern) {
        // Threads no longer alive come back as null entries, reported below as NULL Thread info.
        return getStackTraces(threadNamePattern, ManagementFactory.getThreadMXBean().getThreadInfo(threadIds, MAX_DEPTH));
    }

    /**
     * Potentially filters thread info which includes the stack trace
     * information
     *
     * @param threadNamePattern - limits the thread dump based on the thread
     * name - if null no filter will be applied.
     * @return - the traces
     */
    private static String getStackTraces(String threadNamePattern, ThreadInfo[] threadInfos) {
        StringBuilder buf = new StringBuilder(1024 * threadInfos.length);
        for (ThreadInfo threadInfo : threadInfos) {
            if (null == threadInfo) {
                buf.append("\nNULL Thread info\n");
            } else if (null == threadNamePattern || threadInfo.getThreadName().matches(threadNamePattern)) {
                buf.append(formatThreadInfo(threadInfo));
            }
        }
        return buf.toString();
    }

    private static String formatThreadInfo(ThreadInfo ti) {
        StringBuilder sb = new StringBuilder();
        sb.append('"').append(ti.getThreadName()).append("\" Id=").append(ti.getThreadId()).append(' ').append(ti.getThreadState());
        if (null != ti.getLockName()) {
            sb.append(" on ").append(ti.getLockName());
        }
        if (null != ti.getLockOwnerName()) {
            sb.append(" owned by \"").append(ti.getLockOwnerName()).append("\" Id=").append(ti.getLockOwnerId());
        }
        if (ti.isSuspended()) {
            sb.append(" (suspended)");
        }
        if (ti.isInNative()) {
            sb.append(" (in native)");
        }
        sb.append('\n');
        StackTraceElement[] stack = ti.getStackTrace();
        for (int i = 0; i < stack.length; i++) {
            sb.append("\tat ").append(stack[i]).append('\n');
            for (MonitorInfo mi : ti.getLockedMonitors()) {
                if (mi.getLockedStackDepth() == i) {
                    sb.append("\t-  locked ").append(mi).append('\n');
                }
            }
        }
        LockInfo[] locks = ti.getLockedSynchronizers();
        if (locks.length > 0) {
            sb.append("\n\tNumber of locked synchronizers = ").append(locks.length).append('\n');
            for (LockInfo li : locks) {
                sb.append("\t- ").append(li).append('\n');
            }
        }
        sb.append('\n');
        return sb.toString();
    }

    /**
     * @param e the exception whose stack trace is printed
     * @param pattern stops after the first frame whose class name contains this text
     * @return the stack trace frames up to and including the matching one
     */
    public static String getStackTraceTo(Exception e, String pattern) {
        if (null == e) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (StackTraceElement ste : e.getStackTrace()) {
            sb.append(ste.toString()).append("\n");
            // The matching frame is included before stopping. A null pattern throws
            // NullPointerException, and with no match every frame is returned.
            if (ste.getClassName().contains(pattern)) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * @param maxDepth optional maximum number of frames; unlimited if omitted
     * @return the current thread's stack trace
     */
    public static String getStackTrace(int... maxDepth) {
        // Only the first value counts; zero or a negative value gives an empty string.
        final int max = maxDepth.length == 0 ? Integer.MAX_VALUE : maxDepth[0];
        StringBuffer sb = new StringBuffer();
        int i = 0;
        for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
            if (i++ >= max) {
                break;
            }
            sb.append(ste.toString()).append("\n");
        }
        return sb.toString();
    }

}
