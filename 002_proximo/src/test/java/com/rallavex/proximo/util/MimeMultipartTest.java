/*
 * Checks splitting a multipart body whose boundary parameter follows another quoted parameter in
 * the Content-Type header.
 */
package com.rallavex.proximo.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class MimeMultipartTest {

    private static final String BODY = "--b1+x\r\nContent-Type: application/sdp\r\n\r\nv=0\r\n"
            + "--b1+x\r\nContent-Type: application/isup\r\n\r\nabc\r\n--b1+x--\r\n";

    @Test
    public void splitsBodyWhenBoundaryFollowsAnotherParameter() {
        // The boundary contains a plus sign; part content comes back without its trailing CRLF.
        MimeMultipart mp = new MimeMultipart("Content-Type: multipart/mixed; type=\"application/sdp\"; boundary=\"b1+x\"", BODY);
        assertEquals(2, mp.getNumParts());
        assertEquals("v=0", mp.getContent(0));
        assertEquals("Content-Type: application/isup", mp.getContentType(1));
    }
}
