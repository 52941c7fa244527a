/*
 * Checks that the URI factory picks the SIP, SIPS, H.323 or tel type from the scheme, extracts
 * user, host, port and transport, rejects malformed text, and writes SIP URIs with bracketed IPv6
 * hosts.
 */
package com.rallavex.proximo.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ProximoUriFactoryTest {

    @Test
    public void parsesSipH323AndTelForms() {
        ProximoURIIface sip = ProximoUriFactory.createUri("sip:alice@example.com:5070;transport=tcp");
        assertTrue(sip instanceof ProximoSipURI);
        assertEquals("alice", sip.getUser());
        assertEquals("example.com", sip.getHost());
        assertEquals(5070, sip.getPort());
        assertEquals("tcp", sip.getTransportType());

        ProximoURIIface v6 = ProximoUriFactory.createUri("sips:bob@[2001:db8::01]");
        assertTrue(v6 instanceof ProximoSipsURI);
        // The IPv6 host is returned without brackets, with compressed zeros expanded and the
        // leading zero of 01 dropped.
        assertEquals("2001:db8:0:0:0:0:0:1", v6.getHost());

        // TEL: carries the user and TA: the transport address, whose bracketed IPv6 host comes
        // back unbracketed with 1721 as port.
        ProximoURIIface h323 = ProximoUriFactory.createUri("h323:TEL:1234,TA:[::1]:1721");
        assertTrue(h323 instanceof ProximoH323URI);
        assertEquals("1234", h323.getUser());
        assertEquals("::1", h323.getHost());
        assertEquals(1721, h323.getPort());

        ProximoURIIface tel = ProximoUriFactory.createUri("tel:+1 (555) 010-1234");
        assertTrue(tel instanceof ProximoTelURI);
        // Spaces, parentheses and hyphens are removed from the number; the phone-context parameter
        // survives in toString.
        assertEquals("+15550101234", ((ProximoTelURI) tel).getNumber());
        assertEquals("tel:+15550101;phone-context=example.com",
                ProximoUriFactory.createUri("tel:+1-555-0101;phone-context=example.com").toString());
    }

    @Test
    public void refusesBadUri() {
        assertFalse(ProximoUriFactory.isValidUri("sip:@"));
        assertFalse(ProximoUriFactory.isValidSipUri("sip:bob@[2001:db8::zz]"));
        assertFalse(ProximoUriFactory.isValidUri("   "));
    }

    @Test
    public void writesSipUriWithBracketedIpv6Host() {
        // The transport TCP is written lower case and the IPv6 host is bracketed before the port.
        assertEquals("sip:alice@[::1]:5060;transport=tcp", ProximoSipURI.toString(false, "alice", "::1", 5060, "TCP"));
    }
}
