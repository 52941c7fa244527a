/*
 * Builds JavaSimon monitor names: fixSimonName reduces a string to allowed ASCII characters joined
 * by single dots, fixExecName and fixTaskName add fallbacks and strip the executor name from task
 * names, and the getMonName methods join the parts into rpp.executor.<exec>.task.<task>.queue or
 * .run. Every result is interned.
 */
package com.rallavex.rpp.commons.util;

/**
 * Helpers for building valid Simon monitor names.
 *
 * Cleaner fixSimonName function
 *
 */
public final class MonitoringUtils {

    private static char DOT = '.';

    /**
     * Lookup table over ASCII codes 0-127: letters, digits and the listed punctuation pass
     * unchanged; every other code, the dot included, is false.
     */
    private static final boolean[] OK_CHARS = new boolean[128];
    static {
        for (int i = 0; i < OK_CHARS.length; i++) {
            if (i >= '0' && i <= '9') {
                OK_CHARS[i] = true;
            } else if (i >= 'A' && i <= 'Z') {
                OK_CHARS[i] = true;
            } else if (i >= 'a' && i <= 'z') {
                OK_CHARS[i] = true;
            } else if (i == '-' || i == '_' || i == '<' || i == '>' || i == ',' || i == '@' || i == '$' || i == '%'
                    || i == ')' || i == '(') {
                OK_CHARS[i] = true;
            } else {
                OK_CHARS[i] = false;
            }
        }
    }

    /**
     * Example: "..a..b c/d." becomes "a.bc.d": leading and doubled dots are skipped, the space is
     * dropped, the slash becomes a dot, and the trailing dot is removed.
     */
    public static String fixSimonName(String input) {
        if (null == input || input.isEmpty()) {
            return "";
        }

        StringBuilder buf = new StringBuilder(input.length());
        char c;
        char lastC = 0;

        for (int i = 0; i < input.length(); i++) {
            c = input.charAt(i);

            if (DOT == c) {
                if (c == lastC || 0 == i) {
                    lastC = c;
                    continue;
                }
                buf.append(DOT);
                lastC = DOT;
            }

            // characters outside the ASCII table are treated as not allowed
            if (c < OK_CHARS.length && OK_CHARS[c]) {
                buf.append(c);
                lastC = c;
            } else if (c >= 0x21) {
                if (0 == i || DOT == lastC) {
                    continue;
                }
                buf.append(DOT);
                lastC = DOT;
            }
        }
        // Only one trailing dot can exist because consecutive dots are never appended.
        if (buf.length() > 0) {
            // last char is a dot? this is a problem
            if (buf.charAt(buf.length() - 1) == DOT) {
                buf.delete(buf.length() - 1, buf.length());
            }
        }
        return buf.toString().intern();
    }

    public static final String EXECUTOR_NAME_PREFIX = "rpp.executor.";
    public static final String TASK_PORTION = ".task.";
    public static final String TASK_RUN_POSTFIX = ".run";
    public static final String TASK_START_POSTFIX = ".queue";

    public static final String UNNAMED_TASK_NAME = "UnnamedTask";
    public static final String UNNAMED_EXEC_NAME = "UnnamedExecutor";

    public static String fixExecName(String executorName) {

        String sname = fixSimonName(executorName);

        // fixSimonName returns an empty string for null, so the isEmpty check runs before charAt
        // and a null name never reaches it; a raw name starting with a dot also falls back.
        if (null == sname || sname.isEmpty() || DOT == executorName.charAt(0)) {
            return UNNAMED_EXEC_NAME;
        }

        return sname;
    }

    public static String fixTaskName(final String fixedSimonExecName, String taskName) {
        if (null == taskName || taskName.isEmpty()) {
            return UNNAMED_TASK_NAME;
        }

        String tname = fixSimonName(taskName);
        if (tname.isEmpty()) {
            return UNNAMED_TASK_NAME;
        }

        // If this is an already adapted Task, it will have fixed execname in task name, so remove it
        tname = fixSimonName(tname.replace(fixedSimonExecName, ""));
        if (tname.isEmpty()) {
            return UNNAMED_TASK_NAME;
        }
        return tname;
    }

    /**
     * No sanitising happens here; e.g. exec "pool" and task "fetch" give
     * "rpp.executor.pool.task.fetch.run".
     */
    public static String getMonNameExecTaskRun(String executorName, String taskName) {
        final StringBuilder nm = new StringBuilder();
        nm.append(EXECUTOR_NAME_PREFIX).append(executorName).append(TASK_PORTION).append(taskName)
                .append(TASK_RUN_POSTFIX);
        return nm.toString().intern();
    }

    public static String getMonNameExecTaskStart(String executorName, String taskName) {
        final StringBuilder nm = new StringBuilder();
        nm.append(EXECUTOR_NAME_PREFIX).append(executorName).append(TASK_PORTION).append(taskName)
                .append(TASK_START_POSTFIX);
        return nm.toString().intern();
    }

    private MonitoringUtils() {
        // not used
    }
}
