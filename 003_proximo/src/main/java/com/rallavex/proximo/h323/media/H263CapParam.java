/*
 * Holds video capability settings for a capability that reports the h263 type whatever isH263Plus
 * holds. Every field is public and not final, so callers can change any setting after
 * construction.
 */
package com.rallavex.proximo.h323.media;

import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions;

public class H263CapParam extends CapabilityParam
{
	public int maxBitRate;
	public int frameRate;
	public CapsDefinitions.Resolution resolution;
	public CapsDefinitions.AspectRatio ratio;
	public int dynamicPayloadType;
	public int annexes;
	public boolean isH263Plus;//true - V2, false - V1
	public boolean isContent;

	/**
	 * Argument order differs from field order: resolution comes before frameRate, and annexes
	 * comes before isH263Plus and isContent but is assigned last.
	 */
	public H263CapParam(int maxBitRate, CapsDefinitions.Resolution resolution, int frameRate, CapsDefinitions.AspectRatio ratio, int dynamicPayloadType, int annexes, boolean isH263Plus, boolean isContent)
	{
		this.maxBitRate = maxBitRate;
		this.resolution = resolution;
		this.frameRate = frameRate;
		this.ratio = ratio;
		this.dynamicPayloadType = dynamicPayloadType;
		this.isH263Plus = isH263Plus;
		this.isContent = isContent;
		this.annexes = annexes;
	}

	@Override
	public CapabilityType getCapabilitisType()
	{
		return CapabilityType.h263;
	}

}
