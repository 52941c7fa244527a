/*
 * Carries no parameters and reports its capability type as fecc.
 */
package com.rallavex.proximo.h323.media;

public class GenericDataCapParam extends CapabilityParam
{

	@Override
	public CapabilityType getCapabilitisType()
	{
		return CapabilityType.fecc;
	}

}
