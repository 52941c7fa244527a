/*
 * Lifecycle control of a gatekeeper: start, stop, restart, an active check, and a latch counted
 * down on reconfiguration.
 */
package com.rallavex.proximo.interfaces.h323.gatekeeper;

import java.util.concurrent.CountDownLatch;

public interface GatekeeperProxy {
	public  void restartGatekeeper() throws Exception;
	public  void stopGatekeeper() throws Exception;
	public  void startGatekeeper() throws Exception;
	public boolean isActive();
	public void countDownOnReconfigure(CountDownLatch latch);
}
