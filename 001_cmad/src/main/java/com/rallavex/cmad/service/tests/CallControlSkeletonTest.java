package com.rallavex.cmad.service.tests;

import com.rallavex.cmad.transport.CallControlServer;

/**
 * @Description This class is test to start the CallControl Server to listen XML
 *              command from Mock
 */

public class CallControlSkeletonTest {

	public static void main(String[] args) {

		// The server thread is non-daemon, so the process keeps running after main returns.
		new CallControlServer("").start();
	}
}
