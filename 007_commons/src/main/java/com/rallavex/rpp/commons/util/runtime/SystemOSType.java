package com.rallavex.rpp.commons.util.runtime;

/**
 * The operating system family this JVM runs on.
 */
public enum SystemOSType {
    WINDOWS, LINUX, OTHER;

    public static SystemOSType determineSystemType() {
        String osName = System.getProperty("os.name", "").toLowerCase();
        if (osName.startsWith("windows")) {
            return WINDOWS;
        }
        if (osName.startsWith("linux")) {
            return LINUX;
        }
        return OTHER;
    }

    /**
     * True when a test runner is on the call stack of any live thread (JUnit, surefire).
     */
    public static boolean isJUnitContext() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement element : stack) {
                String className = element.getClassName();
                if (className.startsWith("org.junit.") || className.startsWith("junit.framework.")
                        || className.startsWith("org.apache.maven.surefire.")) {
                    return true;
                }
            }
        }
        return false;
    }
}
