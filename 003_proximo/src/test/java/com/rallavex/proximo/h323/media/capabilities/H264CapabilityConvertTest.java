package com.rallavex.proximo.h323.media.capabilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Remote H.241 levels turned into per-resolution frame rates, as CapsSetProcessor does. */
public class H264CapabilityConvertTest {

	private static H264Capability toRates(int h241Level, int customMaxFS) {
		H241Capability h241 = new H241Capability();
		h241.level = h241Level;
		h241.customMaxFS = customMaxFS;
		H264Capability h264 = new H264Capability();
		new H264CapabilityConvert().h241ToH264ResCap(h241, h264, null);
		return h264;
	}

	@Test
	public void eachResolutionIsRatedByItsOwnFrameSize() {
		// level 1.1 (code 22): 3000 MBPS; custom frame size 3 * 256 = 768 MBs
		H264Capability h264 = toRates(22, 3);
		assertEquals(1000, h264.QVGAFPS);      // 3000 / 300 MBs = 10 fps
		assertEquals(909, h264.SIFFPS);        // 3000 / 330 MBs
		assertEquals(500, h264.QVGA_2_FPS);    // two QVGA frames: 3000 / 600 MBs = 5 fps
	}

	@Test
	public void level40OffersFullHd() {
		// level 4.0 (code 85): 8192 MBs, 245760 MBPS, capped at 30 fps
		assertEquals(3000, toRates(85, 0).HD_1920x1080_FPS);
	}
}
