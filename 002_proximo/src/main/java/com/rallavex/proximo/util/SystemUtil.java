package com.rallavex.proximo.util;

import com.rallavex.proximo.ProximoPathConstants;

import java.net.URL;

import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.xpath.XPathExpressionEngine;

/**
 * System utilities.
 */
public final class SystemUtil {

    private static final LogTracer log = LogTracer.getLog(SystemUtil.class);
    private static boolean ibmJre = false;

    // Setting this to null means we have not yet read the config file to find out about the mode.
    private static Boolean wasMode = null;

    /**
     * Must stay above the static block: static initializers run in textual order, and
     * isRunningUnderWAS reads CONFIG_FILE.
     */
    private static final String CONFIG_FILE = ProximoPathConstants.getConfigProximoFilePath();

    static{
        // Must run before isRunningUnderWAS, whose fallback reads ibmJre.
        getJreType();
        isRunningUnderWAS();
    }

    private SystemUtil() {
    }

    /**
     * Identifies the JRE vendor and sets the appropriate decision flag.
     */
    private static void getJreType() {
        // An empty or unset vendor falls through to the java.vm.name check.
        String javaVendor = System.getProperty("java.vendor", "").toLowerCase().trim();

        // Perform a quick check on java.vendor.
        if (javaVendor.contains("oracle")) {
            ibmJre = false;
            return;
        } else if (javaVendor.contains("openjdk")) {
            ibmJre = false;
            return;
        } else if (javaVendor.contains("ibm")) {
            ibmJre = true;
            return;
        }

        // If we got this far, the quick check did not pan out. Perform a more
        // detailed inspection of java.vm.name.
        String javaVmName = System.getProperty("java.vm.name", "")
                .toLowerCase().trim();

        if (javaVmName.contains("oracle") || javaVmName.contains("hotspot")) {
            ibmJre = false;
        } else if (javaVmName.contains("openjdk")) {
            ibmJre = false;
        } else if (javaVmName.contains("ibm")) {
            ibmJre = true;
        } else {
            // An unrecognised VM counts as non-IBM.
            ibmJre = false;
        }
    }

    public static boolean isRunningUnderWAS() {
        if (wasMode == null) {
            // If we can't read from the config file, fall back to the detected JRE type.
            wasMode = ibmJre;
            try {
                final XMLConfiguration config = new XMLConfiguration(new URL("file:" + CONFIG_FILE));
                config.setExpressionEngine(new XPathExpressionEngine());
                if(config.containsKey("WAS/WASMode")) {
                    wasMode = config.getBoolean("WAS/WASMode");
                    log.info("WASMode from " + CONFIG_FILE + " is " + wasMode);
                }
            } catch (Exception e) {
                log.error("Failed to get WASMode. ", e);
            }
        }
        return wasMode;
    }
}
