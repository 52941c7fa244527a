/*
 * Declares the call-control operations the service offers: signing in with gatekeeper, identity
 * and rate settings, signing out, creating and ending calls, dialing, answering or hanging up
 * terminals, and in-call actions such as mute, content sharing, DTMF and statistics. Calls are
 * named by the string id that CreateCall returns, and the per-call methods take it.
 */
package com.rallavex.cmad.service;

import com.rallavex.cmad.xml.schema.AddressType;
import com.rallavex.cmad.xml.schema.Call;
import com.rallavex.cmad.xml.schema.CallSettingsType;
import com.rallavex.cmad.xml.schema.CallType;
import com.rallavex.cmad.xml.schema.DTMFKey;
import com.rallavex.cmad.xml.schema.MediaStatistics;
import com.rallavex.cmad.xml.schema.Terminal;

import java.util.List;

public interface CallControl {

	public boolean Login(String gatekeeperIp,int gatekeeperPort,String e164Number,String h323Alias,String displayName,String srcIPAddress,int rxCallRate,int txCallRate,int videoCallRate);
	public boolean Logout();
	public String CreateCall();
	public void EndCall(String callId);
	public void AnswerTerminal(String callId,String terminalId);
	/**
	 * terminalType is part of the signature, but CallControlImpl dials every terminal as H323
	 * whatever value is passed.
	 */
	public String DialTerminal(String callId,String address,AddressType addressType,int rate,CallType terminalType);
	public void HangUpTerminal(String callId,String terminalId);
	public void SetCallSettings(CallSettingsType settings,String value);
	public Call GetCallInfo(String callId);
	public Terminal GetTerminalInfo(String terminalId);
	public void MuteCall(String callId,boolean farSiteMute);
	public void SendContent(String callId);
	public void StopContent(String callId);
	public void SendDTMFKey(DTMFKey dtmfKey,String callID);
	public List<MediaStatistics> GetCallStatistics(String callId,String chanId);
	public String GetLocalIP();
	/**
	 * CallControlImpl does not use the callId given here.
	 */
	public void CallOver(String callId);
	
}
