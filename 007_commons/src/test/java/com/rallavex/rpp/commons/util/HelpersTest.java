/*
 * Checks the small SNMP, string and time helpers against fixed expected values, and checks how the
 * time-zone guess handles a signed hours:minutes offset and a bare number.
 */
package com.rallavex.rpp.commons.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;

public class HelpersTest {

    /** The SNMP, string and time helpers give the values their callers format. */
    @Test
    public void helpers() {
        assertEquals("07b20101000000002b0000", SnmpUtil.dateToOctetString(null, true));
        assertArrayEquals(new byte[] {0x07, (byte) 0xb2, 1, 1, 0, 0, 0, 0, '+', 0, 0}, SnmpUtil.dateToBytes(null, true));
        assertEquals(2, SnmpUtil.booleanToTruthValue(false));

        assertEquals("0A:FF", StringUtils.bytesToHex(new byte[] {0x0a, (byte) 0xff}, ":"));
        assertEquals("a,,b", StringUtils.join(new String[] {"a", null, "b"}, ","));
        StringBuilder sb = new StringBuilder();
        StringUtils.appendList(sb, "l=", ",", Arrays.asList(1, 2));
        assertEquals("l=1,2\n", sb.toString());

        // Month is passed zero-based here: 1970, month 0, day 2 at 00:00 UTC is one day after the
        // epoch, 24 × 3600 × 1000 = 86400000 ms.
        assertEquals(86400000L, TimeUtil.getUTCUnixTime(1970, 0, 2, 0, 0));
        // The two arguments are millisecond instants: 91000 − 1000 = 90000 ms, which comes back as
        // 90 seconds.
        assertEquals(90, TimeUtil.calculateSecondsDuration(1000L, 91000L));
    }

    @Test
    public void gmtOffsetGuess() {
        TimeZone tz = TimeUtil.getBestGuessTimeZone("-5:30", false);
        // The sign applies to both parts: −(5 × 3600 + 30 × 60) × 1000 = −19800000 ms raw offset.
        assertEquals(-19800000, tz.getRawOffset());
        // A bare "5" is not taken as an offset; the guess falls back to the JVM's default zone.
        assertEquals(TimeZone.getDefault(), TimeUtil.getBestGuessTimeZone("5", false));
    }
}
