/*
 * Writes message properties to text and loads them back. A nine-byte display value containing a
 * comma must come back whole, with a String: prefix in its raw form.
 */
package com.rallavex.proximo.interfaces.h323.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class H323MessagePropertiesTest {

	@Test
	public void valueWithCommaSurvivesTextRoundTrip() throws Exception {
		H323MessageProperties msg = new H323MessageProperties();
		msg.setRawString("PROTOCOL", MessageProtocol.Q931.toString());
		msg.setBytes("message.setup.display", 9, "Doe, John".getBytes());

		H323MessageProperties loaded = new H323MessageProperties(msg.toString());

		assertEquals("String:Doe, John", loaded.getRawString("message.setup.display"));
	}
}
