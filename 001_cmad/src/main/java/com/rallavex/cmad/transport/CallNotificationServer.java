/*
 * Listens on a TCP port and passes each accepted connection to the single shared
 * CallNotificationStub through init, rather than starting a thread per connection.
 */
package com.rallavex.cmad.transport;

import com.rallavex.cmad.service.stub.CallNotificationStub;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * @Description This class is a server socket to listen xml request
 */
public class CallNotificationServer extends Thread {

	private boolean alive = true;
	private ServerSocket serverSocket;
	/**
	 * Read when run() binds, so set it before start(); it is distinct from the 50000 and 50005
	 * used by the other two listeners.
	 */
	public static int port = 50002;
	public static String SKELETON = "com.rallavex.cmad.service.stub.CallNotificationStub";

	public CallNotificationServer(String name) {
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
			System.out.println("Call Control Notification start up and bind to port:"+port);
			while (alive) {
				Socket socket = serverSocket.accept();
				socket.setKeepAlive(true);
				// init runs on this listener thread, so the next accept waits until it returns.
				CallNotificationStub.getInstance().init(socket);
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
