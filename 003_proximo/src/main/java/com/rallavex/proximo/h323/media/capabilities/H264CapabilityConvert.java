/*
 * Converts H.264 video capabilities between two forms: an H.241 form with a level code plus custom
 * frame-size, macroblock-rate and bit-rate limits, and a form that lists a frame rate for each
 * resolution. h241ToH264ResCap rescales the custom limits, maps the H.241 level code to an H.264
 * level, and then derives per-resolution rates. h264ResToH241Cap works in the other direction: it
 * picks the largest advertised resolution, chooses the highest level that fits, keeps only the
 * limits that exceed that level, and scales them down. Both paths write their results into the
 * objects passed in and read one shared level table.
 */
package com.rallavex.proximo.h323.media.capabilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class H264CapabilityConvert
{
	private static final Logger log = Logger.getLogger(H264CapabilityConvert.class);	
	/**
	 * Custom limits in the H.241 form are stored in units of these multipliers: incoming values
	 * are multiplied by them, and outgoing values are divided by them and rounded up. For example,
	 * a customMaxFS of 6 means 1536 macroblocks.
	 */
	private final int BR_MULTIPLIER = 30;
	private final int FS_MULTIPLIER = 256;
	private final int MBPS_MULTIPLIER = 500;
	/**
	 * Both searches walk this table from the end toward the start and take the first row that
	 * matches, so the rows must stay in ascending level order.
	 */
	private List<H264LevelDefinition> H264DefinitionList;
	/**
	 * One level row: the H.264 level number, its H.241 code, and the maximum bit rate, frame size
	 * in macroblocks and macroblocks per second for that level.
	 */
	private class H264LevelDefinition
	{
		public final int level;
		public final int h241Level;
		public final int maxBR;
		public final int maxFS;
		public final int maxMBPS;
		public H264LevelDefinition(int level,int h241Level,int maxBR,int maxFS,int maxMBPS)
		{
			this.level = level;
			this.h241Level = h241Level;
			this.maxBR = maxBR;
			this.maxFS = maxFS;
			this.maxMBPS = maxMBPS;
		}
	}
	/**
	 * Fills the table from level 10 up to level 51. The H.241 codes start at 15 and rise by 7 per
	 * row.
	 */
	public H264CapabilityConvert()
	{
		H264DefinitionList = new ArrayList<H264LevelDefinition>();
		H264DefinitionList.add(new H264LevelDefinition(10, 15, 64, 99, 1485));
		H264DefinitionList.add(new H264LevelDefinition(11, 22, 192, 396, 3000));
		H264DefinitionList.add(new H264LevelDefinition(12, 29, 384, 396, 6000));
		H264DefinitionList.add(new H264LevelDefinition(13, 36, 768, 396, 11880));
		H264DefinitionList.add(new H264LevelDefinition(20, 43, 2000, 396, 11880));
		H264DefinitionList.add(new H264LevelDefinition(21, 50, 4000, 792, 19800));
		H264DefinitionList.add(new H264LevelDefinition(22, 57, 4096, 1620, 20250));
		H264DefinitionList.add(new H264LevelDefinition(30, 64, 10000, 1620, 40500));
		H264DefinitionList.add(new H264LevelDefinition(31, 71, 14000, 3600, 108000));
		H264DefinitionList.add(new H264LevelDefinition(32, 78, 20000, 5120, 216000));
		H264DefinitionList.add(new H264LevelDefinition(40, 85, 20000, 8192, 245760));
		H264DefinitionList.add(new H264LevelDefinition(41, 92, 50000, 8192, 245760));
		H264DefinitionList.add(new H264LevelDefinition(42, 99, 50000, 8704, 522240));
		H264DefinitionList.add(new H264LevelDefinition(50, 106, 135000, 22080, 589824));
		H264DefinitionList.add(new H264LevelDefinition(51, 113, 240000, 36864, 983040));
	}

	/**
	 * h241Cap is changed in place: its custom fields are scaled up and its level is replaced.
	 * Passing the same object through twice would scale the values twice.
	 */
	public void h241ToH264ResCap
		(H241Capability h241Cap, H264Capability h264Cap, ManufCapability  manufCap)		
	{
		//a failed level lookup is only reported; the conversion continues either way
		if(h241ToH264Cap(h241Cap) != 0) 
			System.out.print("h241ToH264ResCap: warning: h241ToH264Cap() failed\n");

		h264LevelToResCap(h241Cap, h264Cap, manufCap);
	} 

	/**
	 * The level and custom limits are chosen in full units first, and only then scaled down and
	 * mapped to an H.241 code. A maxBrCpb of 0 means MaxBitRate is used instead.
	 */
	public void h264ResToH241Cap
		(H264Capability h264Cap, H241Capability h241Cap, int maxBrCpb)		
	{
		h264ResToLevelCap(h264Cap, h241Cap, maxBrCpb);
		h264ToH241Cap(h241Cap);
	}

	/**
	 * Takes the highest row whose H.241 code is at or below the given code, so a code that falls
	 * between two rows rounds down; for example, 70 maps to level 30. A code below 15 returns -1
	 * and leaves the level unchanged.
	 */
	private int h241ToH264Cap(H241Capability h241Cap)
	{
		// Scaling happens before the level lookup and takes place even when the lookup fails.
		h241Cap.customMaxFS      *= FS_MULTIPLIER;
		h241Cap.customMaxMBPS    *= MBPS_MULTIPLIER;
		h241Cap.customMaxBRandCPB*= BR_MULTIPLIER;
		int i = 0;
		for (i = H264DefinitionList.size()-1; i >=0; i--)
		{
			if (h241Cap.level >= H264DefinitionList.get(i).h241Level)
			{
				h241Cap.level = H264DefinitionList.get(i).level;
				return 0;
			}
		}
		return -1;
	}

	private void h264ResToLevelCap
		(H264Capability h264Cap, H241Capability h241Cap, int maxBrCpb)
	{
		int maxFS   = 0;
		int maxMBPS = 0;

		if(h241Cap == null || h264Cap == null)
			System.out.print("h264ResToLevelCap null pointer passed in\n");

		h241Cap.MaxBitRate		= h264Cap.MaxBitRate;
		h241Cap.MinBitRate		= h264Cap.MinBitRate;
		h241Cap.roleLabel		= h264Cap.roleLabel;
		h241Cap.cryptoAlg		= h264Cap.cryptoAlg;
		h241Cap.mediaType		= h264Cap.mediaType;
		h241Cap.MaxNalUnitSize	= h264Cap.MaxNalUnitSize;
		h241Cap.SARSupported	= h264Cap.SARSupported;
		h241Cap.profile			= h264Cap.profile;
		int found = 0;

		if (maxBrCpb == 0)
			maxBrCpb = h241Cap.MaxBitRate;

		// frame size in 16x16 macroblocks of the largest supported resolution
		if (h264Cap.HD_1920x1080_FPS != 0)
		{
			found	= 1;
			maxFS	= 1920*1088/(16*16);
			maxMBPS	= maxFS * h264Cap.HD_1920x1080_FPS/100;
		}
		else if (h264Cap.HD_1440x1080_FPS != 0)
		{
			found	= 1;
			maxFS	= 1440*1080/(16*16);
			maxMBPS	= maxFS*h264Cap.HD_1440x1080_FPS/100;
		}
		else if (h264Cap.VGA_12x10_FPS != 0)
		{
			found	= 1;
			maxFS	= 1280*1024/(16*16);
			maxMBPS	= maxFS*h264Cap.VGA_12x10_FPS/100;
		}
		else if (h264Cap.HD_1280x720_FPS != 0)
		{
			found	= 1;
			maxFS	= 1280*720/(16*16);
			maxMBPS	= maxFS*h264Cap.HD_1280x720_FPS/100;
		}
		else if (h264Cap.VGA_10x7_FPS != 0)
		{
			found	= 1;
			maxFS	= 1024*768/(16*16);
			maxMBPS	= maxFS*h264Cap.VGA_10x7_FPS/100;
		}
		else if (h264Cap.HD_960x720_FPS != 0)
		{
			found	= 1;
			maxFS	= 960*720/(16*16);
			maxMBPS	= maxFS*h264Cap.HD_960x720_FPS/100;
		}
		else if (h264Cap.VGA_8x6_FPS != 0)
		{
			found	= 1;
			maxFS	= 800*600/(16*16);
			maxMBPS	= maxFS*h264Cap.VGA_8x6_FPS/100;
		}
		else if (h264Cap.CIF4FPS != 0)
		{
			found	= 1;
			maxFS	= 704*576/(16*16);
			maxMBPS	= maxFS*h264Cap.CIF4FPS/100;
		}
		else if (h264Cap.SIF4FPS != 0)
		{
			found	= 1;
			maxFS	= 704*480/(16*16);
			maxMBPS	= maxFS*h264Cap.SIF4FPS/100;
		}
		else if (h264Cap.VGA_6x4_FPS != 0)
		{
			found	= 1;
			maxFS	= 640*480/(16*16);
			maxMBPS	= maxFS*h264Cap.VGA_6x4_FPS/100;
		}
		else if (h264Cap.HD_640x368_FPS != 0)
		{
			found	= 1;
			maxFS	= 640*360/(16*16);
			maxMBPS	= maxFS*h264Cap.HD_640x368_FPS/100;
		}
		else if (h264Cap.QVGA_2_FPS != 0)
		{
			found	= 1;
			maxFS	= 320*240/(16*16);
			// Only the macroblock rate uses twice the 300-macroblock frame size; maxFS stays at
			// 300.
			maxMBPS	= (maxFS*2)*h264Cap.QVGA_2_FPS/100;
		}
		else if (h264Cap.HD_432x240_FPS != 0)
		{
			found	= 1;
			maxFS	= 432*240/(16*16);
			maxMBPS	= maxFS*h264Cap.HD_432x240_FPS/100;
		}
		else if (h264Cap.CIFFPS != 0)
		{
			found	= 1;
			maxFS	= 352*288/(16*16);
			maxMBPS	= maxFS*h264Cap.CIFFPS/100;
		}
		else if (h264Cap.SIFFPS != 0)
		{
			found	= 1;
			maxFS	= 352*240/(16*16);
			maxMBPS	= maxFS*h264Cap.SIFFPS/100;
		}
		else if (h264Cap.QVGAFPS != 0)
		{
			found	= 1;
			maxFS	= 320*240/(16*16);
			maxMBPS	= maxFS*h264Cap.QVGAFPS/100;
		}
		else if (h264Cap.QCIFFPS != 0)
		{
			found	= 1;
			maxFS	= 176*144/(16*16);
			maxMBPS	= maxFS*h264Cap.QCIFFPS/100;
		}
		else if (h264Cap.SQCIFFPS != 0)
		{
			found	= 1;
			maxFS	= 25;
			maxMBPS	= 48*h264Cap.SQCIFFPS/100;
		}

		int i = 0;
		int level = 0;
		// Takes the highest level whose three maxima are all at or below the computed values, then
		// zeroes each value the level already covers, so only limits beyond the level are
		// signalled. For example, with 3600 and 108000 and a bit rate of 4000, rows 31, 30 and 22
		// fail on bit rate and row 21 passes. That gives level 21, keeps 3600 and 108000 as custom
		// limits, and zeroes the bit rate. If no row passes, the level stays at the lowest row and
		// all values are kept.
		if (found == 1)
		{
			level = H264DefinitionList.get(0).level;
			for (i = H264DefinitionList.size()-1; i >=0; i--)
			{
				if ((H264DefinitionList.get(i).maxFS   <= maxFS) && 
						(H264DefinitionList.get(i).maxMBPS <= maxMBPS) &&
						(H264DefinitionList.get(i).maxBR   <= maxBrCpb))
				{
					level = H264DefinitionList.get(i).level;

					if (maxFS <= H264DefinitionList.get(i).maxFS)
						maxFS = 0;
					if (maxMBPS <= H264DefinitionList.get(i).maxMBPS)
						maxMBPS = 0;
					if (maxBrCpb <= H264DefinitionList.get(i).maxBR)
						maxBrCpb = 0;

					break;
				}
			}
		}
		else
		{
			// With no resolution advertised the level stays 0, and all three custom limits go out
			// as 0.
			maxBrCpb = 0;
		}
		h241Cap.level               = level;
		h241Cap.customMaxFS         = maxFS;
		h241Cap.customMaxMBPS       = maxMBPS;
		h241Cap.customMaxBRandCPB   = maxBrCpb;
	}

	/**
	 * Rounding up keeps a signalled limit from falling below the real value: 3600/256 becomes 15,
	 * not 14. The level is mapped by exact match only, so a level of 0 or any level not in the
	 * table stays unchanged.
	 */
	private void h264ToH241Cap(H241Capability  h241Cap)
	{
		h241Cap.customMaxFS      = DIVIDE_RND_UP(h241Cap.customMaxFS     , FS_MULTIPLIER);
		h241Cap.customMaxMBPS    = DIVIDE_RND_UP(h241Cap.customMaxMBPS   , MBPS_MULTIPLIER);
		h241Cap.customMaxBRandCPB= DIVIDE_RND_UP(h241Cap.customMaxBRandCPB,BR_MULTIPLIER);

		for (H264LevelDefinition h264Level: H264DefinitionList)
		{
			if (h241Cap.level == h264Level.level)
			{
				h241Cap.level = h264Level.h241Level;
				break;
			}
		}
	}

	/**
	 * Starts from the limits of the matching level row. Each custom limit replaces a table limit
	 * only when it is larger. Then every resolution whose macroblock count fits in maxFS gets a
	 * rate of maxMBPS*100 divided by its size, capped at 3000 in the same hundredths unit.
	 */
	private void h264LevelToResCap(H241Capability h241Cap, H264Capability h264Cap, ManufCapability manufCap)
	{
		int maxFS   = 0;
		int maxMBPS = 0;
		int maxBr   = 0;
		int m4EncoderMBPSLimit = 3000;

		if(h241Cap == null || h264Cap == null)
			System.out.print("h264LevelToResCap null pointer passed in\n");

		h264Cap.mediaType		= h241Cap.mediaType;
		h264Cap.MaxBitRate		= h241Cap.MaxBitRate;
		h264Cap.MinBitRate		= h241Cap.MinBitRate;
		h264Cap.MaxNalUnitSize	= h241Cap.MaxNalUnitSize;
		h264Cap.SARSupported	= h241Cap.SARSupported;
		h264Cap.profile			= h241Cap.profile;

		int index = 0;
		for (index = 0; index < H264DefinitionList.size(); index++)
		{
			if (h241Cap.level == H264DefinitionList.get(index).level)
			{
				maxFS   = H264DefinitionList.get(index).maxFS;
				maxMBPS = H264DefinitionList.get(index).maxMBPS;
				maxBr   = H264DefinitionList.get(index).maxBR;
				break;
			}
		}
		
		// When the level is not in the table, all three limits stay at zero and only positive
		// custom values can raise them.
		if(index == H264DefinitionList.size())
		{
			log.info("h264LevelToResCap - Level" + h241Cap.level + "not found");
		}

		if (h241Cap.customMaxFS > 0)
			maxFS = Math.max(h241Cap.customMaxFS, maxFS);
		if (h241Cap.customMaxMBPS > 0)
			maxMBPS = Math.max(h241Cap.customMaxMBPS, maxMBPS);
		if (h241Cap.customMaxBRandCPB > 0)
			maxBr = Math.max(h241Cap.customMaxBRandCPB, maxBr);

		// MaxBitRate is capped only when it exceeds maxBr by 30 or more: with maxBr 4000, a value
		// of 4029 is kept and 4030 becomes 4000.
		if (h264Cap.MaxBitRate > BR_MULTIPLIER+maxBr-1)
			h264Cap.MaxBitRate = maxBr;

		// Each resolution is checked on its own. Fields whose frame size does not fit are left as
		// they were, not cleared.
		if (maxFS >= CapsDefinitions.MBS_SQCIF)
		{
			h264Cap.SQCIFFPS = calculateFps(maxMBPS, CapsDefinitions.MBS_SQCIF, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_QCIF)
		{
			h264Cap.QCIFFPS  = calculateFps(maxMBPS, CapsDefinitions.MBS_QCIF, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_VGA_DIV4)
		{
			h264Cap.QVGAFPS  = calculateFps(maxMBPS, CapsDefinitions.MBS_VGA_DIV4, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_SIF)
		{
			h264Cap.SIFFPS   = calculateFps(maxMBPS, CapsDefinitions.MBS_SIF, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_CIF)
		{
			h264Cap.CIFFPS   = calculateFps(maxMBPS, CapsDefinitions.MBS_CIF, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_432x240)
		{
			h264Cap.HD_432x240_FPS  = calculateFps(maxMBPS, CapsDefinitions.MBS_432x240, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_HHRVGA)
		{
			h264Cap.QVGA_2_FPS      = calculateFps(maxMBPS, CapsDefinitions.MBS_HHRVGA, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_640x368)
		{
			h264Cap.HD_640x368_FPS  = calculateFps(maxMBPS, CapsDefinitions.MBS_640x368, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_640x480)
		{
			h264Cap.VGA_6x4_FPS     = calculateFps(maxMBPS, CapsDefinitions.MBS_640x480, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_4SIF)
		{
			h264Cap.SIF4FPS	        = calculateFps(maxMBPS, CapsDefinitions.MBS_4SIF, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_4CIF)
		{
			h264Cap.CIF4FPS	        = calculateFps(maxMBPS, CapsDefinitions.MBS_4CIF, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_800x600)
		{
			h264Cap.VGA_8x6_FPS     = calculateFps(maxMBPS, CapsDefinitions.MBS_800x600, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_960x720)
		{
			h264Cap.HD_960x720_FPS  = calculateFps(maxMBPS, CapsDefinitions.MBS_960x720, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_1024x768)
		{
			h264Cap.VGA_10x7_FPS    = calculateFps(maxMBPS, CapsDefinitions.MBS_1024x768, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_1280x720)
		{
			h264Cap.HD_1280x720_FPS = calculateFps(maxMBPS, CapsDefinitions.MBS_1280x720, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_1280x1024)
		{
			h264Cap.VGA_12x10_FPS   = calculateFps(maxMBPS, CapsDefinitions.MBS_1280x1024, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_1440x1080)
		{
			h264Cap.HD_1440x1080_FPS= calculateFps(maxMBPS, CapsDefinitions.MBS_1440x1080, m4EncoderMBPSLimit);
		}
		if (maxFS >= CapsDefinitions.MBS_1920x1080)
		{
			h264Cap.HD_1920x1080_FPS= calculateFps(maxMBPS, CapsDefinitions.MBS_1920x1080, m4EncoderMBPSLimit);
		}
	}

	// frame rate in hundredths of a frame per second, capped at the encoder limit
	private int calculateFps(int mbpsNumber, float frameSize, int encoderMbpsLimit)
	{
		// The division is done in float and then truncated: 108000*100/3600 gives 3000, and
		// 40500*100/3600 gives 1125.
		return (int)Math.min(mbpsNumber*100/frameSize, encoderMbpsLimit);
	}

	private int DIVIDE_RND_UP(int value,int divisor)
	{
		// Integer ceiling: 3600 and 256 give 14 plus 1 for the remainder, so 15.
		return value/divisor + ((value%divisor) != 0 ? 1 : 0);
	}

	
}
