package com.rallavex.cmad.service.tests;

import com.rallavex.cmad.transport.MediaProcessorToCallControlServer;

/**
 * @Description This class is test to start the XML Server for invoking all the 
 * 				command that may be issued by MediaProcessor and test by TC Simulator
 */

public class MediaProcessorToCallControlSkeletonTest {

	public static void main(String[] args) {
		
		// Listens on port 50005; each accepted connection is served by its own skeleton thread.
		MediaProcessorToCallControlServer mediaToCallControlServer = new MediaProcessorToCallControlServer("");
		mediaToCallControlServer.start();

	}

}
