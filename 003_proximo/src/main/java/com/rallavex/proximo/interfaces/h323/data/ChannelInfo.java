package com.rallavex.proximo.interfaces.h323.data;

import com.rallavex.proximo.h323stack.impl.RvCommands;

/**
 * One logical channel: its two handles, name, rate, local RTCP port, and whether it came from the
 * remote side.
 */
public class ChannelInfo
{
	private RvCommands.HAPPCHAN haChan;
	private RvCommands.HCHAN hsChan;
	private String channelName;
	private int rate;
	private int localRTCPPort;
	private boolean remoteFlag;//true if it is coming from remote

	/**
	 * Defaults are null handles, an empty name, zero rate and port, and remoteFlag false (local).
	 */
	public ChannelInfo()
	{
		haChan=null;
		hsChan=null;
		channelName="";
		rate=0;
		localRTCPPort=0;
		remoteFlag=false;
	}

	public ChannelInfo(RvCommands.HAPPCHAN haChan, RvCommands.HCHAN hsChan, String channelName, int rate, int localRTCPPort,boolean remoteFlag)
	{
		this.haChan=haChan;
		this.hsChan=hsChan;
		this.channelName=channelName;
		this.rate=rate;
		this.localRTCPPort=localRTCPPort;
		this.remoteFlag=remoteFlag;
	}
	/**
	 * @param haChan the haChan to set
	 */
	public void setHAppChannel(RvCommands.HAPPCHAN haChan)
	{
		this.haChan = haChan;
	}
	/**
	 * @return the haChan
	 */
	public RvCommands.HAPPCHAN getHAppChannel()
	{
		return haChan;
	}
	/**
	 * @param hsChan the hsChan to set
	 */
	public void setHsChan(RvCommands.HCHAN hsChan)
	{
		this.hsChan = hsChan;
	}
	/**
	 * @return the hsChan
	 */
	public RvCommands.HCHAN getHsChan()
	{
		return hsChan;
	}
	/**
	 * @param channelName the channelName to set
	 */
	public void setChannelName(String channelName)
	{
		this.channelName = channelName;
	}
	/**
	 * @return the channelName
	 */
	public String getChannelName()
	{
		return channelName;
	}
	/**
	 * @param rate the rate to set
	 */
	public void setRate(int rate)
	{
		this.rate = rate;
	}
	/**
	 * @return the rate
	 */
	public int getRate()
	{
		return rate;
	}
	/**
	 * @return the local RTCP port
	 */
	public int getRTCPPort()
	{
		return localRTCPPort;
	}
	/**
	 * @param rtcpMediaPort the local RTCP port to set
	 */
	public void setRTCPPort(int rtcpMediaPort)
	{
		this.localRTCPPort = rtcpMediaPort;
	}
	/**
	 * @return the remoteFlag
	 */
	public boolean getRemoteFlag()
	{
		return remoteFlag;
	}
	/**
	 * @param remoteFlag the remoteFlag to set
	 */
	public void setRemoteFalg(boolean remoteFlag)
	{
		this.remoteFlag = remoteFlag;
	}	
}
