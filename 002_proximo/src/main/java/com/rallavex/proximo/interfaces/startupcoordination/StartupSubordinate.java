/*
 * Service that reports its start to a coordinator and learns when all coordinated services are up.
 */
package com.rallavex.proximo.interfaces.startupcoordination;

public interface StartupSubordinate{
    public void requestNotificationWhenStarted(StartupCoordinator coordinator);
    public void allCoordinatedServicesStarted();
}
