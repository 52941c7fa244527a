/*
 * Listens on a TCP port and hands each accepted connection to its own CallControlSkeleton thread,
 * so work on one connection does not hold up accepting the next.
 */
package com.rallavex.cmad.transport;

import com.rallavex.cmad.service.skeleton.CallControlSkeleton;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * @Description This class is a server socket to listen xml request 
 */
public class CallControlServer extends Thread {

	private boolean alive = true;
	private ServerSocket serverSocket;
	/**
	 * Read when run() binds, so a change must come before start().
	 */
	public static int port = 50000;
	public static String SKELETON = "com.rallavex.cmad.service.skeleton.CallControlSkeleton";

	public CallControlServer(String name) {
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
			serverSocket.bind(new InetSocketAddress(
					port));
			System.out.println("Call Control start up and bind to port:"+port);
			// The loop ends only when bind or accept throws; the finally block then closes the
			// listening socket.
			while (alive) {
				Socket socket = serverSocket.accept();
				socket.setKeepAlive(true);
				new CallControlSkeleton(socket).start();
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
