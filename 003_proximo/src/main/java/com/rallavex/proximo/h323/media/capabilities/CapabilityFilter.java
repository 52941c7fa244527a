/*
 * Negotiates the video capability for an H.323 call. It keeps priority-ordered filter tables for
 * audio, people video and content video, and matches them against the remote endpoint's
 * capabilities and the local transmit tables. A single shared instance owns the tables.
 * setPeopleVideoRate and setContentVideoRate overwrite the video bit rates in place, so they must
 * run before RunVideoCapFilter for those rates to count. RunVideoCapFilter splits each remote
 * video capability into per-resolution filters through TransVideoCap2Filters. RunFilter then picks
 * the first match that CompareVideoCap accepts, TransformFilter2Cap turns it back into a codec
 * capability, and RunVideoCapFilter patches that capability with values taken from the remote
 * side.
 */
package com.rallavex.proximo.h323.media.capabilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.PayloadType;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.Resolution;

/**
 * 定义音、视频Capability过滤流程：静态过滤条件列表（按优先级排序）与呼叫时的动态过滤；
 * 动态过滤根据对端Capability、本地发送能力表得到最终协商的Capability
 */

public class CapabilityFilter {

	private static final Logger log = Logger.getLogger(CapabilityFilter.class);
	/**
	 * Capability静态过滤条件
	 */
	public List<AudioFilter> audioFilterList;
	/**
	 * Built with the same codecs as audioFilterList but without bit-rate tiers: every entry has
	 * threshold and capCompare of 0, and it adds G7221_16.
	 */
	public List<AudioFilter> audioLowFilterList;
	/**
	 * Order is priority: RunFilter walks this list from the top and returns on the first match, so
	 * all H264 entries beat all H263 entries, which beat H261.
	 */
	public List<VideoFilter> videoPeopleFilterList;
	/**
	 * Has no H261 entries, and RunFilter's content branch never looks at H261, so H261 cannot be
	 * negotiated for content.
	 */
	public List<VideoFilter> videoContentFilterList;
	/**
	 * Created eagerly and shared. The lists are public and mutable, so a rate set through the
	 * setters stays in place for every later negotiation until it is set again.
	 */
	private static CapabilityFilter instance = new CapabilityFilter();

	public static CapabilityFilter getInstance() {
		return instance;
	}

	/**
	 * Private, so getInstance is the only way to reach the tables.
	 */
	private CapabilityFilter() {

		audioFilterList = new ArrayList<AudioFilter>();
		audioLowFilterList = new ArrayList<AudioFilter>();
		videoPeopleFilterList = new ArrayList<VideoFilter>();
		videoContentFilterList = new ArrayList<VideoFilter>();

		// Entries are grouped into tiers by the fourth argument (1024, 768, 512, 384, 256, 128),
		// and some codecs repeat in several tiers. Every entry in this list passes filterEqual 1,
		// field 0, capCompare 3 and maxRateFiled 4.
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG719_128, 1, 0, 1024, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG719_96, 1, 0, 768, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG719_64, 1, 0, 512, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG719_48, 1, 0, 384, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG7221C_48, 1, 0, 384, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadSiren14_48, 1, 0, 384, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG7221_32, 1, 0, 384, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG728, 1, 0, 384, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG711U, 1, 0, 384, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG711A, 1, 0, 384, 3, 4));

		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG719_32, 1, 0, 256, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG7221C_32, 1, 0, 256, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadSiren14_32, 1, 0, 256, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG722_64, 1, 0, 256, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG7221_32, 1, 0, 256, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG728, 1, 0, 256, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG711U, 1, 0, 256, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG711A, 1, 0, 256, 3, 4));

		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG7221C_24, 1, 0, 128, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadSiren14_24, 1, 0, 128, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG7221_24, 1, 0, 128, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG728, 1, 0, 128, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG722_64, 1, 0, 128, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG711U, 1, 0, 128, 3, 4));
		audioFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG711A, 1, 0, 128, 3, 4));

		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG719_48, 1, 0, 0, 0, 4));
		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG7221C_48, 1, 0, 0, 0, 4));
		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadSiren14_48, 1, 0, 0, 0, 4));
		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG719_32, 1, 0, 0, 0, 4));
		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG7221C_32, 1, 0, 0, 0, 4));
		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG7221_32, 1, 0, 0, 0, 4));
		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadSiren14_32, 1, 0, 0, 0, 4));
		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG7221C_24, 1, 0, 0, 0, 4));
		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadSiren14_24, 1, 0, 0, 0, 4));
		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG7221_24, 1, 0, 0, 0, 4));
		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG728, 1, 0, 0, 0, 4));
		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG722_64, 1, 0, 0, 0, 4));
		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG7221_16, 1, 0, 0, 0, 4));
		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG711U, 1, 0, 0, 0, 4));
		audioLowFilterList.add(new AudioFilter(PayloadType.kAudioPayloadG711A, 1, 0, 0, 0, 4));

		// Bit rates start at 0, and frams 100 means 1 fps in 1/100 fps units. Until
		// setPeopleVideoRate runs, CompareVideoCap accepts only transmit entries with minBitRate
		// <= 0, and then negotiates a max rate of min(0, remote max).
		videoPeopleFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH264, 0, 0, 100, Resolution.MPCEX_FORMAT_VGA));
		videoPeopleFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH264, 0, 0, 100, Resolution.MPCEX_FORMAT_HHRVGA));
		videoPeopleFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH264, 0, 0, 100, Resolution.MPCEX_FORMAT_VGA_DIV_4));
		videoPeopleFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH264, 0, 0, 100, Resolution.MPCEX_FORMAT_CIF));
		videoPeopleFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH264, 0, 0, 100, Resolution.MPCEX_FORMAT_QCIF));
		videoPeopleFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH264, 0, 0, 100, Resolution.MPCEX_FORMAT_SQCIF));

		// For H263 the order is CIF_4 ahead of CIF. H263 has no VGA-family people entries here,
		// although TransVideoCap2Filters can produce them.
		videoPeopleFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH263, 0, 0, 100, Resolution.MPCEX_FORMAT_CIF_4));
		videoPeopleFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH263, 0, 0, 100, Resolution.MPCEX_FORMAT_CIF));
		videoPeopleFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH263, 0, 0, 100, Resolution.MPCEX_FORMAT_QCIF));
		videoPeopleFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH263, 0, 0, 100, Resolution.MPCEX_FORMAT_SQCIF));

		videoPeopleFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH261, 0, 0, 100, Resolution.MPCEX_FORMAT_CIF));
		videoPeopleFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH261, 0, 0, 100, Resolution.MPCEX_FORMAT_QCIF));

		// Content priority puts XGA, SVGA and CIF_4 ahead of VGA, unlike the people list where VGA
		// comes first.
		videoContentFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH264, 0, 0, 100, Resolution.MPCEX_FORMAT_XGA));
		videoContentFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH264, 0, 0, 100, Resolution.MPCEX_FORMAT_SVGA));
		videoContentFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH264, 0, 0, 100, Resolution.MPCEX_FORMAT_CIF_4));
		videoContentFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH264, 0, 0, 100, Resolution.MPCEX_FORMAT_VGA));
		videoContentFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH264, 0, 0, 100, Resolution.MPCEX_FORMAT_CIF));
		videoContentFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH264, 0, 0, 100, Resolution.MPCEX_FORMAT_QCIF));
		videoContentFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH263, 0, 0, 100, Resolution.MPCEX_FORMAT_XGA));
		videoContentFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH263, 0, 0, 100, Resolution.MPCEX_FORMAT_SVGA));
		videoContentFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH263, 0, 0, 100, Resolution.MPCEX_FORMAT_CIF_4));
		videoContentFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH263, 0, 0, 100, Resolution.MPCEX_FORMAT_VGA));
		videoContentFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH263, 0, 0, 100, Resolution.MPCEX_FORMAT_CIF));
		videoContentFilterList.add(new VideoFilter(PayloadType.kVideoPayloadH263, 0, 0, 100, Resolution.MPCEX_FORMAT_QCIF));

	}

	/**
	 * Holds one static audio filter condition. Every field is final and is only stored. Because
	 * the class is an inner, non-static class, an instance needs an enclosing CapabilityFilter.
	 */
	public class AudioFilter {

		public final PayloadType payloadType;
		public final int filterEqual;
		public final int field;
		public final int threshold;
		public final int capCompare;
		public final int maxRateFiled;

		public AudioFilter(PayloadType payloadType, int filterEqual, int field, int threshold, int capCompare,
				int maxRateFiled) {
			this.payloadType = payloadType;
			this.filterEqual = filterEqual;
			this.field = field;
			this.threshold = threshold;
			this.capCompare = capCompare;
			this.maxRateFiled = maxRateFiled;
		}
	}

	/**
	 * Used both for the static local tables and for the remote per-resolution entries built by
	 * TransVideoCap2Filters. The codec, frame rate and resolution are final, while the bit rates
	 * stay writable so the setters can retune the static tables in place.
	 */
	public class VideoFilter {

		public final PayloadType payloadType;
		public int maxBitRate;
		public int minBitRate;
		/**
		 * 帧率，以1/100 fps为单位
		 */
		public final int frams;
		public final Resolution resolution;

		public VideoFilter(PayloadType payloadType, int maxBitRate, int minBitRate, int frams, Resolution resolution) {
			this.payloadType = payloadType;
			this.maxBitRate = maxBitRate;
			this.minBitRate = minBitRate;
			this.frams = frams;
			this.resolution = resolution;
		}
	}

	/*
	 * 将对端视频Capability按分辨率拆分为过滤条件列表；H263非content及H261时只取帧率为3000的分辨率
	 */
	public List<VideoFilter> TransVideoCap2Filters(Capability cap) {
		// Each resolution whose rate passes its test adds one filter. Every filter in the list
		// carries the same MaxBitRate and MinBitRate from the capability, and the list runs from
		// the largest resolution down.
		List<VideoFilter> filterList = new ArrayList<VideoFilter>();
		// The casts below rely on mediaType matching the runtime class. If they disagree, the cast
		// throws ClassCastException.
		if (cap.mediaType == PayloadType.kVideoPayloadH264) {
			H264Capability h264Cap = (H264Capability) cap;

			// Rates are in 1/100 fps, so 3000 here is 30 fps. Any positive H264 rate is accepted.
			if (h264Cap.VGA_10x7_FPS > 0) {
				filterList.add(new VideoFilter(h264Cap.mediaType, h264Cap.MaxBitRate, h264Cap.MinBitRate,
						h264Cap.VGA_10x7_FPS, Resolution.MPCEX_FORMAT_XGA));
			}
			if (h264Cap.VGA_8x6_FPS > 0) {
				filterList.add(new VideoFilter(h264Cap.mediaType, h264Cap.MaxBitRate, h264Cap.MinBitRate,
						h264Cap.VGA_8x6_FPS, Resolution.MPCEX_FORMAT_SVGA));
			}
			if (h264Cap.VGA_6x4_FPS > 0) {
				filterList.add(new VideoFilter(h264Cap.mediaType, h264Cap.MaxBitRate, h264Cap.MinBitRate,
						h264Cap.VGA_6x4_FPS, Resolution.MPCEX_FORMAT_VGA));
			}
			if (h264Cap.CIF4FPS > 0) {
				filterList.add(new VideoFilter(h264Cap.mediaType, h264Cap.MaxBitRate, h264Cap.MinBitRate,
						h264Cap.CIF4FPS, Resolution.MPCEX_FORMAT_CIF_4));
			}
			// SIF4FPS maps to MPCEX_FORMAT_NTSC, and TransformFilter2Cap maps NTSC back to
			// SIF4FPS. The constructor's tables have no NTSC or SIF entry, so these filters match
			// only if such entries are added.
			if (h264Cap.SIF4FPS > 0) {
				filterList.add(new VideoFilter(h264Cap.mediaType, h264Cap.MaxBitRate, h264Cap.MinBitRate,
						h264Cap.SIF4FPS, Resolution.MPCEX_FORMAT_NTSC));
			}

			if (h264Cap.QVGA_2_FPS > 0) {
				filterList.add(new VideoFilter(h264Cap.mediaType, h264Cap.MaxBitRate, h264Cap.MinBitRate,
						h264Cap.QVGA_2_FPS, Resolution.MPCEX_FORMAT_HHRVGA));
			}
			if (h264Cap.CIFFPS > 0) {
				filterList.add(new VideoFilter(h264Cap.mediaType, h264Cap.MaxBitRate, h264Cap.MinBitRate,
						h264Cap.CIFFPS, Resolution.MPCEX_FORMAT_CIF));
			}
			if (h264Cap.SIFFPS > 0) {
				filterList.add(new VideoFilter(h264Cap.mediaType, h264Cap.MaxBitRate, h264Cap.MinBitRate,
						h264Cap.SIFFPS, Resolution.MPCEX_FORMAT_SIF));
			}
			if (h264Cap.QVGAFPS > 0) {
				filterList.add(new VideoFilter(h264Cap.mediaType, h264Cap.MaxBitRate, h264Cap.MinBitRate,
						h264Cap.QVGAFPS, Resolution.MPCEX_FORMAT_VGA_DIV_4));
			}
			if (h264Cap.QCIFFPS > 0) {
				filterList.add(new VideoFilter(h264Cap.mediaType, h264Cap.MaxBitRate, h264Cap.MinBitRate,
						h264Cap.QCIFFPS, Resolution.MPCEX_FORMAT_QCIF));
			}
			if (h264Cap.SQCIFFPS > 0) {
				filterList.add(new VideoFilter(h264Cap.mediaType, h264Cap.MaxBitRate, h264Cap.MinBitRate,
						h264Cap.SQCIFFPS, Resolution.MPCEX_FORMAT_SQCIF));
			}

			// No table built in the constructor uses MPCEX_FORMAT_640_368 or MPCEX_FORMAT_432_240,
			// so these remote filters cannot match unless entries are added.
			if (h264Cap.HD_640x368_FPS > 0) {
				filterList.add(new VideoFilter(h264Cap.mediaType, h264Cap.MaxBitRate, h264Cap.MinBitRate,
						h264Cap.HD_640x368_FPS, Resolution.MPCEX_FORMAT_640_368));
			}

			if (h264Cap.HD_432x240_FPS > 0) {
				filterList.add(new VideoFilter(h264Cap.mediaType, h264Cap.MaxBitRate, h264Cap.MinBitRate,
						h264Cap.HD_432x240_FPS, Resolution.MPCEX_FORMAT_432_240));
			}
		} else if (cap.mediaType == PayloadType.kVideoPayloadH263) {
			H263Capability h263Cap = (H263Capability) cap;
			// With roleLabel 0 a resolution counts only at exactly 3000, so CIFFPS 1500 is
			// dropped. With roleLabel 1 any positive rate counts. Any other roleLabel produces no
			// H263 filters.
			if ((cap.roleLabel == 0 && h263Cap.VGA_10x7_FPS == 3000) || (cap.roleLabel == 1 && h263Cap.VGA_10x7_FPS > 0)) {
				filterList.add(new VideoFilter(h263Cap.mediaType, h263Cap.MaxBitRate, h263Cap.MinBitRate,
						h263Cap.VGA_10x7_FPS, Resolution.MPCEX_FORMAT_XGA));
			}
			if ((cap.roleLabel == 0 && h263Cap.VGA_8x6_FPS == 3000) || (cap.roleLabel == 1 && h263Cap.VGA_8x6_FPS > 0)) {
				filterList.add(new VideoFilter(h263Cap.mediaType, h263Cap.MaxBitRate, h263Cap.MinBitRate,
						h263Cap.VGA_8x6_FPS, Resolution.MPCEX_FORMAT_SVGA));
			}
			if ((cap.roleLabel == 0 && h263Cap.VGA_6x4_FPS == 3000) || (cap.roleLabel == 1 && h263Cap.VGA_6x4_FPS > 0)) {
				filterList.add(new VideoFilter(h263Cap.mediaType, h263Cap.MaxBitRate, h263Cap.MinBitRate, h263Cap.VGA_6x4_FPS, Resolution.MPCEX_FORMAT_VGA));
			}
			if ((cap.roleLabel == 0 && h263Cap.CIF4FPS == 3000) || (cap.roleLabel == 1 && h263Cap.CIF4FPS > 0)) {
				filterList.add(new VideoFilter(h263Cap.mediaType, h263Cap.MaxBitRate, h263Cap.MinBitRate, h263Cap.CIF4FPS, Resolution.MPCEX_FORMAT_CIF_4));
			}
			if ((cap.roleLabel == 0 && h263Cap.SIF4FPS == 3000) || (cap.roleLabel == 1 && h263Cap.SIF4FPS > 0)) {
				filterList.add(new VideoFilter(h263Cap.mediaType, h263Cap.MaxBitRate, h263Cap.MinBitRate, h263Cap.SIF4FPS, Resolution.MPCEX_FORMAT_NTSC));
			}
			if ((cap.roleLabel == 0 && h263Cap.CIFFPS == 3000) || (cap.roleLabel == 1 && h263Cap.CIFFPS > 0)) {
				filterList.add(new VideoFilter(h263Cap.mediaType, h263Cap.MaxBitRate, h263Cap.MinBitRate, h263Cap.CIFFPS, Resolution.MPCEX_FORMAT_CIF));
			}
			if ((cap.roleLabel == 0 && h263Cap.SIFFPS == 3000) || (cap.roleLabel == 1 && h263Cap.SIFFPS > 0)) {
				filterList.add(new VideoFilter(h263Cap.mediaType, h263Cap.MaxBitRate, h263Cap.MinBitRate, h263Cap.SIFFPS, Resolution.MPCEX_FORMAT_SIF));
			}
			if ((cap.roleLabel == 0 && h263Cap.QCIFFPS == 3000) || (cap.roleLabel == 1 && h263Cap.QCIFFPS > 0)) {
				filterList.add(new VideoFilter(h263Cap.mediaType, h263Cap.MaxBitRate, h263Cap.MinBitRate, h263Cap.QCIFFPS, Resolution.MPCEX_FORMAT_QCIF));
			}
			if ((cap.roleLabel == 0 && h263Cap.SQCIFFPS == 3000) || (cap.roleLabel == 1 && h263Cap.SQCIFFPS > 0)) {
				filterList.add(new VideoFilter(h263Cap.mediaType, h263Cap.MaxBitRate, h263Cap.MinBitRate, h263Cap.SQCIFFPS, Resolution.MPCEX_FORMAT_SQCIF));
			}
		} else if (cap.mediaType == PayloadType.kVideoPayloadH261) {
			H261Capability h261Cap = (H261Capability) cap;
			// H261 needs exactly 3000 whatever the roleLabel is, so a remote CIF at 1500 yields an
			// empty list.
			if (h261Cap.CIFFPS == 3000) {
				filterList.add(new VideoFilter(h261Cap.mediaType, h261Cap.MaxBitRate, h261Cap.MinBitRate, h261Cap.CIFFPS, Resolution.MPCEX_FORMAT_CIF));
			}
			if (h261Cap.QCIFFPS == 3000) {
				filterList.add(new VideoFilter(h261Cap.mediaType, h261Cap.MaxBitRate, h261Cap.MinBitRate, h261Cap.QCIFFPS, Resolution.MPCEX_FORMAT_QCIF));
			}
		} else {
			// An unrecognised type returns an empty list. The message goes to standard output, not
			// to the logger.
			System.out.println("TransformCap2Set: receive wrong capability");
		}
		return filterList;
	}

	/**
	 * Setting max and min to the same rate means CompareVideoCap accepts a transmit entry only if
	 * that rate lies inside the entry's range. For example, rate 768 passes an entry of 64..1024
	 * and fails one of 64..512.
	 */
	public void setPeopleVideoRate(int rate) {
		for (VideoFilter filter : videoPeopleFilterList) {
			filter.maxBitRate = rate;
			filter.minBitRate = rate;
		}
	}

	/**
	 * Same rule as setPeopleVideoRate, applied to the content table that RunFilter uses once any
	 * remote video capability has a non-zero roleLabel.
	 */
	public void setContentVideoRate(int rate) {
		for (VideoFilter filter : videoContentFilterList) {
			filter.maxBitRate = rate;
			filter.minBitRate = rate;
		}
	}

	/**
	 * Scans every remote capability, negotiates one video capability and returns it, or null if
	 * nothing matched. For each codec the last capability in remoteCapList replaces the earlier
	 * filter list, while annexes keeps the first non-zero value seen.
	 */
	public Capability RunVideoCapFilter(List<Capability> remoteCapList, VideoCapsTables localCapsTables) {
		List<VideoFilter> h264FilterList = null;
		List<VideoFilter> h263FilterList = null;
		List<VideoFilter> h261FilterList = null;
		boolean h264Exist = false;
		boolean h263Exist = false;
		boolean h261Exist = false;
		boolean isContent = false;
		int SARSupported = 0;
		int QCIFFPS = 0;
		int CIFFPS = 0;
		int CIF4FPS = 0;
		int annexes = 0;

		VideoTxCap videoCapMatched = null;

		for (Capability capability : remoteCapList) {

			if (capability.mediaType == PayloadType.kVideoPayloadH264) {
				// One non-zero roleLabel from any codec switches the whole negotiation to the
				// content tables, even if people capabilities are also present.
				if (capability.roleLabel != 0) {
					isContent = true;
				}
				h264Exist = true;
				// If several H264 capabilities appear, the last one decides SARSupported.
				SARSupported = ((H264Capability) capability).SARSupported;
				h264FilterList = TransVideoCap2Filters(capability);

			}

			if (capability.mediaType == PayloadType.kVideoPayloadH263) {
				H263Capability cap_t = (H263Capability) capability;
				if (capability.roleLabel != 0) {
					isContent = true;
				}
				// 只保留第一个非0的annexes
				if (annexes == 0) {
					annexes = cap_t.annexes;
				}
				h263Exist = true;
				// QCIFFPS and CIFFPS are shared with the H261 branch. Whichever of H263 or H261
				// appears last in remoteCapList supplies them, even when the match is of the other
				// codec.
				QCIFFPS = cap_t.QCIFFPS;
				CIFFPS = cap_t.CIFFPS;
				CIF4FPS = cap_t.CIF4FPS;
				h263FilterList = TransVideoCap2Filters(capability);

			}

			if (capability.mediaType == PayloadType.kVideoPayloadH261) {
				H261Capability cap_t = (H261Capability) capability;
				if (capability.roleLabel != 0) {
					isContent = true;
				}
				h261Exist = true;
				QCIFFPS = cap_t.QCIFFPS;
				CIFFPS = cap_t.CIFFPS;
				h261FilterList = TransVideoCap2Filters(capability);

			}

		}

		// A false flag or a null list skips that codec. A list that exists but is empty never
		// produces a match.
		videoCapMatched = RunFilter(localCapsTables, h264FilterList, h263FilterList, h261FilterList, h264Exist,
				h263Exist, h261Exist, isContent);
		if (videoCapMatched != null) {
			log.info("CapsNegotiation result: cap Name=" + videoCapMatched.payloadType + ";resolution="
					+ videoCapMatched.resolution + ";frameRate=" + videoCapMatched.frameRate + ";isConntent=" + isContent);
		}else{
			log.warn("cap Matched is null!");
		}

		Capability capRte = null;

		if (videoCapMatched != null) {
			// The capability is built from the matched transmit entry, so only one resolution's
			// rate is set before the patching below.
			capRte = TransformFilter2Cap(videoCapMatched);
			if (isContent) {
				// People results keep whatever roleLabel a new capability starts with.
				capRte.roleLabel = 1;
			}

			if (capRte instanceof H264Capability) {
				((H264Capability) capRte).SARSupported = SARSupported;
			} else if (capRte instanceof H263Capability) {
				H263Capability capRteH263 = (H263Capability) capRte;
				capRteH263.annexes = annexes;
				// A higher matched resolution also advertises the lower ones. For an XGA match,
				// the remote QCIF, CIF and CIF4 rates are copied and SVGA and VGA are set to 3000
				// (30 fps). For a CIF match only QCIF is copied. The copied values come from the
				// last H263 or H261 capability seen, so they may be 0.
				if (capRteH263.VGA_10x7_FPS > 0) {
					capRteH263.QCIFFPS = QCIFFPS;
					capRteH263.CIFFPS = CIFFPS;
					capRteH263.CIF4FPS = CIF4FPS;
					capRteH263.VGA_8x6_FPS = 3000;
					capRteH263.VGA_6x4_FPS = 3000;
				} else if (capRteH263.VGA_8x6_FPS > 0) {
					capRteH263.QCIFFPS = QCIFFPS;
					capRteH263.CIFFPS = CIFFPS;
					capRteH263.CIF4FPS = CIF4FPS;
					capRteH263.VGA_6x4_FPS = 3000;
				} else if (capRteH263.VGA_6x4_FPS > 0) {
					capRteH263.QCIFFPS = QCIFFPS;
					capRteH263.CIFFPS = CIFFPS;
					capRteH263.CIF4FPS = CIF4FPS;
				} else if (capRteH263.CIF4FPS > 0) {
					capRteH263.QCIFFPS = QCIFFPS;
					capRteH263.CIFFPS = CIFFPS;
				} else if (capRteH263.CIFFPS > 0) {
					capRteH263.QCIFFPS = QCIFFPS;
				}
			} else if (capRte instanceof H261Capability) {
				H261Capability capRteH261 = (H261Capability) capRte;
				// A CIF match also advertises the remote QCIF rate. A QCIF match is left
				// unchanged.
				if (capRteH261.CIFFPS > 0) {
					capRteH261.QCIFFPS = QCIFFPS;
				}
			}
		}
		// Null when no combination matched, which the log call above has already warned about.
		return capRte;

	}

	/**
	 * The loops nest as local filter (priority order), then local transmit entry, then remote
	 * filter, and the first non-null CompareVideoCap result is returned at once. The local
	 * priority list therefore picks the codec and resolution, and the transmit table order decides
	 * which entry supplies the rates.
	 */
	private VideoTxCap RunFilter(VideoCapsTables localCapsTables, List<VideoFilter> h264FilterList,
			List<VideoFilter> h263FilterList, List<VideoFilter> h261FilterList, boolean h264Exist, boolean h263Exist,
			boolean h261Exist, boolean isContent) {

		VideoTxCap videoCapMatched = null;

		if (!isContent) {
			for (VideoFilter filter : this.videoPeopleFilterList) {
				if (filter.payloadType == PayloadType.kVideoPayloadH264) {
					// The flag and the list are set together in RunVideoCapFilter, so a true flag
					// means a list exists. That list can still be empty, for example when an H261
					// rate is not exactly 3000.
					if (h264Exist) {
						for (VideoTxCap cap : localCapsTables.h264PeopleTxTable) {
							if (h264FilterList != null) {
								for (VideoFilter remoteFilter : h264FilterList) {
									videoCapMatched = this.CompareVideoCap(filter, remoteFilter, cap, isContent);
									if (videoCapMatched != null) {
										return videoCapMatched;
									}
								}
							}
						}
					}

				}

				if (filter.payloadType == PayloadType.kVideoPayloadH263) {
					if (h263Exist) {
						for (VideoTxCap cap : localCapsTables.h263PeopleTxTable) {
							if (h263FilterList != null) {
								for (VideoFilter remoteFilter : h263FilterList) {
									videoCapMatched = this.CompareVideoCap(filter, remoteFilter, cap, isContent);
									if (videoCapMatched != null) {
										return videoCapMatched;
									}
								}
							}
						}
					}

				}
				if (filter.payloadType == PayloadType.kVideoPayloadH261) {
					if (h261Exist) {
						for (VideoTxCap cap : localCapsTables.h261PeopleTxTable) {
							if (h261FilterList != null) {
								for (VideoFilter remoteFilter : h261FilterList) {
									videoCapMatched = this.CompareVideoCap(filter, remoteFilter, cap, isContent);
									if (videoCapMatched != null) {
										return videoCapMatched;
									}
								}
							}
						}
					}

				}

			}

		} else {
			// Only H264 and H263 are tried for content, each against its content transmit table.
			for (VideoFilter filter : this.videoContentFilterList) {
				if (filter.payloadType == PayloadType.kVideoPayloadH264) {
					if (h264Exist) {
						for (VideoTxCap cap : localCapsTables.h264ContentTxTable) {
							if (h264FilterList != null) {
								for (VideoFilter remoteFilter : h264FilterList) {
									videoCapMatched = this.CompareVideoCap(filter, remoteFilter, cap, isContent);
									if (videoCapMatched != null) {
										return videoCapMatched;
									}
								}
							}
						}
					}

				}
				if (filter.payloadType == PayloadType.kVideoPayloadH263) {
					if (h263Exist) {
						for (VideoTxCap cap : localCapsTables.h263ContentTxTable) {
							if (h263FilterList != null) {
								for (VideoFilter remoteFilter : h263FilterList) {
									videoCapMatched = this.CompareVideoCap(filter, remoteFilter, cap, isContent);
									if (videoCapMatched != null) {
										return videoCapMatched;
									}
								}
							}
						}
					}

				}

			}
		}
		return videoCapMatched;
	}

	/*
	 * 分辨率一致且码率、帧率满足本地与对端过滤条件时，返回取较小码率与帧率的发送能力，否则返回null；content不比较帧率
	 */
	private VideoTxCap CompareVideoCap(VideoFilter localFilter, VideoFilter remoteFilter, VideoTxCap videoTxCap,
			boolean isContent) {
		// All three parties must share one resolution. Example: local max=min=768, remote 64..1024
		// at 3000, and a transmit entry of 64..2048 at 3000. Max 2048 >= 768 and >= 1024, min 64
		// <= 768 and <= 64, and the rate 3000 >= 100 and >= 3000, so the result is max=min=768 at
		// 3000. For content the rate check is skipped, but the result still takes the smaller of
		// the transmit and remote rates.
		VideoTxCap newVideoTxCap = null;
		int txMaxBitRate = 0;
		int txMinBitRate = 0;
		if (videoTxCap.resolution == localFilter.resolution && videoTxCap.resolution == remoteFilter.resolution) {
			if (videoTxCap.maxBitRate >= localFilter.maxBitRate && videoTxCap.maxBitRate >= remoteFilter.maxBitRate) {
				if ((videoTxCap.minBitRate <= localFilter.minBitRate
						&& videoTxCap.minBitRate <= remoteFilter.minBitRate)) {
					if (isContent
							|| (videoTxCap.frameRate >= localFilter.frams && videoTxCap.frameRate >= remoteFilter.frams)) {
						txMaxBitRate = Math.min(localFilter.maxBitRate, remoteFilter.maxBitRate);
						// The min is forced equal to the max, so the negotiated capability always
						// carries a single fixed rate. The local filter's frams is used only in
						// the check above and never in the result.
						txMinBitRate = txMaxBitRate;
						int frameRate = Math.min(videoTxCap.frameRate, remoteFilter.frams);
						newVideoTxCap = new VideoTxCap(videoTxCap.payloadType, txMaxBitRate, txMinBitRate,
								videoTxCap.resolution, frameRate);
					}
				}
			}
		}
		return newVideoTxCap;
	}

	/**
	 * Sets only the rate field that matches the resolution. H264 and H263 also fill resolution and
	 * a whole-fps frameRate, while H261 leaves both unset. Any other payload prints a message and
	 * returns null.
	 */
	private Capability TransformFilter2Cap(VideoTxCap filter) {
		if (filter.payloadType == PayloadType.kVideoPayloadH264) {
			H264Capability h264Cap = new H264Capability();
			h264Cap.MaxBitRate = filter.maxBitRate;
			h264Cap.MinBitRate = filter.minBitRate;
			if (filter.resolution == Resolution.MPCEX_FORMAT_XGA) {
				h264Cap.VGA_10x7_FPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_SVGA) {
				h264Cap.VGA_8x6_FPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_VGA) {
				h264Cap.VGA_6x4_FPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_CIF_4) {
				h264Cap.CIF4FPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_NTSC) {
				h264Cap.SIF4FPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_CIF) {
				h264Cap.CIFFPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_SIF) {
				h264Cap.SIFFPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_HHRVGA) {
				h264Cap.QVGA_2_FPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_VGA_DIV_4) {
				h264Cap.QVGAFPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_QCIF) {
				h264Cap.QCIFFPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_SQCIF) {
				h264Cap.SQCIFFPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_640_368) {
				h264Cap.HD_640x368_FPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_432_240) {
				h264Cap.HD_432x240_FPS = filter.frameRate;
			}
			h264Cap.resolution = filter.resolution;
			// Integer division truncates: 3000 becomes 30, and 2997 becomes 29.
			h264Cap.frameRate = filter.frameRate / 100;

			return h264Cap;

		} else if (filter.payloadType == PayloadType.kVideoPayloadH263) {
			H263Capability h263Cap = new H263Capability();
			h263Cap.MaxBitRate = filter.maxBitRate;
			h263Cap.MinBitRate = filter.minBitRate;
			// H263 has no branch for MPCEX_FORMAT_HHRVGA, MPCEX_FORMAT_VGA_DIV_4 or the two HD
			// formats, so such a resolution leaves every rate field at its default.
			if (filter.resolution == Resolution.MPCEX_FORMAT_XGA) {
				h263Cap.VGA_10x7_FPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_SVGA) {
				h263Cap.VGA_8x6_FPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_VGA) {
				h263Cap.VGA_6x4_FPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_CIF_4) {
				h263Cap.CIF4FPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_NTSC) {
				h263Cap.SIF4FPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_CIF) {
				h263Cap.CIFFPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_SIF) {
				h263Cap.SIFFPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_QCIF) {
				h263Cap.QCIFFPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_SQCIF) {
				h263Cap.SQCIFFPS = filter.frameRate;
			}
			h263Cap.resolution = filter.resolution;
			h263Cap.frameRate = filter.frameRate / 100;
			return h263Cap;

		} else if (filter.payloadType == PayloadType.kVideoPayloadH261) {
			H261Capability h261Cap = new H261Capability();
			h261Cap.MaxBitRate = filter.maxBitRate;
			h261Cap.MinBitRate = filter.minBitRate;
			// Only CIF and QCIF are mapped, matching the two resolutions TransVideoCap2Filters
			// produces for H261.
			if (filter.resolution == Resolution.MPCEX_FORMAT_CIF) {
				h261Cap.CIFFPS = filter.frameRate;
			} else if (filter.resolution == Resolution.MPCEX_FORMAT_QCIF) {
				h261Cap.QCIFFPS = filter.frameRate;
			}

			return h261Cap;

		} else {
			System.out.println("receive wrong capability filter");
		}
		return null;

	}
}
