/*
 * Holds one media channel's settings as a plain mutable record: the capability and its parameters,
 * the bit rate, local and remote RTCP ports and IP addresses, the RTP port, a channel number and
 * two flags. Every field is public, so it can be filled through the full constructor or set one
 * field at a time after the no-argument constructor. toString gives a one-line dump for logging.
 */
package com.rallavex.proximo.interfaces.h323.data;

import com.rallavex.proximo.h323.media.CapabilityParam;
import com.rallavex.proximo.h323.media.MediaDefinitions;
import com.rallavex.proximo.interfaces.h323.H323Capability;

/**
 * Media channel describing media capabilities and ports
 *
 */
public class MediaChannel
{
	public H323Capability.H323CapDiversion h323CapDiversion;
    public CapabilityParam capabilityParam;
	public int maxBitRate;
	public MediaDefinitions.CapabilityTypeName capName;
    public int channelNumber;
	public int localRtcpPort;
	public int remoteRtcpPort;
	public String localIPAddress;
	public String remoteIPAddress;
	public int rtpPort;
    public boolean LPRFlag = false;
    public boolean isIncoming = false;

    /**
     * Leaves every field at its Java default: null references, zero numbers and false flags.
     */
    public MediaChannel() {}

	public MediaChannel(H323Capability.H323CapDiversion h323CapDiversion, CapabilityParam capabilityParam, int maxBitRate,
			MediaDefinitions.CapabilityTypeName capName, int localRtcpPort, int remoteRtcpPort, String localIPAddress,
			String remoteIPAddress, int rtpPort, boolean LPRFlag, boolean isIncoming)
	{
		this.h323CapDiversion = h323CapDiversion;
        this.capabilityParam = capabilityParam;
		this.maxBitRate = maxBitRate;
		this.capName = capName;
		this.localRtcpPort = localRtcpPort;
		this.remoteRtcpPort = remoteRtcpPort;
		this.localIPAddress = localIPAddress;
		this.remoteIPAddress = remoteIPAddress;
		this.rtpPort = rtpPort;
        this.LPRFlag = LPRFlag;
		this.isIncoming = isIncoming;
        // channelNumber is not a constructor argument, so it always starts at 0 here and has to be
        // assigned afterwards when a real number is needed.
        this.channelNumber = 0;
    }

    @Override
    public String toString()
    {
        // capName may be null here, in which case "null" is printed. capabilityParam is not
        // part of the output.
        return "MediaChannel [LPRFlag=" + LPRFlag + ", capName=" + (capName == null ? null : capName.name()) + ", channelNumber=" + channelNumber + ", h323CapDiversion="
                + h323CapDiversion + ", isIncoming=" + isIncoming + ", localIPAddress=" + localIPAddress + ", localRtcpPort=" + localRtcpPort
                + ", maxBitRate=" + maxBitRate + ", remoteIPAddress=" + remoteIPAddress + ", remoteRtcpPort=" + remoteRtcpPort + ", rtpPort="
                + rtpPort + "]";
    }
}
