/*
 * Drives CapabilityManager's negotiation in the order a caller uses: getLocalRxCaps, then
 * mergeCapability on a remote CapsSet, then CapsSetNegotiation at a call rate. Helper factories
 * build the remote sets, and each test checks which audio, people video, content video and FECC
 * capabilities come out, in what order and at what rates. Further tests cover refusal of
 * mismatched capabilities, list comparison for renegotiation, and the per-rate audio and content
 * tables.
 */
package com.rallavex.proximo.h323.media;

import static com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.PayloadType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rallavex.proximo.h323.media.capabilities.AudioCapability;
import com.rallavex.proximo.h323.media.capabilities.Capability;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.PayloadType;
import com.rallavex.proximo.h323.media.capabilities.CapsSet;
import com.rallavex.proximo.h323.media.capabilities.H224Capability;
import com.rallavex.proximo.h323.media.capabilities.H261Capability;
import com.rallavex.proximo.h323.media.capabilities.H264Capability;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Negotiation as H323StackEventPublisher runs it on a remote capability set: merge, then negotiate. */
public class CapabilityNegotiationTest {

	private final CapabilityManager cm = CapabilityManager.getInstance();

	/**
	 * Both bit-rate bounds are set to 1920. Role 0 gets a CIF rate of 3000 and any other role gets
	 * a VGA_10x7 rate of 400; these rates are in hundredths of a frame per second, so 30 and 4
	 * fps.
	 */
	private static H264Capability h264(int role, int profile) {
		H264Capability c = new H264Capability();
		c.MaxBitRate = c.MinBitRate = 1920;
		c.roleLabel = role;
		c.profile = profile;
		if (role == 0) c.CIFFPS = 3000; else c.VGA_10x7_FPS = 400;
		return c;
	}

	/**
	 * Adds one AudioCapability per payload, in the order given, each with rates 64/64 and 20 as
	 * its last argument. The video, content and H.224 fields keep their CapsSet defaults.
	 */
	private static CapsSet remote(PayloadType... audio) {
		CapsSet caps = new CapsSet();
		for (PayloadType p : audio) caps.audioList.add(new AudioCapability(p, 64, 64, 20));
		return caps;
	}

	/**
	 * getLocalRxCaps is called first and its return value is ignored. The merged set is then
	 * negotiated at the given rate.
	 */
	private List<Capability> negotiate(CapsSet remote, int rate) {
		cm.getLocalRxCaps();
		return cm.CapsSetNegotiation(cm.mergeCapability(remote), rate);
	}

	@Test
	public void picksCommonAudioVideoContentAndFecc() {
		CapsSet remote = remote(kAudioPayloadG722_64, kAudioPayloadG711U);
		remote.peopleVideoList.add(h264(0, 1));
		remote.contentVideoList.add(h264(1, 1));
		remote.isSupportH239 = true;
		remote.h224Cap.AnnexQ = true;
		remote.h224Cap.MaxBitRate = 10;

		// At 512 four entries come back: audio, people video, content video and FECC, in that
		// order. People video is offered at 1920 but returned at 512, and the H.224 rate of 10
		// comes back as 5.
		List<Capability> result = negotiate(remote, 512);

		assertEquals(4, result.size());
		// G711U is chosen although the remote lists G722_64 first, so the remote order alone does
		// not decide.
		assertEquals(kAudioPayloadG711U, result.get(0).mediaType);
		H264Capability people = (H264Capability) result.get(1);
		assertEquals(0, people.roleLabel);
		assertEquals(3000, people.CIFFPS);
		assertEquals(512, people.MaxBitRate);
		H264Capability content = (H264Capability) result.get(2);
		assertEquals(1, content.roleLabel);
		assertEquals(400, content.VGA_10x7_FPS);
		H224Capability fecc = (H224Capability) result.get(3);
		// The remote set only AnnexQ; the result keeps AnnexQ and has HDLC frame tunnelling off.
		assertTrue(fecc.AnnexQ && !fecc.hdlcFrameTunnelling);
		assertEquals(5, fecc.MaxBitRate);
	}

	@Test
	public void lowRateIsAudioOnlyFromTheLowList() {
		CapsSet remote = remote(kAudioPayloadG711U, kAudioPayloadG722_64);
		remote.peopleVideoList.add(h264(0, 1));

		// At 64 a single audio entry comes back and no video, although H.264 was offered. Here
		// G722_64 wins over the G711U listed first, the reverse of the 512 case.
		List<Capability> result = negotiate(remote, 64);

		assertEquals(1, result.size());
		assertEquals(kAudioPayloadG722_64, result.get(0).mediaType);
	}

	@Test
	public void refusesWhatDoesNotMatch() {
		CapsSet remote = remote(kAudioPayloadG7231);
		remote.peopleVideoList.add(h264(0, 8));           // other H.264 profile
		H261Capability h261 = new H261Capability();
		h261.MaxBitRate = h261.MinBitRate = 1920;
		h261.CIFFPS = 1500;                               // H.261 counts only at 30 fps
		remote.peopleVideoList.add(h261);
		remote.contentVideoList.add(h264(1, 1));          // no H.239 on the remote side

		// Every remote entry fails here: G7231 audio, H.264 profile 8, H.261 at 15 fps, and
		// content video without isSupportH239, so the result is empty. Separately, CapsSetParser
		// returns null for an empty list with a null second argument.
		assertTrue(negotiate(remote, 1024).isEmpty());
		assertNull(cm.CapsSetParser(new ArrayList<>(), null));
	}

	@Test
	public void renegotiationReportsChangedAndDroppedCaps() {
		AudioCapability audio = new AudioCapability(kAudioPayloadG711U, 64, 64, 40);
		H264Capability video = h264(0, 1);
		H264Capability newVideo = h264(0, 1);
		newVideo.CIFFPS = 1500;
		List<Capability> closed = new ArrayList<>();

		// The returned list holds newVideo, which matches the old video except that its CIF rate
		// drops from 3000 to 1500. closed collects the old audio, which the new list lacks.
		List<Capability> changed = cm.CompareCapsList(Arrays.asList(audio, video), Arrays.<Capability>asList(newVideo), closed);

		assertEquals(Arrays.<Capability>asList(newVideo), changed);
		assertEquals(Arrays.<Capability>asList(audio), closed);
		CapsSet same = remote(kAudioPayloadG711U);
		// Two separately built sets with equal audio compare true, so CompareCaps looks at
		// contents rather than identity; a different payload makes it false.
		assertTrue(cm.CompareCaps(same, remote(kAudioPayloadG711U)));
		assertTrue(!cm.CompareCaps(same, remote(kAudioPayloadG711A)));
	}

	@Test
	public void rateTablesForAudioAndContent() {
		// CheckAudioRate depends on the call rate set just before: G719_128 passes at 2000 but not
		// at 512, while G711U passes at 64. getContentRate maps 1000 to 256 and 5000 to 0.
		cm.setCallRate(2000);
		assertTrue(cm.CheckAudioRate(new AudioCapability(kAudioPayloadG719_128, 128, 128, 2)));
		cm.setCallRate(512);
		assertTrue(!cm.CheckAudioRate(new AudioCapability(kAudioPayloadG719_128, 128, 128, 2)));
		cm.setCallRate(64);
		assertTrue(cm.CheckAudioRate(new AudioCapability(kAudioPayloadG711U, 64, 64, 40)));
		assertEquals(256, cm.getContentRate(1000));
		assertEquals(0, cm.getContentRate(5000));
	}
}
