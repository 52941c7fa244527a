/*
 * Interns strings in a shared map, so equal strings resolve to one retained instance.
 */
package com.rallavex.proximo.util;

import java.util.concurrent.ConcurrentHashMap;

public class StringPool {
    private static final ConcurrentHashMap<String, String> pool = new ConcurrentHashMap<>(30_000, 0.75f, 8);

    private StringPool() {
    }

    public static String get(String string) {
        if (null == string) {
            return null;
        }
        // putIfAbsent returns the copy stored earlier, or null when this string becomes the stored
        // copy.
        final String masterCopy = pool.putIfAbsent(string, string);
        return (null != masterCopy) ? masterCopy : string;
    }
}
