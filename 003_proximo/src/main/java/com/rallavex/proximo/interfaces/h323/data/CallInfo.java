/*
 * Mutable record of one call seen from its two sides. The call id, conference id and start time
 * are fixed at construction. Aliases, addresses, endpoint ids, CRVs and media channels are set
 * later through paired source and destination setters. The record also holds the auditor and the
 * firewall traversal object tied to the call. No method copies the arrays or lists it is given or
 * returns, so callers share them with this object.
 */
package com.rallavex.proximo.interfaces.h323.data;

import com.rallavex.proximo.interfaces.h323.audit.SignalingMessageAuditor;
import com.rallavex.proximo.interfaces.h323.gatekeeper.GatekeeperCallMode;
import com.rallavex.proximo.interfaces.h323.gatekeeper.GatekeeperFirewallTraversal;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class CallInfo
{
	/**
	 * These three fields are set only by the constructor, which makes no null checks.
	 */
	private final Guid callId;
	private final Guid conferenceId;
	private final long startTime;
	/**
	 * Stays zero until setBandwidth is called.
	 */
	private int bandwidth = 0x00;
	
	/**
	 * Stored and returned by reference, so changes a caller makes to the array after setting it
	 * are visible here.
	 */
	private AliasAddress[] srcAliases;
	private AliasAddress[] destAliases;
	private InetSocketAddress srcCSAddress;
	private InetSocketAddress destCSAddress;
	private GatekeeperCallMode callMode;
	private String srcEndpointId;
	private String destEndpointId;
	/**
	 * Boxed so that null can mean not yet known; unboxing a null getter result into an int throws
	 * NullPointerException.
	 */
	private Integer srcCRV;
	private Integer destCRV;
	private InetSocketAddress srcRasAddress;
	private InetSocketAddress destRasAddress;
	/**
	 * These lists stay null until a setter or addMediaChannel supplies one, so getters may return
	 * null.
	 */
	private List<MediaChannel> srcMediaChannels;
	private List<MediaChannel> destMediaChannels;
	/**
	 * Stays null unless setAuditor is called.
	 */
	private SignalingMessageAuditor auditor;
	/**
	 * Stays null unless setSessionBorderController is called.
	 */
	private GatekeeperFirewallTraversal sessionBorderController;

	/**
	 * @return the sessionBorderController
	 */
	public GatekeeperFirewallTraversal getSessionBorderController() {
		return sessionBorderController;
	}

	/**
	 * @param sessionBorderController the sessionBorderController to set
	 */
	public void setSessionBorderController(GatekeeperFirewallTraversal sessionBorderController) {
		this.sessionBorderController = sessionBorderController;
	}

	public CallInfo(Guid callId, Guid conferenceId, long startTime)
	{
		this.callId = callId;
		this.conferenceId = conferenceId;
		this.startTime = startTime;
	}
	

	/**
	 * @return the callId
	 */
	public Guid getCallId()
	{
		return callId;
	}
	
	public Guid getConferenceId()
	{
		return conferenceId;
	}

	/**
	 * @return the bandwidth
	 */
	public int getBandwidth()
	{
		return bandwidth;
	}

	/**
	 * @param bandwidth the bandwidth to set
	 */
	public void setBandwidth(int bandwidth)
	{
		this.bandwidth = bandwidth;
	}
	/**
	 * @return the srcAliases
	 */
	public AliasAddress[] getSrcAliases()
	{
		return srcAliases;
	}
	/**
	 * @param srcAliases the srcAliases to set
	 */
	public void setSrcAliases(AliasAddress[] srcAliases)
	{
		this.srcAliases = srcAliases;
	}
	/**
	 * @return the destAliases
	 */
	public AliasAddress[] getDestAliases()
	{
		return destAliases;
	}
	/**
	 * @param destAliases the destAliases to set
	 */
	public void setDestAliases(AliasAddress[] destAliases)
	{
		this.destAliases = destAliases;
	}
	/**
	 * @return the srcCSAddress
	 */
	public InetSocketAddress getSrcCSAddress()
	{
		return srcCSAddress;
	}
	/**
	 * @param srcCSAddress the srcCSAddress to set
	 */
	public void setSrcCSAddress(InetSocketAddress srcCSAddress)
	{
		this.srcCSAddress = srcCSAddress;
	}
	/**
	 * @return the destCSAddress
	 */
	public InetSocketAddress getDestCSAddress()
	{
		return destCSAddress;
	}
	/**
	 * @param destCSAddress the destCSAddress to set
	 */
	public void setDestCSAddress(InetSocketAddress destCSAddress)
	{
		this.destCSAddress = destCSAddress;
	}
	/**
	 * @return the startTime
	 */
	public long getStartTime()
	{
		return startTime;
	}


	public GatekeeperCallMode getCallMode()
	{
		return callMode;
	}


	public void setCallMode(GatekeeperCallMode mode)
	{
		this.callMode = mode;
	}


	public List<MediaChannel> getSrcMediaChannels()
	{
		return srcMediaChannels;
	}


	/**
	 * Replaces the whole list, and later addMediaChannel calls append to the list passed here, not
	 * to a copy.
	 */
	public void setSrcMediaChannels(List<MediaChannel> srcMediaChannels)
	{
		this.srcMediaChannels = srcMediaChannels;
	}


	public List<MediaChannel> getDestMediaChannels()
	{
		return destMediaChannels;
	}


	public void setDestMediaChannels(List<MediaChannel> destMediaChannels)
	{
		this.destMediaChannels = destMediaChannels;
	}

	/**
	 * Appends to the source list when fromSource is true and to the destination list otherwise,
	 * creating an ArrayList on first use. Null channels and duplicates are added as given.
	 */
	public void addMediaChannel(MediaChannel info, boolean fromSource)
	{
		if(fromSource)
		{
			if(null == srcMediaChannels)
			{
				srcMediaChannels = new ArrayList<MediaChannel>();
			}
			srcMediaChannels.add(info);
		}else
		{
			if(null == destMediaChannels)
			{
				destMediaChannels = new ArrayList<MediaChannel>();
			}
			destMediaChannels.add(info);
		}
	}


	public String getSrcEndpointId()
	{
		return srcEndpointId;
	}


	public void setSrcEndpointId(String srcEndpointId)
	{
		this.srcEndpointId = srcEndpointId;
	}


	public String getDestEndpointId()
	{
		return destEndpointId;
	}


	public void setDestEndpointId(String destEndpointId)
	{
		this.destEndpointId = destEndpointId;
	}


	public Integer getSrcCRV()
	{
		return srcCRV;
	}


	public void setSrcCRV(Integer srcCRV)
	{
		this.srcCRV = srcCRV;
	}


	public Integer getDestCRV()
	{
		return destCRV;
	}


	public void setDestCRV(Integer destCRV)
	{
		this.destCRV = destCRV;
	}


	public InetSocketAddress getSrcRasAddress()
	{
		return srcRasAddress;
	}


	public void setSrcRasAddress(InetSocketAddress sourceRasAddress)
	{
		this.srcRasAddress = sourceRasAddress;
	}


	public InetSocketAddress getDestRasAddress()
	{
		return destRasAddress;
	}


	public void setDestRasAddress(InetSocketAddress destRasAddress)
	{
		this.destRasAddress = destRasAddress;
	}


	public SignalingMessageAuditor getAuditor()
	{
		return auditor;
	}


	public void setAuditor(SignalingMessageAuditor auditor)
	{
		this.auditor = auditor;
	}
}
