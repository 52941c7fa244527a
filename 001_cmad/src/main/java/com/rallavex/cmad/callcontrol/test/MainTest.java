package com.rallavex.cmad.callcontrol.test;

import com.rallavex.cmad.callcontrol.CallController;
import com.rallavex.cmad.callcontrol.CallException;
import com.rallavex.cmad.callcontrol.data.AddressType;
import com.rallavex.cmad.callcontrol.data.CallType;
import com.rallavex.cmad.callcontrol.util.CallStatisticsMonitor;
import com.rallavex.cmad.transport.CallControlServer;
import com.rallavex.cmad.transport.CallNotificationServer;
import com.rallavex.cmad.transport.MediaProcessorToCallControlServer;

import org.apache.log4j.Logger;

/**
 * Manual start-up harness that brings up the H.323 stack and the servers, then dials one test
 * call.
 */
public class MainTest {

	private final static Logger log = Logger.getLogger(MainTest.class);
	
	public static void main(String[] args) {

		try {
			// Started as Login starts it, so the controller takes the test call below.
			if (!CallController.getInstance().startStack()) {
				throw new CallException("H323Stack failed to start.");
			}

			CallControlServer server = new CallControlServer("Call ControlServer");
			server.start();
			log.info("XML API service has been started successfully.");
			
			CallStatisticsMonitor monitor = new CallStatisticsMonitor();
			monitor.start();
			
			CallNotificationServer callNotification = new CallNotificationServer("Call Notification Server");
			callNotification.start();
			
			MediaProcessorToCallControlServer MP = new MediaProcessorToCallControlServer("MP to Call Control Server");
			MP.start();
			
		} catch (CallException e) {
			// Start-up failures are logged, and the test call below is not attempted.
			log.error(e.getMessage(), e);
			return;
		}
		
		// test call
		try {
			// Wait 3000 ms so the servers just started can come up before dialing.
			Thread.sleep(3000);
			CallController ctrl = CallController.getInstance();
			String callId = ctrl.createCall();

			// The rate is 512*1000 = 512000.
			// The address to dial: the system property maintest.address, e.g. 127.0.0.1:1820 for the peer.
			String calledTerminalId = ctrl.dialTerminal(callId, System.getProperty("maintest.address", "172.21.114.211"),
					AddressType.IPADDRESS, 512*1000, CallType.H323);
		} catch (Exception e) {
			log.error(e, e.fillInStackTrace());
		}
		
	}
}
