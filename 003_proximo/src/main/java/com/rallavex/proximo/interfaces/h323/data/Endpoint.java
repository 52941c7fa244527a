/*
 * Mutable registration record for one endpoint: its aliases, type, signaling and RAS addresses,
 * identifier, vendor, timing values and alternate gatekeepers. isMyAliases tests whether a given
 * set of aliases overlaps this endpoint's own, using AliasAddress value equality.
 */
package com.rallavex.proximo.interfaces.h323.data;

import com.rallavex.proximo.interfaces.h323.gatekeeper.GatekeeperInfo;

import java.net.InetSocketAddress;

public class Endpoint
{
	/**
	 * Both arrays start empty rather than null, but their setters can still store null.
	 */
	private AliasAddress[] terminalAlias=new AliasAddress[0];
	private TerminalType endpointType;
	private InetSocketAddress callSignalAddress;
	private InetSocketAddress rasAddress;
	private String endpointIdentifier;
	private Vendor vendor;
	private long onlineTime;
	private int timeToLive;
	private boolean supportAltGK=false;
	private GatekeeperInfo[] altGatekeepers=new GatekeeperInfo[0];
	private String territory;
		
	public boolean isSupportAltGK()
	{
		return supportAltGK;
	}
	public void setSupportAltGK(boolean supportAltGK)
	{
		this.supportAltGK = supportAltGK;
	}
	public AliasAddress[] getTerminalAlias() {
		return terminalAlias;
	}
	public void setTerminalAlias(AliasAddress[] terminalAlias) {
		this.terminalAlias = terminalAlias;
	}
	public TerminalType getEndpointType() {
		return endpointType;
	}
	public void setEndpointType(TerminalType endpointType) {
		this.endpointType = endpointType;
	}
	public InetSocketAddress getCallSignalAddress() {
		return callSignalAddress;
	}
	public void setCallSignalAddress(InetSocketAddress callSignalAddress) {
		this.callSignalAddress = callSignalAddress;
	}
	public InetSocketAddress getRasAddress() {
		return rasAddress;
	}
	public void setRasAddress(InetSocketAddress rasAddress) {
		this.rasAddress = rasAddress;
	}
	public String getEndpointIdentifier() {
		return endpointIdentifier;
	}
	public void setEndpointIdentifier(String endpointIdentifier) {
		this.endpointIdentifier = endpointIdentifier;
	}
	public long getOnlineTime() {
		return onlineTime;
	}
	public void setOnlineTime(long onlineTime) {
		this.onlineTime = onlineTime;
	}
	public int getTimeToLive() {
		return timeToLive;
	}
	public void setTimeToLive(int timeToLive) {
		this.timeToLive = timeToLive;
	}
	public Vendor getVendor() {
		return vendor;
	}
	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}
	/**
	 * Returns true as soon as any alias in the argument equals any alias held here. The nested
	 * scan makes up to aliases.length times terminalAlias.length comparisons. Example: given
	 * [H323_ID:a, DIALED_DIGITS:100] against held [DIALED_DIGITS:100], it returns true on the
	 * second outer pass.
	 */
	public boolean isMyAliases(AliasAddress[] aliases)
	{
		// Null on either side gives false; an empty array also gives false, because no pair is
		// ever compared.
		if (aliases==null || terminalAlias==null)
		{
			return false;
		}

		for(AliasAddress aliasToFind : aliases)
		{
			for(AliasAddress myAlias : terminalAlias)
			{
				// A null element in the argument throws NullPointerException here, while a null
				// held element simply fails to match.
				if (aliasToFind.equals(myAlias))
				{
					return true;
				}
			}
		}
		return false;
	}
	public GatekeeperInfo[] getAltGatekeepers() {
		return altGatekeepers;
	}
	public void setAltGatekeepers(GatekeeperInfo[] altGatekeepers) {
		this.altGatekeepers = altGatekeepers;
	}
	public String getTerritory() {
		return territory;
	}
	public void setTerritory(String territory) {
		this.territory = territory;
	}

}
