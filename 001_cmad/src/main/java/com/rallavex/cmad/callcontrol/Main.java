/*
 * Starts the program's services in a fixed order: a logging server on port 44444, then the call
 * control, call notification and media-processor-to-call-control servers. One try block covers all
 * of them, so an exception is logged and any server after the failing one is never created or
 * started.
 */
package com.rallavex.cmad.callcontrol;

import com.rallavex.cmad.loggingserver.LoggingServer;
import com.rallavex.cmad.transport.CallControlServer;
import com.rallavex.cmad.transport.CallNotificationServer;
import com.rallavex.cmad.transport.MediaProcessorToCallControlServer;

import org.apache.log4j.Logger;

/**
 * Main class to initial all the service
 * 
 */
public class Main {
	
	private static final Logger log = Logger.getLogger(Main.class);
	
	public Main(){
		
	}

	public static void main(String[] args) {
		try {
			new LoggingServer("Rallavex CMA Desktop Logger", 44444).start();
			CallControlServer callControlServer = new CallControlServer(
					"Call ControlServer");	
			callControlServer.start();
			CallNotificationServer callNotificationServer = new CallNotificationServer(
					"Call Notification Server");
			callNotificationServer.start();
			MediaProcessorToCallControlServer mediaProcessorServer = new MediaProcessorToCallControlServer(
					"MP to Call Control Server");
			mediaProcessorServer.start();
		} catch (Exception e) {
			log.error(e,e);
		}
	}

}
