/*
 * Holds video capability settings for a capability that reports the h264 type. Only the payload
 * type and the content flag are final; the other fields can be changed after construction.
 */
package com.rallavex.proximo.h323.media;

import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions;

public class H264CapParam extends CapabilityParam
{
	public int level;
	public int maxBitRate;
	public final int dynamicRTPPayloadType;
	public int frameRate;
	public CapsDefinitions.Resolution resolution;
	public CapsDefinitions.AspectRatio ratio;
	public final boolean isContent;


	/**
	 * Leaves maxBitRate and frameRate at 0 and resolution and ratio null until a caller assigns
	 * them.
	 */
	public H264CapParam(int level, int dynamicRTPPayloadType, boolean isContent)
	{
		this.level = level;
		this.dynamicRTPPayloadType = dynamicRTPPayloadType;
		this.isContent = isContent;

	}
	/**
	 * Argument order differs from field order: maxBitRate comes before the payload type, and
	 * resolution comes before frameRate.
	 */
	public H264CapParam(int level, int maxBitRate, int dynamicRTPPayloadType, CapsDefinitions.Resolution resolution, int frameRate, CapsDefinitions.AspectRatio ratio, boolean isContent)
	{
		this.level = level;
		this.maxBitRate = maxBitRate;
		this.dynamicRTPPayloadType = dynamicRTPPayloadType;
		this.resolution = resolution;
		this.frameRate = frameRate;
		this.ratio = ratio;
		this.isContent = isContent;
	}

	@Override
	public CapabilityType getCapabilitisType()
	{
		return CapabilityType.h264;
	}



}
