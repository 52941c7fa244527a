/*
 * Exercises one stack end to end against an external h323peer program on loopback. Setup launches
 * the peer from the first java.library.path entry with a TCP port and a RAS UDP port, then waits
 * for its listening line. It then builds and starts a stack on other free ports. The tests place
 * and clear a call, run a RAS registration, and encode then decode an H.245 message. All of them
 * read the one stack event queue through next, which throws away events of other types.
 */
package com.rallavex.proximo.h323stack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Call.CallState;
import com.rallavex.proximo.interfaces.h323.H323Call.CallStateMode;
import com.rallavex.proximo.interfaces.h323.H323Call.ChannelState;
import com.rallavex.proximo.interfaces.h323.H323Call.CmDropCallReason;
import com.rallavex.proximo.interfaces.h323.data.H323MessageProperties;
import com.rallavex.proximo.interfaces.h323.H323Ras;
import com.rallavex.proximo.interfaces.h323.H323Stack;
import com.rallavex.proximo.interfaces.h323.H323StackConfiguration;
import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;
import com.rallavex.proximo.interfaces.h323.events.CallStateChangeEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelStateChangeEvent;
import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.events.RasResponseReceivedEvent;
import com.rallavex.proximo.util.Config;

/**
 * 003's call, RAS and encode/decode jobs, run through the native stack (the stand-in built in
 * stubs/h323-native) against the far-end peer program started on loopback.
 */
public class H323StackNativeCallTest {
	private static Process peer;
	private static int peerPort, peerRasPort;
	private static H323ManagerImpl manager;
	private static H323Stack stack;

	@BeforeClass
	public static void startStackAndPeer() throws Exception {
		// The peer's ports are chosen before launch and passed as the -p and -r arguments.
		peerPort = freePort();
		peerRasPort = freeUdpPort();
		File exe = new File(System.getProperty("java.library.path").split(File.pathSeparator)[0], "h323peer");
		peer = new ProcessBuilder(exe.getPath(), "-p", "" + peerPort, "-r", "" + peerRasPort).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(peer.getInputStream()));
		// The first output line must start with listening before the stack is created, so the peer
		// is ready before any call is placed.
		assertTrue(out.readLine().startsWith("listening"));

		Config.srcIPAddress = "127.0.0.1";
		manager = new H323ManagerImpl();
		manager.start();
		H323StackConfiguration config = new H323StackConfiguration();
		config.system_localAddress = "127.0.0.1";
		config.Q931_callSignalingPort = freePort();
		config.RAS_rasPort = freeUdpPort();
		stack = manager.createStackInstance(config);
		// Events for call state and RAS responses are published; next and awaitCallState read them
		// from the stack's event queue.
		Set<Class<? extends H323Event>> events = new HashSet<Class<? extends H323Event>>();
		events.add(CallStateChangeEvent.class);
		events.add(RasResponseReceivedEvent.class);
		stack.setPublishedEventTypes(events);
		stack.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		// Both are null-checked because setup may stop part way, before the stack or the peer
		// exists.
		if (stack != null) stack.end();
		if (peer != null) peer.destroy();
	}

	@Test
	public void callToPeerConnectsOpensChannelsAndClears() throws Exception {
		H323Call call = stack.newCall();
		call.setCallingParty(true);
		call.setCallRate(384);
		call.setMaxCallRate(384);
		call.setOutboundCallRate(384);
		// Places a 384 call to the peer's transport address, written as TA:host:port, with near
		// end as the calling display name.
		call.make(384, "TA:127.0.0.1:" + peerPort, "near end", null, null, null, null, "setup message", false);

		// After the call connects, channel events are read until two report CONNECTED; events in
		// other states are skipped.
		awaitCallState(CallState.CONNECTED, CallStateMode.CONNECTED_CALL);
		int opened = 0;
		while (opened < 2) {
			ChannelStateChangeEvent e = next(ChannelStateChangeEvent.class);
			if (e.state == ChannelState.CONNECTED) opened++;
		}
		// far end and h323peer are the display name and product id that the peer sends back.
		assertEquals("far end", call.getDestDisplayName());
		assertEquals("h323peer", call.getDestinationInfo(true).productID);

		// A local drop must pass through DISCONNECTED with an undefined reason, then IDLE, both in
		// DISCONNECTED_LOCAL mode, before closeCall.
		call.dropCall();
		CallStateChangeEvent down = awaitCallState(CallState.DISCONNECTED, CallStateMode.DISCONNECTED_LOCAL);
		assertEquals(CmDropCallReason.cmReasonTypeUndefinedReason, down.disconnectReason);
		awaitCallState(CallState.IDLE, CallStateMode.DISCONNECTED_LOCAL);
		call.closeCall();
	}

	@Test
	public void rasRequestIsConfirmedByThePeer() throws Exception {
		// A registration sent to the peer's RAS port carries the stack's own call-signalling
		// address. The response event must refer to this same transaction and leave it CONFIRMED.
		H323Ras ras = stack.newRasTransaction(H323Ras.RasTransaction.RASRegistration,
				new InetSocketAddress("127.0.0.1", peerRasPort));
		ras.setParam(H323Ras.RasParam.RASParamCallSignalAddress, H323Ras.RasTrStage.RASTrStageRequest,
				stack.getLocalCallSignalAddress());
		ras.request();
		RasResponseReceivedEvent e = next(RasResponseReceivedEvent.class);
		assertEquals(ras, e.ras);
		assertEquals(H323Ras.RasStatus.CONFIRMED, ras.getStatus());
		ras.close();
	}

	@Test
	public void messageEncodesAndDecodesBack() throws Exception {
		// Fields are addressed by dotted paths into the H.245 message tree.
		String number = "request.openLogicalChannel.forwardLogicalChannelNumber";
		String network = "request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters"
				+ ".h2250LogicalChannelParameters.mediaControlChannel.unicastAddress.iPAddress.network";
		H323MessageProperties msg = new H323MessageProperties();
		// PROTOCOL selects the encoding. The number 3 and the four-byte network address must come
		// back unchanged after encoding to bytes and decoding as H.245.
		msg.setRawString("PROTOCOL", MessageProtocol.H245.toString());
		msg.setInteger(number, 3);
		msg.setBytes(network, 4, new byte[] { 127, 0, 0, 1 });
		H323MessageProperties decoded = stack.decodeMessage(MessageProtocol.H245, stack.encodeMessage(msg));
		assertEquals(3, decoded.getInteger(number));
		assertArrayEquals(new byte[] { 127, 0, 0, 1 }, decoded.getBytes(network));
	}

	/**
	 * Reads call-state events until one matches both state and mode. Each next call has its own 10
	 * s limit, so this keeps looping while non-matching events arrive.
	 */
	private static CallStateChangeEvent awaitCallState(CallState state, CallStateMode mode) throws Exception {
		while (true) {
			CallStateChangeEvent e = next(CallStateChangeEvent.class);
			if (e.state == state && e.mode == mode) return e;
		}
	}

	/**
	 * Polls in 100 ms steps for up to 10 s. A timed-out poll yields null, which isInstance
	 * rejects, and events of other types are taken off the queue and not put back.
	 */
	private static <T extends H323Event> T next(Class<T> type) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			H323Event e = stack.getEventQueue().poll(100, TimeUnit.MILLISECONDS);
			if (type.isInstance(e)) return type.cast(e);
		}
		throw new AssertionError("no " + type.getSimpleName() + " within 10 s");
	}

	/**
	 * Binds port 0 so the system picks a free TCP port, reads the number, then closes the socket
	 * so the port can be bound later.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * Same approach for UDP, used for the RAS ports.
	 */
	private static int freeUdpPort() throws Exception {
		try (DatagramSocket s = new DatagramSocket(0)) {
			return s.getLocalPort();
		}
	}
}
