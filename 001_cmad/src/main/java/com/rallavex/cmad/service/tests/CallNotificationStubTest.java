package com.rallavex.cmad.service.tests;

import com.rallavex.cmad.service.stub.CallNotificationStub;
import com.rallavex.cmad.transport.CallNotificationServer;
import com.rallavex.cmad.xml.schema.Call;
import com.rallavex.cmad.xml.schema.CallType;
import com.rallavex.cmad.xml.schema.DisconnectCause;
import com.rallavex.cmad.xml.schema.Terminal;
import com.rallavex.cmad.xml.schema.TerminalStatus;

import java.io.IOException;

/**
 * @Description This class is test to start the CallNotification Server to
 *              listen XML command from Mock and statically simulate MMCC
 */

public class CallNotificationStubTest {

	/**
	 * Fixed call used for every simulated incoming call: id "1", two terminal slots with one used,
	 * rate 128.
	 */
	public static Call mockupCall() {
		Call call = new Call();
		call.setCallId(1 + "");
		call.setEncrypted(true);
		call.setMaxTerms(2);
		call.setNumTerms(1);
		call.setRate(128);
		return call;
	}

	/**
	 * Fixed SIP terminal sent with each simulated incoming call.
	 */
	public static Terminal mockupTerminal() {
		Terminal terminal = new Terminal();
		terminal.setCallType(CallType.SIP);
		terminal
				.setDisconnectCause(DisconnectCause.ABORTED);
		terminal.setSrcDisplayName("mockuser");
		terminal.setE164Number("e164");
		terminal.setH323Alias("h323");
		terminal.setIpAddress("localhost");
		terminal.setMuted(false);
		terminal.setSipAddress("sip");
		terminal.setTerminalId("t1");
		terminal
				.setTerminalStatus(TerminalStatus.CONNECTED);
		return terminal;
	}

	public static void main(String[] args) {

		// Console reader: each read from standard input sends one IncomingCall notification
		// through the stub singleton.
		new Thread() {

			@Override
			public void run() {
				while (true) {

					byte[] b = new byte[10];
					int n;
					try {
						n = System.in.read(b);
					} catch (IOException e) {
						e.printStackTrace();
						break;
					}
					if (n < 0) {
						break;
					}
					String str = new String(b).trim();
					if (!str.equals("q")) {
						CallNotificationStub.getInstance().IncomingCall(
								mockupCall(), mockupTerminal());
					}
				}

			}
		}.start();
		// Started on the main thread; the listener runs until the process is killed, the reader
		// until standard input ends or fails.
		new CallNotificationServer("").start();

	}
}
