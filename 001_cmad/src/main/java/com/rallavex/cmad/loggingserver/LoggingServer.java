/*
 * Runs as a thread that receives UDP datagrams on a loopback port. Each non-empty datagram, minus
 * one trailing newline, goes to LogEventProcess, which routes it into the log4j loggers. The
 * socket is bound inside run, so the port from the constructor is used only once start is called.
 * Each receive blocks, and the loop repeats while alive stays true. A failure opening the socket
 * or receiving logs an error and ends the thread, and the finally block closes the socket.
 */
package com.rallavex.cmad.loggingserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

public class LoggingServer extends Thread
{

	private DatagramSocket serverSocket;

	private boolean alive = true;

	public int port = 0;
	
	private static final Logger cmadLog = Logger.getLogger("Rallavex CMA Desktop");

	public LoggingServer(String name, int port)
	{
		super(name);
		this.port = port;
		cmadLog.info("THIS IS A NEW LOG SESSION");
	}

	@Override
	public void run()
	{
		System.out.println("Logging server start!");

		try
		{
			// 15 KiB buffer (15360 bytes); a longer datagram is truncated to this size by
			// DatagramPacket.
			byte[] recvBuffer = new byte[15 * 1024];

			serverSocket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
			
			System.out.println("Logging server bind to: " + port);
			
			// One packet object is reused for every receive, so its data is turned into a String
			// before the next receive overwrites it.
			DatagramPacket packet = new DatagramPacket(recvBuffer, recvBuffer.length);

			cmadLog.info("Logging server start successfully.");

			while (alive)
			{
				serverSocket.receive(packet);
				if (packet.getLength() <= 0)
				{
					continue;
				}

				// Strip a trailing newline
				String receivedString;
				// Byte 10 is '\n'; e.g. a 12-byte datagram ending in a newline becomes an
				// 11-character string. A datagram of just "\n" becomes "" and is skipped below.
				// Bytes are decoded with the platform default charset.
				if (10 == packet.getData()[packet.getLength() - 1])
				{
					receivedString = new String(packet.getData(), 0, packet.getLength() - 1);
				}
				else
				{
					receivedString = new String(packet.getData(), 0, packet.getLength());
				}
				
				if (receivedString != null && !receivedString.equals(""))
				{
					try
					{
						// Catching the index errors of a short or malformed event keeps one bad
						// datagram from ending the receive loop.
						new LogEventProcess(receivedString).process();
					}
					catch (IndexOutOfBoundsException e)
					{
						cmadLog.error("Logging server dropped a malformed event: " + receivedString);
					}
				}
			}
		}
		catch (SocketException e)
		{
			// This catch must precede the IOException one, since SocketException and
			// UnknownHostException are both IOException subclasses.
			cmadLog.error("Logging server start failed that the socket could not be opened, or the socket could not bind to the specified local port: "+port);
			e.printStackTrace();
			return;
		}
		catch (UnknownHostException e)
		{
			cmadLog.error("Logging server start failed that NO IP found for local host");
			e.printStackTrace();
			return;
		}
		catch (IOException e)
		{
			cmadLog.error("Logging server start failed with IO exception");
			e.printStackTrace();
			return;
		}
		finally
		{
			// Runs on every exit from the try, including runtime exceptions other than the index
			// errors of a malformed event, which are caught above.
			if (serverSocket != null)
			{
				serverSocket.close();
			}
		}

	}

}
