/*
 * Resolves the install root once, when the class loads, and derives the PROXIMO_..._DIR paths from
 * it. The Sametime video manager variable wins when non-empty, then PROXIMO_HOME, then "/proximo".
 * getPromptSetDirectory and getConfigProximoFilePath read the environment again on each call
 * instead of using the cached root. getProximoConfigDirectory reads a system property instead, so
 * the answers from these methods can differ from PROXIMO_HOME.
 */
package com.rallavex.proximo;

import com.google.common.base.Strings;
import com.rallavex.proximo.util.LogTracer;

import java.io.File;

public class ProximoPathConstants {

    private static final LogTracer log = LogTracer.getLog(ProximoPathConstants.class);

    public static final String SAMETIME_VIDEO_MANAGER_HOME_ENV_VAR = "ST_VMGR_INSTALL_LOCATION";
    public static final String PROXIMO_HOME_ENV_VAR = "PROXIMO_HOME";

    /**
     * Left non-final, so it can be reassigned after loading; the derived directory constants are
     * fixed at load time and will not follow such a change.
     */
    public static String PROXIMO_HOME;
    public static final String PROXIMO_CURRENT_DIR;
    public static final String PROXIMO_BIN_DIR;
    public static final String PROXIMO_LOGGING_SCRIPT_DIR;
    public static final String PROXIMO_ADMIN_CFG_SCRIPT_DIR;
    public static final String PROXIMO_CONFIG_DIR;
    public static final String PROXIMO_CONFIG_CLUSTER_DIR;
    public static final String PROXIMO_UPGRADE_DIR;
    public static final String PROXIMO_SC_REPLICATED_DIR;
    public static final String PROXIMO_HA_REPLICATED_DIR;
    public static final String PROXIMO_NETCONFIG_DIR;
    public static final String BACKUPS_DIR = "/var/backups/proximo/";
    public static final String ARCHIVED_LOGS_DIR = "/var/log/archived/";
    public static final String SUDO = "";

    private static final String CLUSTER_DIR = "/config/cluster/";
    private static final String PROXIMO_HOME_DIR = "/proximo";
    private static final String SC_REPLICATED_DIR = "/config/screplicated/";
    private static final String HA_REPLICATED_DIR = "/config/hareplicated/";
    private static final String CONFIG_PROXIMO_XML_FILE = "config-proximo.xml";
    private static final String PROMPT_SETS_DIR = "/config/promptsets/";

    static {
        // Checked first: a non-empty value here is used as is, and PROXIMO_HOME is never read.
        String webSphereHomeVar = System.getenv(SAMETIME_VIDEO_MANAGER_HOME_ENV_VAR);
        if ((null != webSphereHomeVar) && (webSphereHomeVar.length() > 0)) {
            log.info(SAMETIME_VIDEO_MANAGER_HOME_ENV_VAR + " is set to [" + webSphereHomeVar + "]");
            PROXIMO_HOME = webSphereHomeVar;
        } else {
            log.info(SAMETIME_VIDEO_MANAGER_HOME_ENV_VAR + " is not set.");
            String homeVar = System.getenv(PROXIMO_HOME_ENV_VAR);
            log.info(PROXIMO_HOME_ENV_VAR + " is set to [" + homeVar + "]");
            // An unset or empty PROXIMO_HOME falls back to "/proximo", so with neither variable
            // set the config directory becomes "/proximo/config/".
            if (homeVar == null || homeVar.length() == 0) {
                homeVar = PROXIMO_HOME_DIR;
            }
            PROXIMO_HOME = homeVar;
        }
        log.info("Using [" + PROXIMO_HOME + "] as PROXIMO_HOME");

        // Each path keeps a trailing slash; with home "/opt/px" this gives "/opt/px/current/", and
        // a home ending in "/" yields a doubled slash.
        PROXIMO_CURRENT_DIR = PROXIMO_HOME + "/current/";
        PROXIMO_BIN_DIR = PROXIMO_HOME + "/current/bin/";
        PROXIMO_LOGGING_SCRIPT_DIR = PROXIMO_HOME + "/current/bin/logging/";
        PROXIMO_ADMIN_CFG_SCRIPT_DIR = PROXIMO_HOME + "/current/bin/admin-cfg-scripts/";
        PROXIMO_CONFIG_DIR = PROXIMO_HOME + "/config/";
        PROXIMO_CONFIG_CLUSTER_DIR = PROXIMO_HOME + CLUSTER_DIR;
        PROXIMO_UPGRADE_DIR = PROXIMO_HOME + "/upgrade/";
        PROXIMO_SC_REPLICATED_DIR = PROXIMO_HOME + SC_REPLICATED_DIR;
        PROXIMO_HA_REPLICATED_DIR = PROXIMO_HOME + HA_REPLICATED_DIR;
        // Built from PROXIMO_CURRENT_DIR, so it must come after that assignment; it resolves to
        // home + "/current/network-config/".
        PROXIMO_NETCONFIG_DIR = PROXIMO_CURRENT_DIR + "network-config/";

    }
    public static String getPromptSetDirectory() {
        // Reads the environment on every call and ignores PROXIMO_HOME; unset gives
        // "/proximo/config/promptsets/", set gives its value plus "/config/promptsets/".
        String webSphereHomeVar = System.getenv(SAMETIME_VIDEO_MANAGER_HOME_ENV_VAR);
        String promptDirectory = PROXIMO_HOME_DIR + PROMPT_SETS_DIR;
        if (!Strings.isNullOrEmpty(webSphereHomeVar)) {
            log.info("WebSphere " + SAMETIME_VIDEO_MANAGER_HOME_ENV_VAR + " is set to [" + webSphereHomeVar + "]");
            promptDirectory = webSphereHomeVar + PROMPT_SETS_DIR;
        }

        return promptDirectory;
    }

    /**
     * Independent of PROXIMO_HOME: returns the proximo.home.path system property, else
     * "/etc/proximo".
     */
    public static String getProximoConfigDirectory() {
        return System.getProperty("proximo.home.path", "/etc/proximo");
    }

    /**
     * Tries the fixed "/proximo/config/cluster/config-proximo.xml" first, then the same relative
     * path under the video manager variable; PROXIMO_HOME is not consulted.
     */
    public static String getConfigProximoFilePath() {
        final String defaultFilePathString = PROXIMO_HOME_DIR + CLUSTER_DIR + CONFIG_PROXIMO_XML_FILE;
        File config = new File(defaultFilePathString);
        if (config.exists()) {
            return defaultFilePathString;
        }

        final String webSphereHomeVar = System.getenv(SAMETIME_VIDEO_MANAGER_HOME_ENV_VAR);
        if ((null != webSphereHomeVar) && (webSphereHomeVar.length() > 0)) {
            String websphereCreatedFilePath = webSphereHomeVar + CLUSTER_DIR + CONFIG_PROXIMO_XML_FILE;
            config = new File(websphereCreatedFilePath);
            if (config.exists()) {
                return websphereCreatedFilePath;
            }
        }

        log.error("Unable to find the " + CONFIG_PROXIMO_XML_FILE + " file");
        // Callers get an empty string, not null or an exception, when neither file exists, so they
        // must check for it.
        return "";
    }

}
