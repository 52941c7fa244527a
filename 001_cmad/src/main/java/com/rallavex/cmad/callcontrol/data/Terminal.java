package com.rallavex.cmad.callcontrol.data;

import com.rallavex.cmad.callcontrol.CallException;
import com.rallavex.proximo.interfaces.h323.H323Call;

/**
 * Terminal base class
 */
public abstract class Terminal 
{

	/**
	 * unique identifier of the terminal
	 */
	protected String terminalId;
    
    /**
     * Terminal source display name
     */
    protected String srcDisplayName = "";
    /**
     * Terminal destination display name
     */
    protected String destDisplayName = "";
    
    /**
     * Terminal Call type.
     * 
     * @see CallType
     */
    protected CallType callType;

    /**
     * The address used to make outbound call
     */
    protected String addressForDial;

    /**
     * The remote IP address
     */
    protected String remoteIPAddress;
    
    /**
     * The used local IP address
     */
    protected String srcIPAddress;
    
    /**
     * Terminal h.323 id
     */    
    protected String h323Alias;
    
    /**
     * Terminal E.164 number
     */    
    protected String e164Number;   
    
    /**
     * Terminal SIP address
     */    
    protected String sipAddress;
    
    /**
     * Terminal status
     * @see TerminalStatus
     */
    protected TerminalStatus terminalStatus = TerminalStatus.IDLE;
    
    /**
     * If the terminal is disconnected, this indicates connection lost reason
     * @see DisconnectCause
     */
    protected DisconnectCause disconnectCause;
    
    /**
     * The terminal ongoing call
     */
    protected Call call;
    
    /**
     * More detail information of the terminal status
     */
    protected TerminalStatusMode mode;
   
    /**
     * The call rate from far site
     */
    protected int incomingCallRate;
    
    /**
     * The actual call rate
     */
    protected int callRate;
    
    /**
     * The max call rate
     */
    protected int maxCallRate;
    
    
    /**
     * Inbound call rate
     */
    protected int inboundCallRate;
    
    /**
     * Out Bound call rate
     */
    protected int outboundCallRate;
    
	/**
	 * User MuteAudio/UnMuteAudio status
	 */
	protected boolean isMuteEnable = false;
	
	/**
	 * User video enabled status
	 */
	protected boolean isVideoEnable = true;

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	/**
	 * Display names start as empty strings, not null, and stay non-null unless a setter passes
	 * null.
	 */
	public String getSrcDisplayName() {
		return srcDisplayName;
	}

	public void setSrcDisplayName(String dispName) {
		this.srcDisplayName = dispName;
	}
	
	public String getDestDisplayName() {
		return destDisplayName;
	}

	public void setDestDisplayName(String dispName) {
		this.destDisplayName = dispName;
	}



	public CallType getCallType() {
		return callType;
	}

	public void setCallType(CallType callType) {
		this.callType = callType;
	}

	public String getRemoteIpAddress() {
		return remoteIPAddress;
	}

	public void setRemoteIPAddress(String ip) {
		this.remoteIPAddress = ip;
	}

	public String getAddressForDial() {
		return addressForDial;
	}
	
	public void setAddressForDial(String ip) {
		this.addressForDial = ip;
	}

	public String getH323Alias() {
		return h323Alias;
	}

	public void setH323Alias(String h323Alias) {
		this.h323Alias = h323Alias;
	}

	
	public String getE164Number() {
		return e164Number;
	}

	public void setE164Number(String e164Number) {
		this.e164Number = e164Number;
	}
	
	public String getSipAddress() {
		return sipAddress;
	}

	public void setSipAddress(String sipAddress) {
		this.sipAddress = sipAddress;
	}

	public TerminalStatus getTerminalStatus() {
		return terminalStatus;
	}
	
	/**
	 * Setting the status does not touch disconnectCause. A caller moving to DISCONNECTED must set
	 * the cause separately.
	 */
	public void setTerminalStatus(TerminalStatus status) {	
		this.terminalStatus = status;
	}	

	public DisconnectCause getDisconnectCause() {
		return disconnectCause;
	}

	public void setDisconnectCause(DisconnectCause disconnectCause) {
		this.disconnectCause = disconnectCause;
	}
	
	/**
	 * This reports only the stored flag. setMuted does not call muteCall, so it changes no media
	 * state.
	 */
	public boolean isMuted()
	{
		return this.isMuteEnable;
	}

	public void setMuted(boolean isMuteEnabled)
	{
		this.isMuteEnable = isMuteEnabled;
	}
	
	
	/**
	 * Attaching a call does not register this terminal's id in it. Call.addTerminalId is a
	 * separate step and maintains numTerms.
	 */
	public void setCall(Call call) {
		this.call = call;
	}
	
	
	public Call getCall() {
		return call;
	}
	
	/**
	 * incomingCallRate has concrete accessors. The other rate fields and srcIPAddress are reached
	 * only through the abstract accessors below, so each subclass decides how they are stored.
	 */
	public int getIncomingCallRate() {
		return incomingCallRate;
	}

	public void setIncomingCallRate(int incomingCallRate) 
	{
		this.incomingCallRate =  incomingCallRate;
	}
	
      
    /**
     * Dial out method, supports h323Url, h323ID, E.164, IPAddress in places of addressForDial
     * @param callRate: the max call rate which local endpoint supports
     * 
     * @param addressForDialType: the type of addressForDial
     * @throws CallException
     */
    public abstract void dialOut(int callRate, AddressType addressForDialType) throws CallException;
    
	  /**
	   * Drop call
	   * @param reason: the drop call reason
	   * @throws CallException
	   */
	  public abstract void dropCallByReason(H323Call.CmDropCallReason reason) throws CallException;
	  
	  
	  /**
	   * disconnect call
	   * @throws CallException
	   */
	  public abstract void dropCall() throws CallException;
	  
	  /**
	   * Answer Call, invoke it when received incoming call request
	   * @throws CallException
	   */
	  public abstract void answerCall() throws CallException;
	  
	  

	  /**
	   * The first parameter is the TerminalStatus and the second the TerminalStatusMode detail.
	   * The drop reason comes from the H.323 layer.
	   */
	  public abstract void handleCallStatusChange(TerminalStatus terminalStatus,  TerminalStatusMode mode, H323Call.CmDropCallReason reason);  
	  
	  
	  public abstract void muteCall(boolean enableMute);

	  public abstract void retrieveCall();

	  
	  public abstract void sendContent();
	  
	  public abstract void stopContent();

	  public abstract void sendKeyFrame(PortId staticPort);

	  
	  
	  
	  /**
	   * These accessors are abstract even though the base class declares the fields. Subclasses
	   * must implement every pair.
	   */
	  public abstract void setSrcIPAddress(String srcIPAddress);
	  public abstract String getSrcIPAddress();
	  public abstract void setMaxCallRate(int maxCallRate);
	  public abstract int getMaxCallRate();
	  public abstract void setInboundCallRate(int inboundCallRate);
	  public abstract int getInboundCallRate();
	  public abstract void setOutboundCallRate(int outboundCallRate);
	  public abstract int getOutboundCallRate();	  
	  public abstract void setCallRate(int callRate);
	  public abstract int getCallRate();	
     
}
