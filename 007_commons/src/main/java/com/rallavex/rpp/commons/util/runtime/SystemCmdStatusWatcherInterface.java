/*
 * A callback that is told when a SystemCommand moves to another SystemCommandStatus.
 */
package com.rallavex.rpp.commons.util.runtime;

public interface SystemCmdStatusWatcherInterface {
    public void commandStatusChanged(SystemCommand systemCmd, SystemCommandStatus systemCmdStatus);
}
