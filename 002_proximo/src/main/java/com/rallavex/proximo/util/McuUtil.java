/*
 * Supplies fixed limits for MCU names: a prefix, a pattern of disallowed characters, and a
 * 32-character maximum.
 */
package com.rallavex.proximo.util;

import java.util.regex.Pattern;

public class McuUtil {

    protected static final LogTracer log = LogTracer.getLog(McuUtil.class);

    private static final String MCU_NAME_PREFIX = "MCU_";
    /**
     * Matches a run of one or more of the characters , " ; : = * ?.
     */
    private static final Pattern MCU_NAME_BLACKLIST_PATTERN = Pattern.compile("[,\";:=\\*?]+");
    final static int MAX_MCU_NAME_LENGTH = 32;

    public static Pattern getMcuNameBlacklistPattern() {
        return MCU_NAME_BLACKLIST_PATTERN;
    }

    public static String getMcuNamePrefix() {
        return MCU_NAME_PREFIX;
    }

    public static int getMaxMcuNameLengthWithPrefix() {
        // Yields 28, the room left for a name once the four-character prefix is counted.
        return MAX_MCU_NAME_LENGTH - MCU_NAME_PREFIX.length();
    }

    public static int getMaxMcuNameLength() {
        return MAX_MCU_NAME_LENGTH;
    }


}
