package com.rallavex.proximo.interfaces.h323.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.rallavex.proximo.h323stack.H323CallManagerImpl;
import com.rallavex.proximo.h323stack.StackSharedVariables;

import org.junit.Test;

public class GuidTest {

	private static Guid guid(int first) {
		byte[] bytes = new byte[16];
		bytes[0] = (byte) first;
		bytes[15] = (byte) 0xAB;
		Guid g = new Guid();
		g.setGuid(bytes);
		bytes[1] = 7; // the Guid keeps its own copy
		return g;
	}

	/** A call registered under one Guid is found again under another Guid read from the stack. */
	@Test
	public void callManagerFindsCallsByGuidValue() throws Exception {
		H323CallManagerImpl manager = new H323CallManagerImpl(StackSharedVariables.getInstance());
		CallInfo info = new CallInfo(guid(1), guid(2), 0);
		manager.addCall(info);

		assertTrue(manager.hasCall(guid(1)));
		assertSame(info, manager.getCallDetails(guid(1)));
		assertFalse(manager.hasCall(guid(2)));
		manager.releaseCall(guid(1));
		assertFalse(manager.hasCall(guid(1)));

		manager.addProxy(manager.createCallProxy(guid(3)));
		assertEquals(guid(3), manager.getProxy(guid(3)).getProxyId());
		// 001 keys its terminals by this text; the native struct takes exactly 16 bytes
		assertEquals("010000000000000000000000000000AB", guid(1).toString());
		assertEquals(16, new Guid().getGuid().length);
	}
}
