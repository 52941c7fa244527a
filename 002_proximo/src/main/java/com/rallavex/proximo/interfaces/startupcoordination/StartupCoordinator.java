/*
 * Callback through which a subordinate reports it has started, and whether it crashed.
 */
package com.rallavex.proximo.interfaces.startupcoordination;

public interface StartupCoordinator {
    public void notifyStarted(StartupSubordinate subordinate, boolean crashed);
}
