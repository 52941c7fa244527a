/*
 * Accepts TCP connections from the media processor side and runs each on a new
 * MediaProcessorToCallControlSkeleton thread; the listener itself only accepts, enables keep-alive
 * and dispatches.
 */
package com.rallavex.cmad.transport;

import com.rallavex.cmad.service.skeleton.MediaProcessorToCallControlSkeleton;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * @Description This class is a server socket to listen the notification from
 *              Media Processor
 */
public class MediaProcessorToCallControlServer extends Thread {

	private boolean alive = true;
	private ServerSocket serverSocket;
	/**
	 * Static, so one value is shared by all instances; it is read when run() binds, so change it
	 * before start().
	 */
	public static int port = 50005;
	public static String SKELETON = "com.rallavex.cmad.service.skeleton.MediaProcessorToCallControlSkeleton";


	public MediaProcessorToCallControlServer(String name) {
		super(name);
		try {
			serverSocket = new ServerSocket();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			serverSocket = new ServerSocket();
			serverSocket.bind(new InetSocketAddress(port));
			System.out
					.println("MediaProcessor to CallControl server start up and bind to port:"
							+ port);
			while (alive) {
				Socket socket = serverSocket.accept();
				// Keep-alive makes TCP probe an idle connection, so a peer that has silently gone
				// away eventually surfaces as an error on the socket.
				socket.setKeepAlive(true);
				new MediaProcessorToCallControlSkeleton(socket).start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (serverSocket != null)
				try {
					serverSocket.close();
				} catch (IOException e) {

				}
		}
	}

}
