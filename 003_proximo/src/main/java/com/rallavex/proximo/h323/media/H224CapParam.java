/*
 * Holds one immutable flag, isHdlc, for a capability that reports the h224 type.
 */
package com.rallavex.proximo.h323.media;

public class H224CapParam extends CapabilityParam
{
	public final boolean isHdlc;

	public H224CapParam(boolean isHdlc)
	{
		this.isHdlc = isHdlc;
	}

	@Override
	public CapabilityType getCapabilitisType()
	{
		return CapabilityType.h224;
	}

}
