/*
 * Holds an immutable resolution and maximum bit rate for a capability that reports the h261 type;
 * the constructor takes resolution first and bit rate second.
 */
package com.rallavex.proximo.h323.media;

import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions;

public class H261CapParam extends CapabilityParam
{
	public final int maxBitRate;
	public final CapsDefinitions.Resolution resolution;

	public H261CapParam(CapsDefinitions.Resolution resolution,int maxBitRate)
	{
		this.resolution = resolution;
		this.maxBitRate = maxBitRate;
	}

	@Override
	public CapabilityType getCapabilitisType()
	{
		return CapabilityType.h261;
	}

}
