/*
 * Holds an immutable codec name, RTP payload type and channel number for a capability that always
 * reports the audio type.
 */
package com.rallavex.proximo.h323.media;

public class AudioCapParam extends CapabilityParam
{
	public final MediaDefinitions.CapabilityTypeName capName;
	public final int RTPPayloadType;
	public final int chanNum;

	public AudioCapParam(MediaDefinitions.CapabilityTypeName capName, int RTPPayloadType, int chanNum)
	{
		this.capName = capName;
		this.RTPPayloadType = RTPPayloadType;
		this.chanNum = chanNum;
	}

	@Override
	public CapabilityType getCapabilitisType()
	{
		return CapabilityType.audio;
	}

}
