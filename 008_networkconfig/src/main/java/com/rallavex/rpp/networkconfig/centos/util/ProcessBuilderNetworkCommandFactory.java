package com.rallavex.rpp.networkconfig.centos.util;

/**
 * Single-instance factory of the CentOS network commands (NetworkConfigConstants names them),
 * handed to the configuration readers. Its only user, the file-system reader, reads saved files
 * and runs no command, so no command is built here.
 */
public enum ProcessBuilderNetworkCommandFactory {

    INSTANCE;
}
