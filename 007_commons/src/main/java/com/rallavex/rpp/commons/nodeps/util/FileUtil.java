package com.rallavex.rpp.commons.nodeps.util;

import java.io.Closeable;
import java.io.IOException;

public class FileUtil {

    /**
     * Closes each given object quietly: nulls are skipped and an IOException from one does not
     * stop the others.
     */
    public static void close(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
    }
}
