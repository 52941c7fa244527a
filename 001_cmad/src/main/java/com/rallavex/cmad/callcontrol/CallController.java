/*
 * Connects the UI, media processor and H.323 stack event callbacks to the call state held by the
 * CallManager singleton. The isLogin flag gates the UI commands. startStack sets it, and endStack
 * or stopStack clears it. For an outgoing call, createCall registers a new id in the calling flag
 * list, and dialTerminal clears that flag, builds a terminal and dials out. Until that happens,
 * handleIncomingCall refuses traffic on the pending id. Stack callbacks are null-checked and
 * passed to the matching terminal, and media requests fan out through CallManager to every
 * terminal.
 */
package com.rallavex.cmad.callcontrol;

import com.rallavex.cmad.callcontrol.data.AddressType;
import com.rallavex.cmad.callcontrol.data.Call;
import com.rallavex.cmad.callcontrol.data.CallSettingsType;
import com.rallavex.cmad.callcontrol.data.CallType;
import com.rallavex.cmad.callcontrol.data.DTMFKey;
import com.rallavex.cmad.callcontrol.data.PortId;
import com.rallavex.cmad.callcontrol.data.Terminal;
import com.rallavex.cmad.callcontrol.data.TerminalStatus;
import com.rallavex.cmad.callcontrol.data.TerminalStatusMode;
import com.rallavex.cmad.callcontrol.h323.CcH323Stack;
import com.rallavex.cmad.callcontrol.h323.H323Terminal;
import com.rallavex.cmad.callcontrol.interfaces.MediaProcessorCommand;
import com.rallavex.cmad.callcontrol.interfaces.StackEventHandler;
import com.rallavex.cmad.callcontrol.interfaces.UserInterfaceCommand;
import com.rallavex.cmad.xml.schema.MediaStatistics;
import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.interfaces.h323.H323Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class CallController implements
		UserInterfaceCommand, MediaProcessorCommand, StackEventHandler {

	/**
	 * START and STOP are the property values sent for the ATX port by muteCall: STOP on mute,
	 * START on unmute.
	 */
	private static final String START = "start";
	private static final String STOP = "stop";
	
	private static final Logger log = Logger.getLogger(CallController.class);
	/**
	 * Eager singleton whose constructor binds to the CallManager singleton, so all controller
	 * state except isLogin lives there.
	 */
	private static final CallController instance = new CallController();
	/**
	 * Sentinel that dialTerminal returns in place of a terminal id whenever the dial is refused or
	 * fails; callers must compare against it before treating the result as an id.
	 */
	public static final String EXCEPTION = "exception";
	
	private CallManager callManager;
	/**
	 * True between a successful startStack and a successful endStack or stopStack; the UI commands
	 * check it and throw CallException while it is false, but the setters do not.
	 */
	private boolean isLogin;

	/**
	 * Constructor is private, for singleton design patter.
	 * 
	 */
	private CallController() {
		callManager = CallManager.getInstance();
		isLogin = false;
	}

	/**
	 * @return the singleton instance of this class.
	 */
	public static CallController getInstance() {
		return instance;
	}

	@Override
	public void handleIncomingCall(Call call, Terminal terminal) {

		if (call == null || terminal == null) return;

		try {
			// Counts terminals whose status is not IDLE; an incoming call is refused with the
			// in-conference reason once more than one such terminal exists.
			if (this.callManager.getValidTerminalNum()>1 )
			{
				log.info("drop the request, the current terminl number is:"+this.callManager.getValidTerminalNum());
				terminal.dropCallByReason(H323Call.CmDropCallReason.cmReasonTypeInConf);
				return;
				
			}
			// Incoming calls are refused while the waiting-shut flag is set; SetCallOverFlag
			// clears it.
			if (this.callManager.getWaittingShutFlag()){
				log.info("drop the request, waiting for UI notification to accept new call!");
				terminal.dropCallByReason(H323Call.CmDropCallReason.cmReasonTypeInConf);	
				return;
			}
			// An id still in the calling flag list is one the UI made through createCall and has
			// not yet dialed or ended, so incoming traffic on it is refused.
			if (this.callManager.getCallingFlagList().contains(call.getCallId())){
				log.info("drop the request, UI is creating a new call!");
				terminal.dropCallByReason(H323Call.CmDropCallReason.cmReasonTypeInConf);	
			}
				
		} catch (CallException e) {
			log.error(e,e.fillInStackTrace());
		}
	
	}

	@Override
	public void handleTerminalCallStatusChange(Terminal terminal,
			TerminalStatus terminalCallStatus, TerminalStatusMode terminalStatusMode,H323Call.CmDropCallReason reason) {

		if(terminal == null || terminalCallStatus == null) {
			return;
		}

		// The terminal handles the new status, mode and drop reason itself.
		terminal.handleCallStatusChange(terminalCallStatus, terminalStatusMode,reason);
		
	}

	public void handleTerminalCallControlStatusChange(H323Terminal terminal, H323Call.ControlSessionState controlState) {
		
		if(terminal == null || controlState == null) {
			return;
		}

		terminal.handleCallControlStatusChange(controlState);
	}
	
	@Override
	public void handleTerminalChannelStatusChange(H323Terminal terminal,
			H323Call.ChannelState channelState, RvCommands.HCHAN hsChan, H323Call.ChannelStateMode channelStateMode) {
		if(terminal == null || channelState == null) {
			return;
		}

		// The handle comes first here, then the state and mode, unlike the callback's parameter
		// order.
		terminal.handleChannelStatusChange(hsChan, channelState, channelStateMode);
	}

	/**
	 * Create a new call instance and return its unique id.
	 * 
	 * @return a new callId
	 */
	public String createCall() throws CallException{

		if (!this.isLogin){
			throw new CallException("stack has not been start, igore this request!");
		}

		Call call = callManager.createCall();
		log.info("add callId into callingFlagList+"+call.getCallId());
		// The id stays in the calling flag list until dialTerminal or endCall removes it.
		this.callManager.getCallingFlagList().add(call.getCallId());
		if (call != null)
			return call.getCallId();
		else{
			throw new CallException("No resource to create new call.");
		}
	}

	/**
	 * dial out to a network address
	 * 
	 * @param callId
	 *            is known
	 * @param incomingAddress
	 *            the address to dial
	 * @param networkProtocolType
	 *            the address type
	 * @param callBandWidth
	 *            the requested bandwidth
	 * @param callType
	 *            means h323 or sip call
	 * @return the terminal id for this terminal
	 * @throws CallException
	 */
	public String dialTerminal(String callId, String incomingAddress,
			AddressType networkProtocolType, int callBandWidth,
			CallType callType) throws CallException {

		if (!this.isLogin){
			throw new CallException("stack has not been start, igore this request!");
		}

		// Any single non-idle terminal blocks a dial, while the incoming path tolerates one.
		if(this.callManager.getValidTerminalNum()>0)
		{
			log.info("In a call, ignore this request!");
			return EXCEPTION;
		}
		
		// Loopback and unspecified addresses are refused with EXCEPTION instead of being dialed.
		if (incomingAddress.equals("0.0.0.0")||incomingAddress.equals("127.0.0.1"))
		{
			log.error("incoming address value is null!!!");
			return EXCEPTION;
		}
			
		// The pending state set by createCall ends here, whether or not the dial then succeeds.
		this.callManager.getCallingFlagList().remove(callId);
		
		Terminal terminal = null;
		//1.create a terminal instance
		try {
			// createTerminal throws for an unknown call id, which returns EXCEPTION here; it
			// returns null when the stack cannot build a call, which falls through to the null
			// check below.
			terminal = callManager.createTerminal(callId);
		} catch (CallException e) {
			log.error(e,e.fillInStackTrace());
			return EXCEPTION;
		}
		
		if (terminal != null)
		{
			//2.set parameters into terminal
			terminal.setAddressForDial(incomingAddress);
			terminal.setCallType(callType);
			terminal.setE164Number(this.callManager.getLocalE164Number());
			terminal.setH323Alias(this.callManager.getLocalH323Alias());
			terminal.setSrcDisplayName(this.callManager.getSrcDisplayName());
			terminal.setSrcIPAddress(this.callManager.getSrcIPAddress());
			terminal.setMaxCallRate(this.callManager.getMaxCallRate());
			terminal.setInboundCallRate(this.callManager.getInboundCallRate());
			terminal.setOutboundCallRate(this.callManager.getOutboundCallRate());
			
			// The offered rate is the lower of the local maximum and the outbound limit, e.g. max
			// 1024 and outbound 768 gives 768.
			int callRate = Math.min(this.callManager.getMaxCallRate(), this.callManager.getOutboundCallRate());
			terminal.setCallRate(callRate);
	
			try {
				//3.dial out
				terminal.dialOut(callRate, networkProtocolType);
			} catch (CallException e) {
				log.error(e,e.fillInStackTrace());
				// A failed dial removes the terminal so it no longer counts in
				// getValidTerminalNum; if it was the call's only terminal, CallManager removes the
				// call as well.
				CallManager.getInstance().removeTerminal(terminal.getTerminalId());
				return EXCEPTION;
			}
			
			return terminal.getTerminalId();
		}
		
		log.info("create terminal failed!");
		return EXCEPTION;
	}

	/**
	 * hang up all the terminal calls in this call
	 */
	public void endCall(String callId) throws CallException{

		if (!this.isLogin){
			throw new CallException("stack has not been start, igore this request!");
		}

		// Each terminal of the call is dropped, but the call and terminals are not removed from
		// CallManager here.
		this.callManager.getCallingFlagList().remove(callId);
		Vector<Terminal> terms = callManager.getTerminalsInCall(callId);
		if (terms != null)
			for (Terminal term : terms) {
				if (term != null)
					term.dropCall();
			}
	}

	/**
	 * Answer an incoming call
	 */
	public void answerTerminal(String callId, String terminalId)
			throws CallException {

		log.info("[ENTER]answerTerminal()");
		
		if (!this.isLogin){
			throw new CallException("stack has not been start, igore this request!");
		}

		Terminal terminal = callManager.getTerminal(terminalId);
		if (terminal != null)
		{
			log.info("set parameters into terminal!");
			//1.set parameters and call rate
			terminal.setSrcDisplayName(this.callManager.getSrcDisplayName());
			terminal.setSrcIPAddress(this.callManager.getSrcIPAddress());
			terminal.setE164Number(this.callManager.getLocalE164Number());
			terminal.setH323Alias(this.callManager.getLocalH323Alias());
			terminal.setMaxCallRate(callManager.getMaxCallRate());
			terminal.setInboundCallRate(this.callManager.getInboundCallRate());
			terminal.setOutboundCallRate(this.callManager.getOutboundCallRate());
			
			// The answer rate is the lowest of three limits, e.g. max 2048, inbound 1024 and the
			// caller's offered 512 gives 512.
			int callRate = Math.min(Math.min(
					this.callManager.getMaxCallRate(), this.callManager.getInboundCallRate()),
					terminal.getIncomingCallRate());
			terminal.setCallRate(callRate);
	
			//2.answer the call
			terminal.answerCall();
		}
		else
		{
			log.warn("Can't find terminal, ignore the request!");
		}


		log.info("[EXIT]answerTerminal()");
	}

	/**
	 * hang up a terminal
	 */
	public void hangUpTerminal(String callId, String terminalId)
			throws CallException {

		if (!this.isLogin){
			throw new CallException("stack has not been start, igore this request!");
		}

		Terminal terminal = callManager.getTerminal(terminalId);
		if (terminal != null)
		{
			// A call still OFFERING has not been answered, so it is rejected with the
			// destination-rejection reason instead of a normal drop.
			if (terminal.getTerminalStatus()==TerminalStatus.OFFERING)
			{
				//reject the call
				terminal.dropCallByReason(H323Call.CmDropCallReason.cmReasonTypeDestinationRejection);		
			}
			else
			{
				//drop the call
				terminal.dropCall();
			}
		}
		else
		{
			log.warn("Can't find terminal, ignore the request!");
		}
	}

	/**
	 * Get the information of call
	 */
	public Call getCallInfo(String callId) throws CallException {

		if (!this.isLogin){
			throw new CallException("stack has not been start, igore this request!");
		}

		// Returns null for a null or unknown id.
		return this.callManager.getCall(callId);
	}

	/**
	 * Get the information of terminal
	 */
	public Terminal getTerminalInfo(String terminalId) throws CallException {

		if (!this.isLogin){
			throw new CallException("stack has not been start, igore this request!");
		}
		
		return this.callManager.getTerminal(terminalId);
	}

	/**
	 * mute a call
	 */
	public void muteCall(String callId, boolean isMute) throws CallException {
		
		if (!this.isLogin){
			throw new CallException("stack has not been start, igore this request!");
		}
		Call call = this.callManager.getCall(callId);
		// Every terminal id listed on the call is muted; ids no longer in the terminal map are
		// skipped.
		List<String> idList  = call.getTerminalId();
		
		for (String terminalId : idList) {
			Terminal terminal = this.callManager.getTerminal(terminalId);
			if (terminal != null)
			{
				terminal.muteCall(isMute);
			}
		}
		
		// After the terminals, the ATX port is stopped on mute and started on unmute.
		if (isMute)
			CallNotification.getInstance().setPortProperties(PortId.ATX, STOP);
		else
			CallNotification.getInstance().setPortProperties(PortId.ATX, START);
	}

	/**
	 * Send DTMF Key
	 */
	@Override
	public void SendDTMFKey(DTMFKey key, String terminalId)
			throws CallException {
		
		if (!this.isLogin){
			throw new CallException("stack has not been start, igore this request!");
		}

		// Delegates straight to CallNotification without looking up the terminal.
		CallNotification.getInstance().SendDTMFKey(key, terminalId);
	}


	@Override
	public void sendContent(String terminalId) throws CallException {
		
		if (!this.isLogin){
			throw new CallException("stack has not been start, igore this request!");
		}

		// An unknown id is ignored without logging, as in stopContent.
		Terminal terminal = getTerminal(terminalId);
		if (terminal != null)
		{
			terminal.sendContent();
		}
	}

	@Override
	public void stopContent(String terminalId) throws CallException {
		if (!this.isLogin){
			throw new CallException("stack has not been start, igore this request!");
		}

		Terminal terminal = getTerminal(terminalId);
		if (terminal != null)
		{
			terminal.stopContent();
		}
	}

	/** The terminal of this id, else the first terminal of the call of this id (the UI sends a call id). */
	private Terminal getTerminal(String id) {
		Terminal terminal = this.callManager.getTerminal(id);
		List<Terminal> terms = this.callManager.getTerminalsInCall(id);
		// Returns null when the id matches neither a terminal nor a call with terminals.
		return terminal != null || terms == null || terms.isEmpty() ? terminal : terms.get(0);
	}

	public List<MediaStatistics> processMediaStatistics(String callId, String terminalId,
			List<MediaStatistics> mediaStatistics) throws CallException {
		
		if (!this.isLogin){
			throw new CallException("stack has not been start, igore this request!");
		}

		// This cast holds because CallManager.createTerminal only ever builds H323Terminal
		// instances. The filter names the terminal or the call; else the call id does.
		Terminal found = getTerminal(terminalId);
		H323Terminal terminal = (H323Terminal)(found != null ? found : getTerminal(callId));
		if (terminal != null && mediaStatistics != null)
		{
			return terminal.processMediaStatistics(callId,terminalId, mediaStatistics) ;
		}
		
		// Returns an empty list, not null, when no terminal is found or no statistics are given.
		return new ArrayList<MediaStatistics>();
		
	}

	/**
	 * These setters skip the login check; dialTerminal and answerTerminal copy the values into a
	 * terminal when they run, so a change affects only later calls.
	 */
	public void setLocalH323Alias(String localH323Alias) {
		this.callManager.setLocalH323Alias(localH323Alias);
	}

	public void setSrcDisplayName(String srcDisplayName) {
		this.callManager.setSrcDisplayName(srcDisplayName);
	}

	public void setMaxCallRate(int maxCallRate) {
		this.callManager.setMaxCallRate(maxCallRate);
	}

	public void setScrIPAddress(String srcIPAddress) {
		this.callManager.setSrcIPAddress(srcIPAddress);
	}

	public void setLocalE164Number(String localE164Number) {
		this.callManager.setLocalE164Number(localE164Number);
	}

	public void setInboundCallRate(int inboundCallRate) {
		this.callManager.setInboundCallRate(inboundCallRate);
	}

	public void setOutboundCallRate(int outboundCallRate) {
		this.callManager.setOutboundCallRate(outboundCallRate);
	}

	@Override
	public void mpReset() throws CallException {
	}

	@Override
	public void capabilityChange(String changeSchema) throws CallException {
	}

	@Override
	public void fastUpdateRequest(PortId portId) throws CallException {
		// CallManager asks every terminal of every call to send a key frame for this port.
		this.callManager.SendKeyFrame(portId);
	}

	@Override
	public void rateControlRequest(PortId portId, int bitRate)
			throws CallException {
	}

	public void SetCallSettings(CallSettingsType settingsType, String value)
	{
		// Only CALL_RATE is handled, and it sets only the maximum rate; Integer.parseInt throws
		// NumberFormatException for a non-numeric value, and other setting types are ignored.
		if(settingsType == CallSettingsType.CALL_RATE) {
			int rate = Integer.parseInt(value);
			this.callManager.setMaxCallRate(rate);
		}
	}
	
	/**
	 * release all the calls in call manager
	 */
	public void releaseAllCalls()
	{
		// Drops every terminal's call, then clears all CallManager maps; isLogin is unchanged.
		this.callManager.releaseAllCalls();
	}
	
	/**
	 * handle callbackEventNoReceivedMediaInTime
	 */
	public void NoReceiveMedia()
	{
		// Asks every terminal of every call to send a delay request.
		this.callManager.SendDelayRequest();
	}
	
	public void SetCallOverFlag()
	{
		// Clearing this flag lets handleIncomingCall accept new calls again.
		this.callManager.setWaittingShutFlag(false);
	}
	
	public boolean startStack()
	{
		try {
			// isLogin is set only after init returns; if init throws, it stays false so a later
			// call can retry.
			if(!isLogin) {
				CcH323Stack h323Stack = CcH323Stack.getInstance();
				h323Stack.init();
				isLogin = true;
				log.info("H323Stack has started successfully.");
				return true;
			} else {
				log.error("H323Stack has been started, ignore this request");
				return false;
			}
		} catch(CallException e) {
			log.warn("H323Stack failed to start.", e);
			return false;
		}
		
	}
	
	public boolean endStack()
	{
		try {
			// endStack destroys the stack while stopStack stops it; both clear isLogin only on
			// success, so a thrown CallException leaves commands enabled.
			if(isLogin) {
				CcH323Stack h323Stack = CcH323Stack.getInstance();
				h323Stack.destroy();
				isLogin = false;
				log.info("H323Stack has ended successfully.");
				return true;
			} else {
				log.error("H323Stack has been not started, ignore this request");
				return false;
			}
		} catch(CallException e) {
			log.warn("H323Stack failed to end.", e);
			return false;
		}
		
	}
	
	public boolean stopStack()
	{
		try {
			if(isLogin) {
				CcH323Stack h323Stack = CcH323Stack.getInstance();
				h323Stack.stop();
				isLogin = false;
				log.info("H323Stack has stoped successfully.");
				return true;
			} else {
				log.error("H323Stack has been not started, ignore this request");
				return false;
			}
		} catch(CallException e) {
			log.warn("H323Stack failed to stop.", e);
			return false;
		}
	}
}
