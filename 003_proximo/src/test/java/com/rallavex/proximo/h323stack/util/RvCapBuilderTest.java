/*
 * Covers RvCapBuilder helpers that need no value tree. CONVERT_MPI_FPS turns rates in hundredths
 * of fps into an MPI: 3000 gives 1 and 1500 gives 2, while both 0 and 4000 give 0. bytes2HexString
 * writes upper-case hex with no separators. CapabilityManager flags G719, but not Siren14 or
 * G711U.
 */
package com.rallavex.proximo.h323stack.util;

import static com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.PayloadType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rallavex.proximo.h323.media.CapabilityManager;

import org.junit.Test;

/** The capability data RvCapBuilder writes without touching the value tree. */
public class RvCapBuilderTest {

	private final RvCapBuilder builder = new RvCapBuilder();

	@Test
	public void frameRateBecomesMpi() {
		assertEquals(1, builder.CONVERT_MPI_FPS(3000));
		assertEquals(2, builder.CONVERT_MPI_FPS(1500));
		assertEquals(0, builder.CONVERT_MPI_FPS(0));
		assertEquals(0, builder.CONVERT_MPI_FPS(4000));
	}

	@Test
	public void nonStandardDataIsUpperHex() {
		assertEquals("0AFF", builder.bytes2HexString(new byte[] {0x0A, (byte) 0xFF}));
		assertEquals("", builder.bytes2HexString(new byte[0]));
	}

	@Test
	public void onlyG719IsRateChecked() {
		CapabilityManager cm = CapabilityManager.getInstance();
		assertTrue(cm.isG719orSirenAudiaCap(kAudioPayloadG719_32));
		assertFalse(cm.isG719orSirenAudiaCap(kAudioPayloadSiren14_48));
		assertFalse(cm.isG719orSirenAudiaCap(kAudioPayloadG711U));
	}
}
