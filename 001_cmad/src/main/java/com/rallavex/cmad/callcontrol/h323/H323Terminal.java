/*
 * Adapts one H.323 call from the signalling stack to the generic terminal model. Setters mirror
 * call settings into the H323Call that does the protocol work. Stack callbacks for call status,
 * logical channels and parsed messages are turned into CallNotification calls that drive the media
 * processor (MP) and the UI. Call status moves through OFFERING or RINGBACK, each guarded by a
 * timeout, then CONNECTED with periodic delay requests, DISCONNECTED, and IDLE, which releases the
 * call. Channel events answer, describe and close media ports. Nearly every method dereferences
 * h323Call, so setH323Call must come first; content and mute handling share the content status
 * kept by the call and the flags held here.
 */
package com.rallavex.cmad.callcontrol.h323;

import com.rallavex.cmad.callcontrol.CallException;
import com.rallavex.cmad.callcontrol.CallManager;
import com.rallavex.cmad.callcontrol.CallNotification;
import com.rallavex.cmad.callcontrol.data.AddressType;
import com.rallavex.cmad.callcontrol.data.CallType;
import com.rallavex.cmad.callcontrol.data.DisconnectCause;
import com.rallavex.cmad.callcontrol.data.PortId;
import com.rallavex.cmad.callcontrol.data.Terminal;
import com.rallavex.cmad.callcontrol.data.TerminalStatus;
import com.rallavex.cmad.callcontrol.data.TerminalStatusMode;
import com.rallavex.cmad.xml.schema.MediaStatistics;
import com.rallavex.proximo.h323.media.AudioCapParam;
import com.rallavex.proximo.h323.media.CapabilityManager;
import com.rallavex.proximo.h323.media.H224CapParam;
import com.rallavex.proximo.h323.media.H261CapParam;
import com.rallavex.proximo.h323.media.H263CapParam;
import com.rallavex.proximo.h323.media.H264CapParam;
import com.rallavex.proximo.h323.media.Manuf;
import com.rallavex.proximo.h323.media.MediaDefinitions;
import com.rallavex.proximo.h323.media.capabilities.Capability;
import com.rallavex.proximo.h323.media.capabilities.CapsSet;
import com.rallavex.proximo.h323.media.capabilities.LPRCapability;
import com.rallavex.proximo.h323stack.impl.RvCommands.HAPPCHAN;
import com.rallavex.proximo.h323stack.impl.RvCommands.HCHAN;
import com.rallavex.proximo.h323stack.util.H323TypeConverter;
import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Call.ChannelRunningStatus;
import com.rallavex.proximo.interfaces.h323.H323Call.ChannelState;
import com.rallavex.proximo.interfaces.h323.H323Call.ChannelStateMode;
import com.rallavex.proximo.interfaces.h323.H323Call.CmDropCallReason;
import com.rallavex.proximo.interfaces.h323.H323Call.CmMiscCommand;
import com.rallavex.proximo.interfaces.h323.H323Call.ContentStatus;
import com.rallavex.proximo.interfaces.h323.H323Call.ControlSessionState;
import com.rallavex.proximo.interfaces.h323.H323Capability;
import com.rallavex.proximo.interfaces.h323.H323Capability.H323CapDiversion;
import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.proximo.interfaces.h323.H323Message;
import com.rallavex.proximo.interfaces.h323.data.AliasAddress;
import com.rallavex.proximo.interfaces.h323.data.H323SourceInfo;
import com.rallavex.proximo.interfaces.h323.data.MediaChannel;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

public class H323Terminal extends Terminal {
	
	private static final Logger log = Logger.getLogger(H323Terminal.class);

	public H323Terminal() {
		// Marks the inherited call type so shared code can tell this terminal is an H.323 one.
		callType = CallType.H323;
	}
	
	private H323Call h323Call;
	private boolean audioOnlyFlag;
	private boolean autoMuteFlag;
	private boolean isMaster = false;
	private boolean isCallingParty = false;
	private boolean lostConnectionFlag = false;
	
	
	/**
	 * Capabilities last received from the far end; ExtractInfoFromChannel reads its LPR entry when
	 * describing incoming channels, so it must be set before such a channel carries the LPR flag.
	 */
	private CapsSet capsSetRemote = null;
	
	private List<Capability> capsChanged;
	private List<Capability> capsListForSend;
	
	/**
	 * Incoming channels that arrived while the call had no local signal address; their port
	 * properties are held here and sent to the MP by the next incoming channel that finds an
	 * address.
	 */
	private List<MediaChannel> delayChannelList = new ArrayList();
	
	private H323SourceInfo remoteSourceInfo;
	
	/**
	 * Runs the periodic round-trip delay request started at CONNECTED; it is cancelled on
	 * DISCONNECTED, and a cancelled java.util.Timer accepts no further tasks.
	 */
	private Timer tripDelayTimer = new Timer("delay timer");
	private final int delayTime = 30000;
	
	/**
	 * One timer serves both the 45000 ms T310 wait after OFFERING and the 45000 ms connect wait
	 * after RINGBACK; cancelling it at CONNECTED discards whichever task is pending.
	 */
	private Timer timeOutTimer = new Timer("time out timer");
	private final int t310TimeOut = 45000;
	private final int connectTimeOut = 45000;
	/**
	 * Created only by setVideoReceivedTimer or resetVideoReceivedTimer, so it stays null until one
	 * of them runs; its one-shot check fires 10000 ms after scheduling.
	 */
	private Timer videoReceivedTimer = null;
	private final int videoReceivedTimeOut = 10000;
	
	/**
	 * Both default to 1 and are sent as the conference numbers in the generic request that
	 * sendContent issues.
	 */
	private int mcuNumber = 1;
	private int terminalNumber = 1;
	
	/**
	 * Set from outside through setContentFlag and cleared by sendContent; stopContent sends the
	 * generic command only while it is true.
	 */
	private boolean contentSendingFlag;
	/**
	 * While true, the next receive-content channel that turns on starts the CVRX port and marks
	 * the call as receiving content, after which the flag is cleared.
	 */
	private boolean waitingContentChannelFlag;
	
	public H323Call getH323Call() {
		return h323Call;
	}
	
	public void setH323Call(H323Call h323Call) {
		this.h323Call = h323Call;
	}
	
	public CapsSet getCapsSetRemote() {
		return capsSetRemote;
	}
	
	/**
	 * Like the rate, calling-party and source address setters below, this stores the value here
	 * and also pushes it into h323Call, so it throws NullPointerException if called before
	 * setH323Call.
	 */
	public void setCapsSetRemote(CapsSet CapsSetRemote) {
		this.capsSetRemote = CapsSetRemote;
		h323Call.setCapsSetRemote(CapsSetRemote);
	}
	
	public List<Capability> getCapsListForSend() {
		return capsListForSend;
	}

	/**
	 * The list is kept by reference; ExtractInfoFromChannel scans it for the content-role
	 * capability, so it must be non-null before any channel is described.
	 */
	public void storeCapsForSend(List<Capability> capsListForSend) {
		this.capsListForSend = capsListForSend;
	}

	public List<Capability> getCapsChanged() {
		return capsChanged;
	}

	public void storeCapsChangedForSend(List<Capability> capsChanged) {
		this.capsChanged = capsChanged;
	}
	
	public int getMaxCallRate() {
		return super.maxCallRate;
	}
	
	public void setMaxCallRate(int maxCallRate) {
		super.maxCallRate = maxCallRate;
		h323Call.setMaxCallRate(maxCallRate);
	}
	
	public int getInboundCallRate() {
		return super.inboundCallRate;
	}
	
	public void setInboundCallRate(int inboundCallRate) {
		super.inboundCallRate = inboundCallRate;
		h323Call.setInboundCallRate(inboundCallRate);
	}
	
	public int getOutboundCallRate() {
		return super.outboundCallRate;
	}
	
	public void setOutboundCallRate(int outboundCallRate) {
		super.outboundCallRate = outboundCallRate;
		h323Call.setOutboundCallRate(outboundCallRate);
	}
	
	public boolean isCallingParty() {
		return isCallingParty;
	}

	public void setCallingParty(boolean isCallingParty) {
		this.isCallingParty = isCallingParty;
		h323Call.setCallingParty(isCallingParty);
	}
	
	public int getCallRate() {
		return super.callRate;
	}
	
	public void setCallRate(int callRate) {
		super.callRate = callRate;
		h323Call.setCallRate(callRate);
	}
	
	public boolean isMaster() {
		return isMaster;
	}

	public void setMaster(boolean isMaster) {
		this.isMaster = isMaster;
	}

	public String getSrcIPAddress() {
		return srcIPAddress;
	}
	
	public void setSrcIPAddress(String srcIPAddress) {
		this.srcIPAddress = srcIPAddress;
		h323Call.setSrcIPAddress(srcIPAddress);
	}
	
	public H323SourceInfo getRemoteSourceInfo(){
		return remoteSourceInfo;
	}
	
	public ContentStatus getContentStatus() {
		return h323Call.getContentStatus();
	}
	
	public void setContentStatus(ContentStatus contentStatus) {
		h323Call.setContentStatus(contentStatus);
	}
	
	/**
	 * Fetched lazily on the callee side only while the cached rate is 0; on an H323Exception the
	 * error is logged, the field keeps 0 and the next call asks the stack again. A calling party
	 * always gets the stored value.
	 */
	public int getIncomingCallRate() {
		if (incomingCallRate == 0 && !isCallingParty) {
			try {
				incomingCallRate = h323Call.getIncomingCallRate();
			} catch (H323Exception e) {
				log.error(e, e.fillInStackTrace());
			}
		}
		
		return incomingCallRate;
	}

	/**
	 * Builds the stack's destination string from addressForDial according to the address type and
	 * places the call; only a terminal in IDLE may dial, anything else throws CallException.
	 */
	public void dialOut(int callRate, AddressType type) throws CallException {
		if (terminalStatus == TerminalStatus.IDLE) {

			try {
				String url = "";
				String destinationCallSignalAddress = "";
				boolean isUrl = false;
				if(type == AddressType.IPADDRESS){
					// An IP address may carry a separate call-signal address after "##": for
					// example "a##b" dials "TA:a" with "b" as the signal address. Only the first
					// "##" splits, because of the limit of 2.
					if(addressForDial.contains("##")){
						String[] strs = addressForDial.split("##", 2);
						addressForDial = strs[0];
						destinationCallSignalAddress = strs[1];
					}
					if(null != addressForDial){
						url = addressForDial.startsWith("TA:") ? addressForDial : "TA:" + addressForDial;
					}
				}else if (type == AddressType.E_164_NUMBER){
					if(null != addressForDial){
						url = addressForDial.startsWith("TEL:") ? addressForDial : "TEL:" + addressForDial;
					}
				}else if (type == AddressType.H_323_URL){
					isUrl = true;
					url = "NAME:" + addressForDial;
					destinationCallSignalAddress = addressForDial;
				}else{
					// Any other address type, including null, is dialled as a name; an address
					// already starting with "NAME:" is left unprefixed.
					if(null != addressForDial){
						url = addressForDial.startsWith("NAME:") ? addressForDial : "NAME:" + addressForDial;
					}
				}
				
				// The calling-party flag is set only after make succeeds; if make throws, the flag
				// is untouched and the CallException carries only a fixed message, not the stack's
				// cause.
				h323Call.make(callRate, url, srcDisplayName, srcIPAddress, h323Alias, e164Number,
						destinationCallSignalAddress, "setup message", isUrl);
				setCallingParty(true);
			} catch (H323Exception e) {
				throw new CallException("make a call fail!!!");
			}
		} else {
			throw new CallException(
					"The terminal is not in IDLE status, you cannot make a call.");
		}
	}
	
	/**
	 * Content is stopped first, while the call is still up, so the CVTX port is released and a
	 * generic command can still go out. The active-shutting-down flag then makes a second drop a
	 * no-op, and setting it before closing the control session also makes sendContent and
	 * stopContent ignore later requests.
	 */
	public void dropCall() throws CallException {
		try {
			if(h323Call.getContentStatus() == ContentStatus.isSending)
				stopContent();
			
			if(h323Call.getActiveShuttingDownFlag()) {
				log.info("the stack is shutting down, just ignore!");
				return;
			} else {
				h323Call.setActiveShuttingDownFlag(true);
				h323Call.closeCallControlSession();
				h323Call.dropCall();
			}
		} catch (H323Exception e) {
			throw new CallException(e);
		}
	}
	
	/**
	 * Same sequence as dropCall, except the stack is told why the call is dropped.
	 */
	public void dropCallByReason(CmDropCallReason reason) throws CallException {
		try {
			if(h323Call.getContentStatus() == ContentStatus.isSending)
				stopContent();
			
			if(h323Call.getActiveShuttingDownFlag()) {
				log.info("the stack is shutting down, just ignore!");
				return;
			} else {
				h323Call.setActiveShuttingDownFlag(true);
				h323Call.closeCallControlSession();
				h323Call.dropCallByReason(reason);
			}
		} catch (H323Exception e) {
			throw new CallException(e);
		}
	}

	public void answerCall() {
		h323Call.answerCall(srcDisplayName);
	}

	/**
	 * Records the new status and mode, derives a disconnect cause from the mode, then acts per
	 * status. Any exception inside is logged and swallowed, so callers never see a failure; a null
	 * status changes nothing.
	 */
	public void handleCallStatusChange(TerminalStatus terminalStatus, TerminalStatusMode mode, CmDropCallReason reason) {
		if (terminalStatus == null) {
			return;
		}
		
		try {
			this.terminalStatus = terminalStatus;
			this.mode = mode;
			
			this.disconnectCause = StatusModeTransform(mode);
			
			log.info("===terminalStatus===="+this.terminalStatus+"==="+"===mode===="+this.mode+"===");

			switch (this.terminalStatus) {
			case OFFERING:
				// the terminal is receiving an incoming call
				CallNotification.getInstance().incomingCall(call, this);
				// If nothing moves the call on within 45 s of an incoming offer, the call is
				// dropped with an undefined reason.
				timeOutTimer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						log.info("Drop call by remote t310 time out");
						h323Call.dropCallByReason(CmDropCallReason.cmReasonTypeUndefinedReason);
					}
				}, t310TimeOut);
				break;
			case RINGBACK:
					// the callee is alerting.
				CallNotification.getInstance()
						.terminalStatusChanged(call, this, terminalStatus, disconnectCause);
				// After the callee starts alerting, the call is dropped with an undefined reason
				// if it is not connected within 45 s.
				timeOutTimer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						log.info("Drop call by remote connect time out");
						h323Call.dropCallByReason(CmDropCallReason.cmReasonTypeUndefinedReason);
					}
				}, connectTimeOut);
				break;
			case CONNECTED:
				if (timeOutTimer != null)
					timeOutTimer.cancel();
				// Only the CONNECTED_CALL mode counts the call, notifies listeners and starts
				// delay requests; any other connected mode just refreshes the remote source info.
				if (this.mode == TerminalStatusMode.CONNECTED_CALL) {
					log.info("call counter:"
							+ (++CallManager.callCounter));
					CallNotification.getInstance()
							.terminalStatusChanged(call, this, terminalStatus, disconnectCause);
					// The first delay request goes out 30 s after connect and then every 30 s,
					// until the timer is cancelled on disconnect.
					tripDelayTimer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							h323Call.SendDelayRequest();
						}
					}, delayTime, delayTime); 
				}
				// processMediaStatistics reads manufacturer, product and version from this, so
				// statistics need a CONNECTED event first.
				remoteSourceInfo = h323Call.getDestinationInfo(isCallingParty);
				break;
			case DISCONNECTED:
				log.info("disconnectReason:" + reason);
				if (videoReceivedTimer != null)
					videoReceivedTimer.cancel();
				if (timeOutTimer != null)
					timeOutTimer.cancel();
				if (tripDelayTimer != null)
					tripDelayTimer.cancel();
				// On the callee side a deflected or in-conference disconnect breaks out early, so
				// no channel close or status notification happens here for it.
				if (CmDropCallReason.cmReasonTypeFacilityCallDeflection == reason) {
					if (isCallingParty == true) {
						disconnectCause = DisconnectCause.ABORTED;
					} else {
						break;
					}
				} else if (CmDropCallReason.cmReasonTypeInConf == reason) {
					if (isCallingParty == true) {
						// cancel-call, display as normal hangup
					} else {
						// no need to notify MP, if reason
						// cmReasonTypeInConf and receive disconnect request
						break;
					}
				} else if (CmDropCallReason.cmReasonTypeSecurityDenied == reason) {
					// A security-denied drop overrides the cause derived from the mode.
					disconnectCause = DisconnectCause.SECURITYDENIED;
				} else if (CmDropCallReason.cmReasonTypeUndefinedReason == reason) {
					// An undefined reason is reported as a lost connection only when that flag was
					// raised; it is cleared here so the next disconnect is not labelled the same
					// way.
					if (isLostConnectionFlag() == true) {
						disconnectCause = DisconnectCause.LOSTCONNECTION;
						setLostConnectionFlag(false);
					}
				}

				// Channels are cleared and the MP told to close all ports only while H.245 is
				// marked connected; clearing the mark first keeps a repeated DISCONNECTED from
				// doing it twice.
				if (h323Call.getH245Connected()) {
					h323Call.setH245Connected(false);
					h323Call.clearMediaChannel();
					CallNotification.getInstance().CloseChannel(PortId.ALL);
				}
				CallManager.getInstance().setWaittingShutFlag(true);
				
				CallNotification.getInstance().terminalStatusChanged(call,
						this, terminalStatus, disconnectCause);
				if(tripDelayTimer != null)
					tripDelayTimer.cancel();
				break;
			// Releases the call: the terminal is removed from CallManager by id, the stack call is
			// closed and the calling-party and mute flags are reset.
			case IDLE:
				CallManager.getInstance().removeTerminal(terminalId);
				h323Call.closeCall();
				isCallingParty = false;
				autoMuteFlag = false;
				break;
			default:
				break;
			}
		} catch (Exception e) {
			log.error(e, e.fillInStackTrace());
		}
	}
	
	/**
	 * Every control session state falls to the default branch, so this handler currently ignores
	 * all of them.
	 */
	public void handleCallControlStatusChange(ControlSessionState contolStatus) {
		switch (contolStatus) {
		default:
			break;
		}
	}
	
	/**
	 * Maps the stack's disconnect mode to the cause shown to users: a null mode gives UNKNOWN,
	 * both incomplete-address and unreachable give UNREACHABLE, and any mode not listed gives
	 * ABORTED.
	 */
	private DisconnectCause StatusModeTransform(TerminalStatusMode mode) {
		DisconnectCause disconnectCause = DisconnectCause.UNKNOWN;
		
		if (mode != null) {
			switch (mode) {
			case DISCONNECTED_BUSY:
				disconnectCause = DisconnectCause.BUSY;
				break;
			case DISCONNECTED_INCOMPLETE_ADDRESS:
			case DISCONNECTED_UNREACHABLE:
				disconnectCause = DisconnectCause.UNREACHABLE;
				break;
			case DISCONNECTED_LOCAL:
				disconnectCause = DisconnectCause.ABORTED;
				break;
			case DISCONNECTED_NORMAL:
				disconnectCause = DisconnectCause.HANGUP;
				break;
			case DISCONNECTED_REJECT:
				disconnectCause = DisconnectCause.NOANSWER;
				break;
			case DISCONNECTED_UNKNOWN:
				disconnectCause = DisconnectCause.UNKNOWN;
				break;
			default:
				disconnectCause = DisconnectCause.ABORTED;
				break;
			}
		}
		
		return disconnectCause;
	}
	
	/**
	 * Lazily takes the stack's call id as the terminal id when none is set; if the stack throws,
	 * the error is logged and the current value, possibly null or empty, is returned.
	 */
	public String getTerminalId() {

		try {
			if (terminalId == null || terminalId.equals("")) {
				terminalId = h323Call.getCallId().toString();
			}
		} catch (H323Exception e) {
			log.error(e, e.fillInStackTrace());
		}

		return terminalId;
	}

	@Override
	public String getDestDisplayName() {
		// On the callee side an empty name is filled once from the stack; the inherited field must
		// be non-null, since isEmpty is called on it.
		if(destDisplayName.isEmpty() && isCallingParty==false) {
			destDisplayName = h323Call.getDestDisplayName();
		}
		
		return destDisplayName;
	}
	
	/**
	 * Reads the source aliases: the first becomes the H.323 alias and the second the E.164 number,
	 * both cached. For example ["room1", "1234"] yields alias "room1" and number "1234". If the
	 * two are equal, which includes an empty list where both stay "", null is returned and nothing
	 * is cached, so the next call queries again.
	 */
	public String getH323Alias() {
		try {
			if (h323Alias == null || h323Alias.equals("")) {
				List<AliasAddress> aliasList = h323Call.getSrcAddressAlias();
				String h323Ret="";
				String e164Ret="";
				for(int i=0;i<aliasList.size();i++){
					if(i==0)
						h323Ret=aliasList.get(i).value.trim();
					if(i==1)
						e164Ret=aliasList.get(i).value.trim();
				}
				if(h323Ret.equals(e164Ret))
					return null;
				h323Alias = h323Ret;
				e164Number = e164Ret;
			}
		} catch (H323Exception e) {
			log.error(e, e.fillInStackTrace());
		}

		return h323Alias;
	}
	
	/**
	 * Uses the same alias rule as getH323Alias and fills the same two cached fields, so whichever
	 * getter runs first serves the other.
	 */
	public String getE164Number() {
		try {
			if (e164Number == null || e164Number.equals("")) {
				List<AliasAddress> aliasList = h323Call.getSrcAddressAlias();
				String h323Ret="";
				String e164Ret="";
				for(int i=0;i<aliasList.size();i++){
					if(i==0)
						h323Ret=aliasList.get(i).value.trim();
					if(i==1)
						e164Ret=aliasList.get(i).value.trim();
				}
				if(h323Ret.equals(e164Ret))
					return null;
				h323Alias = h323Ret;
				e164Number = e164Ret; 
			}
		} catch (H323Exception e) {
			log.error(e, e.fillInStackTrace());
		}

		return e164Number;
	}
	
	/**
	 * Takes the host part of the remote call-signal address once; a null address leaves the field
	 * as it was, and a stack error is only logged.
	 */
	public String getRemoteIpAddress() {
		try {
			if (remoteIPAddress == null || remoteIPAddress.equals("")) {
				InetSocketAddress remoteAddress = h323Call.getSrcCallSignalAddress();
				if(remoteAddress!=null)
					remoteIPAddress = remoteAddress.getAddress().getHostAddress();
			}
		} catch (H323Exception e) {
			log.error(e, e.fillInStackTrace());
		}

		return remoteIPAddress;
	}
	

	private void sendCapabilitySet() {
		h323Call.sendCapabilitySet();
	}
	
	private void sendMasterSlave() {
		h323Call.sendMasterSlave();
	}
	
	/**
	 * The stored list is replaced by the one the stack returns, not by the argument.
	 */
	public void UpdateCapsListForSend(List<Capability> cL) {
		capsListForSend = h323Call.UpdateCapsListForSend(cL);
	}
	
	/**
	 * Dispatches logical channel events from the stack: offers are checked, answered or dropped;
	 * on and off transitions drive mute, content and port notifications; disconnects release ports
	 * and forget the channel.
	 */
	public void handleChannelStatusChange(HCHAN hsChan,
			ChannelState channelStatus, ChannelStateMode channelMode) {
		log.info("channel status:[" + channelStatus + "]" + "channel mode status:[" + channelMode + "]");
		switch (channelStatus) {
		case OFFERING:
			try {
				// A non-zero result rejects the offer, so the channel is dropped and removed from
				// the call's map instead of answered.
				int processResult = processIncomingChannel(hsChan);
				if(0 == processResult) {
					h323Call.answerChannel(hsChan);
					MediaChannel incomingMediaChannel = h323Call.getMediaChannelFromMap(hsChan);
					// An incoming video channel is immediately limited by a flow control request
					// to the local maximum receive video rate, and that rate is recorded as the
					// channel's maxBitRate.
					if (incomingMediaChannel.h323CapDiversion== H323CapDiversion.receiveVideoCapability) {
						int ans = h323Call.getMaxVideoRateRx();
						h323Call.sendFlowControlRequest(hsChan,ans);
						incomingMediaChannel.maxBitRate = ans;
					}
				} 
				else { 
					log.warn("drop remote channel request!");
					h323Call.dropChannel(hsChan);
					h323Call.removeMediaChannel(hsChan);
				}
			} catch (CallException e) {
				log.error(e, e.fillInStackTrace());
			}
			break;

		case CONNECTED:
			if (channelMode == ChannelStateMode.CmChannelStateModeOn) {
				MediaChannel mediaChannel = h323Call.getMediaChannelFromMap(hsChan);
				if(mediaChannel == null) {
					log.error("can't get media channel from channle map!!!");
					break;
				}
				// An incoming audio channel turning on means the far end has unmuted; the listener
				// is told only when the stored state actually changes.
				if(isMuteEnable == true && mediaChannel.h323CapDiversion == H323CapDiversion.receiveAudioCapability) {
					isMuteEnable = false;
					CallNotification.getInstance().FarSiteMuteStatusChanged(isMuteEnable);
				}
				if(mediaChannel.h323CapDiversion == H323CapDiversion.transmitAudioCapability) {
					// Applies a mute chosen before the transmit audio channel existed, since
					// muteCall only stores the flag in that case.
					if(autoMuteFlag) {
						h323Call.inactiveChannel(H323Capability.H323CapDiversion.transmitAudioCapability);
					} else {
						h323Call.activeChannel(H323Capability.H323CapDiversion.transmitAudioCapability);
					}
					// An audio-only call forces the call rate to 64 once transmit audio is up.
					if(audioOnlyFlag) {
						callRate = 64;
						CallNotification.getInstance().setAudioOnlyFlag(true);
					}
				}
				else if(mediaChannel.h323CapDiversion == H323CapDiversion.transmitVideoCapability) {
					try {
						H323SourceInfo rsi = h323Call.getDestinationInfo(isCallingParty);
						// For a remote whose product ID contains either of the two model strings
						// tested, the transmit video channel's rate is replaced by the maximum
						// transmit video rate.
						if(null != rsi && null != rsi.productID && (rsi.productID.contains("RMX 2000") || rsi.productID.contains("RMX 4000"))){
							mediaChannel.maxBitRate = h323Call.getMaxVideoRateTx();
						}
					} catch (H323Exception e){
						e.printStackTrace();
					}
				}
				else if(mediaChannel.h323CapDiversion == H323CapDiversion.receiveVideoCapability) {
					CallNotification.getInstance().setAudioOnlyFlag(false);
				} else if(mediaChannel.h323CapDiversion == H323CapDiversion.transmitMultiplexedStreamCapability) {
					// Opening the content transmit channel only readies content; sendContent later
					// moves the status to sending.
					h323Call.setContentStatus(ContentStatus.idle);
					CallNotification.getInstance().setContentStatus2UI(ContentStatus.idle);
				} else if((mediaChannel.h323CapDiversion == H323CapDiversion.receiveMultiplexedStreamCapability) && waitingContentChannelFlag){
					log.info("notify MP to start to receive content");
					waitingContentChannelFlag = false;
					CallNotification.getInstance().setPortProperties(PortId.CVRX, "start");
					h323Call.setContentStatus(ContentStatus.isReceiving);
				}
				
				// request key frame
				if ((mediaChannel.h323CapDiversion == H323CapDiversion.receiveVideoCapability || mediaChannel.h323CapDiversion == H323CapDiversion.receiveMultiplexedStreamCapability)
						&& h323Call.getContentStatus() != ContentStatus.isReceiving)
					sendKeyFrame(getPortIdByDiversion(mediaChannel.h323CapDiversion));
				
				// Outgoing channels are described to the MP here, once connected; incoming ones
				// were already described when offered, so processConnectedChannel skips them.
				processConnectedChannel(hsChan);
			} else if (channelMode == ChannelStateMode.CmChannelStateModeOff) {
				MediaChannel mediaChannel = h323Call.getMediaChannelFromMap(hsChan);
				if(mediaChannel == null) {
					log.error("can't get media channel from channle map!!!");
					break;
				}
				// Incoming audio turning off is reported as far-end mute. Incoming content turning
				// off stops CVRX only while content is being received and no content handshake is
				// in progress, so a pending sendContent is not undone.
				if(mediaChannel.h323CapDiversion == H323CapDiversion.receiveAudioCapability && isMuteEnable == false) {
					isMuteEnable = true;
					CallNotification.getInstance().FarSiteMuteStatusChanged(isMuteEnable);
				} else if (mediaChannel.h323CapDiversion == H323CapDiversion.receiveMultiplexedStreamCapability && h323Call.getContentStatus() == ContentStatus.isReceiving && !h323Call.getContentProcessingFlag()) {
					
					log.info("receiving inactive content!");
					
					CallNotification.getInstance().setPortProperties(PortId.CVRX, "stop");
					CallNotification.getInstance().setContentStatus2UI(ContentStatus.idle);
					setContentStatus(ContentStatus.idle);
				}
			}
			break;
		case DISCONNECTED:
			MediaChannel mediaChannel = h323Call.getMediaChannelFromMap(hsChan);
			if(mediaChannel == null) {
				log.info("can't find media channel from channel map!!!");
				break;
			}
			// Closing a content channel that is in use stops the matching CVRX or CVTX port and
			// returns both call and UI to idle.
			if (mediaChannel.h323CapDiversion == H323CapDiversion.receiveMultiplexedStreamCapability && h323Call.getContentStatus() == ContentStatus.isReceiving) {
				
				log.info("Stop CVRX chanel when close content receiving chanel");
				setContentStatus(ContentStatus.idle);
				CallNotification.getInstance().setPortProperties(PortId.CVRX, "stop");
				CallNotification.getInstance().setContentStatus2UI(ContentStatus.idle);
			} else if (mediaChannel.h323CapDiversion == H323CapDiversion.transmitMultiplexedStreamCapability && h323Call.getContentStatus() == ContentStatus.isSending) {
				
				log.info("Stop CVTX chanel when close conntent sending chanel");
				setContentStatus(ContentStatus.idle);
				CallNotification.getInstance().setPortProperties(PortId.CVTX, "stop");
				CallNotification.getInstance().setContentStatus2UI(ContentStatus.idle);
			}
			
			// A master-slave conflict is only logged; an unknown-reason close tells the MP to
			// close the matching port, and other modes close no port here.
			if (channelMode == ChannelStateMode.CmChannelStateModeDisconnectedMasterSlaveConflict) {
				log.error("receive master slave conflict!!!");
			} else if (channelMode == ChannelStateMode.CmChannelStateModeDisconnectedReasonUnknown) {
				H323CapDiversion diversion = mediaChannel.h323CapDiversion;
				PortId portId = getPortIdByDiversion(diversion);
				CallNotification.getInstance().CloseChannel(portId);
			}
			
			
			log.info("remove mediaChannel:"+mediaChannel.channelNumber+";contentStatus"+h323Call.getContentStatus());
			// Every disconnect that found the channel ends by forgetting it, whichever branch ran
			// above.
			h323Call.removeMediaChannel(hsChan);
			
			break;
		case IDLE:
			h323Call.closeChannel(hsChan);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Picks local ports for an incoming channel, tells the MP where to receive, and registers the
	 * channel with the call. The RTP port is the RTCP port minus one: a local RTCP port of 5001
	 * gives RTP 5000. A missing remote channel throws CallException.
	 */
	private int processIncomingChannel(HCHAN hsChan) throws CallException
	{
		int ret = 0;
		MediaChannel incomingMediaChannel;
		incomingMediaChannel = h323Call.getRemoteChannel(hsChan);
		if(incomingMediaChannel == null) {
			throw new CallException("remote mediaChannel is null");
		}
		
		int localRtcpPort = h323Call.findRtcpPortFromLocalChannelList(incomingMediaChannel);
		int localRtpPort = localRtcpPort - 1;
		incomingMediaChannel.rtpPort = localRtpPort;
		incomingMediaChannel.localRtcpPort = localRtcpPort;
		
		// without a local signal address the MP is notified later, once one is known
		if(h323Call.getLocalSignalAddress().isEmpty()) {
			delayChannelList.add(incomingMediaChannel);
			log.info("no find localSignalAddress, delay to notify MP");
			// always call SetMediaPort
			h323Call.setMediaPort(hsChan, localRtpPort, localRtcpPort);
			return 0;
		}
		else {
			// Once an address is known, the delayed channels are described to the MP first, in
			// arrival order, and the list is emptied so none is sent twice.
			if(false == delayChannelList.isEmpty()) {
				for(MediaChannel channel : delayChannelList) {
					log.info("find localSignalAddress, now notify MP");
					String str = ExtractInfoFromChannel(channel, true);
					PortId portId = PortId.UNKNOWN;
					portId = getPortIdByDiversion(channel.h323CapDiversion);
					CallNotification.getInstance().setPortProperties(portId, str);
					h323Call.addMediaChannel(hsChan, channel);
				}
				delayChannelList.clear();
			}
		}
		
		String str = ExtractInfoFromChannel(incomingMediaChannel, true);
		PortId portId = PortId.UNKNOWN;
		portId = getPortIdByDiversion(incomingMediaChannel.h323CapDiversion);
		CallNotification.getInstance().setPortProperties(portId, str);

		
		// Ports are set on the channel before it is added to the call's map, which later handlers
		// look up by handle.
		h323Call.setMediaPort(hsChan, localRtpPort, localRtcpPort);
		h323Call.addMediaChannel(hsChan, incomingMediaChannel);
		
		return ret;
	}

	/**
	 * Sends the MP the port description of an outgoing channel after it connects; incoming or
	 * unknown handles produce nothing.
	 */
	private void processConnectedChannel(HCHAN hsChan) {
		log.debug("[ENTER]processConnectedChannel()");
		
		MediaChannel channel = h323Call.getMediaChannelFromMap(hsChan);
		if(channel != null && !channel.isIncoming) {
			String str = ExtractInfoFromChannel(channel, false);
			PortId portId = PortId.UNKNOWN;
			portId = getPortIdByDiversion(channel.h323CapDiversion);
			CallNotification.getInstance().setPortProperties(portId, str);
		}
		
		log.debug("[EXIT]processConnectedChannel()");
	}
	
	/**
	 * Builds the MP's semicolon-separated key=value port string: remote and local addresses and
	 * RTCP ports, the capability name, then codec-specific fields and, when present and supported,
	 * LPR parameters. Incoming channels take LPR from the remote capability set only if the
	 * channel has its LPR flag; outgoing ones take it from the local receive capabilities.
	 */
	private String ExtractInfoFromChannel(MediaChannel channel, boolean isRemote) {
		LPRCapability lpr = null;
		if(isRemote) {
			if(channel.LPRFlag) {
				lpr = capsSetRemote.LPRCap;
			}
		} else {
			lpr = CapabilityManager.getInstance().getLocalRxCaps().LPRCap;
		}
		
		int bitrate = 0;
		// The content share is the MaxBitRate of the first capability with role label 1, or 0 if
		// none; capsListForSend must be non-null.
		for(Capability cap : capsListForSend) {
			if(cap.roleLabel == 1) {
				bitrate = cap.MaxBitRate;
				break;
			}
		}
		// The share is capped by the content rate allowed at this call rate: a 512 content
		// capability with an allowed 384 gives 384, so a 1024 video channel reports
		// DualStreamRate=640.
		bitrate = Math.min(bitrate, CapabilityManager.getInstance().getContentRate(callRate));
		
		String strRet = "";
		String strTail = "";
		// People video reports its own rate minus the content share; a content channel reports the
		// whole share.
		String strContentRate = ";DualStreamRate=" + String.valueOf(channel.maxBitRate - bitrate);
		String strContentRateAll = ";DualStreamRate=" + String.valueOf(bitrate);
		String strCapName = ";CapabilityName=" + channel.capName.toString();
		String strAudioOnly = "";
		
		if(channel.capabilityParam instanceof AudioCapParam) {
			AudioCapParam acparam = (AudioCapParam) channel.capabilityParam;
			// Audio uses the codec's own name and adds payload type, channel number and the
			// audio-only flag, plus a mute marker while auto-mute is on.
			strCapName = ";CapabilityName=" +  acparam.capName;
			strTail = ";PayloadType=" +  acparam.RTPPayloadType + ";ChanNum=" + acparam.chanNum;
			strTail += ";AudioOnlyFlag=" + audioOnlyFlag;
			if(autoMuteFlag) {
				strTail += ";Mute=true";
			}
		} else if (channel.capabilityParam instanceof H261CapParam) {
			H261CapParam h261param = (H261CapParam) channel.capabilityParam;
			strCapName = ";CapabilityName=" + "h261VideoCapability";
			strTail = ";Resolution=" + h261param.resolution.toString() + ";MaxBitRate=" + channel.maxBitRate + strContentRate;
			if(lpr!= null && lpr.supported) {
				strTail += ";lprVersion=" +lpr.versionID + ";lprMinProtectionPeriod=" + lpr.minProtectionPeriod + ";lprMaxProtectionPeriod="
						+ lpr.maxProtectionPeriod + ";lprMaxRecoverySet=" + lpr.maxRecoverySet + ";lprMaxRecoveryPackets=" + lpr.maxRecoveryPackets
						+ ";lprMaxPacketSize=" + lpr.maxPacketSize;
				strTail += ";AudioOnlyFlag=false";
			}
		} else if (channel.capabilityParam instanceof H263CapParam) {
			H263CapParam h263param = (H263CapParam) channel.capabilityParam;
			if(!h263param.isH263Plus)
				strCapName = ";CapabilityName=" + "h263VideoCapability";
			else
				strCapName = ";CapabilityName=" + "h263PlusVideoCapability";
			String strRate = strContentRateAll;
			// People video gets the reduced DualStreamRate and AudioOnlyFlag=false; a content
			// channel instead has its maxBitRate overwritten with the content share, so the
			// channel object itself changes.
			if(!h263param.isContent) {
				strRate = strContentRate;
				strAudioOnly = ";AudioOnlyFlag=false";
			} else {
				channel.maxBitRate = bitrate;
			}
			strTail = ";Resolution=" + h263param.resolution + ";AspectRatio=" + h263param.ratio + ";BitRate=" + channel.maxBitRate + ";FrameRate=" + h263param.frameRate 
					+ ";PayloadType=" + h263param.dynamicPayloadType + strRate + strAudioOnly;
			if(lpr!= null && lpr.supported) {
				strTail += ";lprVersion=" +lpr.versionID + ";lprMinProtectionPeriod=" + lpr.minProtectionPeriod + ";lprMaxProtectionPeriod="
					+ lpr.maxProtectionPeriod + ";lprMaxRecoverySet=" + lpr.maxRecoverySet + ";lprMaxRecoveryPackets=" + lpr.maxRecoveryPackets
					+ ";lprMaxPacketSize=" + lpr.maxPacketSize;
			}
		} else if (channel.capabilityParam instanceof H264CapParam) {
			H264CapParam h264param = (H264CapParam) channel.capabilityParam;
			String strRate = strContentRateAll;
			if(!h264param.isContent) {
				strRate = strContentRate;
				strAudioOnly = ";AudioOnlyFlag=false";
			} else {
				channel.maxBitRate = bitrate;
			}
			strCapName = ";CapabilityName=h264VideoCapability";
			strTail = ";Resolution=" + h264param.resolution + ";AspectRatio=" + h264param.ratio + ";level=" + h264param.level + ";PayloadType=" + h264param.dynamicRTPPayloadType 
					+ ";BitRate=" + channel.maxBitRate + ";FrameRate=" + h264param.frameRate + strRate + strAudioOnly;
			if(lpr!= null && lpr.supported) {
				strTail += ";lprVersion=" +lpr.versionID + ";lprMinProtectionPeriod=" + lpr.minProtectionPeriod + ";lprMaxProtectionPeriod="
					+ lpr.maxProtectionPeriod + ";lprMaxRecoverySet=" + lpr.maxRecoverySet + ";lprMaxRecoveryPackets=" + lpr.maxRecoveryPackets
					+ ";lprMaxPacketSize=" + lpr.maxPacketSize;
			}
		} else if(channel.capabilityParam instanceof H224CapParam) {
			H224CapParam h224param = (H224CapParam) channel.capabilityParam;
			// Data channels only report the HDLC setting plus LPR parameters.
			strTail = ";isHdlc=" + h224param.isHdlc;
			if(lpr!= null && lpr.supported) {
				strTail += ";lprVersion=" +lpr.versionID + ";lprMinProtectionPeriod=" + lpr.minProtectionPeriod + ";lprMaxProtectionPeriod="
					+ lpr.maxProtectionPeriod + ";lprMaxRecoverySet=" + lpr.maxRecoverySet + ";lprMaxRecoveryPackets=" + lpr.maxRecoveryPackets
					+ ";lprMaxPacketSize=" + lpr.maxPacketSize;
			}
		}
		// A channel with no capability parameter still carries the mute marker while auto-mute is
		// on.
		if(autoMuteFlag && (channel.capabilityParam == null)) {
			strTail += ";Mute=true";
		}
		
		// The result looks like
		// "RemoteIP=<ip>;Port=5000;LocalIP=<ip>;LocalRTCPPort=5001;RemoteRTCPPort=<port>;CapabilityName=..."
		// followed by the codec fields.
		strRet = "RemoteIP=" + channel.remoteIPAddress + ";Port=" + channel.rtpPort + ";LocalIP=" + h323Call.getLocalSignalAddress() + ";LocalRTCPPort=" + channel.localRtcpPort + ";RemoteRTCPPort=" + channel.remoteRtcpPort
				+ strCapName + strTail;
		
		return strRet;
	}
	
	/**
	 * For each capability, finds the channel whose send direction matches, drops it at the stack,
	 * forgets it and closes its MP port. An empty list does nothing, and the return value is
	 * always 0.
	 */
	public int CloseLogicalChannels(List<Capability> capsList) throws CallException
	{
		if(null==h323Call) {
			throw new CallException("H323Call is null");
		}
		for(Capability cap:capsList) {
			PortId portId = PortId.UNKNOWN;
			H323CapDiversion diver = H323TypeConverter.getDiversionForSend(cap);
			HCHAN hsChan = h323Call.getChannelByPortId(diver);
			h323Call.dropChannel(hsChan);
			h323Call.removeMediaChannel(hsChan);
			portId = getPortIdByDiversion(diver);
			CallNotification.getInstance().CloseChannel(portId);
		}
		return 0;
	}
	
	/**
	 * True only when the handle is already registered in the call's media channel map.
	 */
	public boolean FindChannel(HCHAN hsChan) throws CallException {
		if(null==h323Call) {
			throw new CallException("H323Call is null");
		}
		
		MediaChannel mediaChannel = h323Call.getMediaChannelFromMap(hsChan);
		if(mediaChannel != null) {
			return true;
		}
		
		return false;
		
	}
	
	/**
	 * Returns 0 when there is no call, otherwise the stack's verdict on the remote channel
	 * parameters.
	 */
	public int CheckIncomingChannel(HAPPCHAN hsAppChan, HCHAN hsChan, String chanName, int dir) {
		int ret = 0;
		if(null != h323Call) {
			ret = h323Call.CheckRemoteChannelParam(hsAppChan, hsChan, chanName, dir);
		}
		return ret;
	}
	
	public void deleteMessageFromPvt(H323Message msg) {
		if(null != h323Call) {
			try {
				h323Call.deleteMessage(msg);
			} catch (H323Exception e) {
				log.error(e, e.fillInStackTrace());
			}
		}
	}
	
	/**
	 * The stack message is deleted only after a successful parse; if parsing throws, the error is
	 * logged and deletion is skipped. The two parse methods below follow the same order.
	 */
	public void parseOpenLogicalChannelRx(H323Message message) {
		if(null != h323Call) {
			try {
				h323Call.parseOpenLogicalChannelRx(message.getMessageId());
				h323Call.deleteMessage(message);
			} catch (H323Exception e) {
				log.error(e, e.fillInStackTrace());
			}
		}
	}
	
	public void parseOpenLogicalChannelAckRx(H323Message message) {
		if(null != h323Call) {
			try {
				h323Call.parseOpenLogicalChannelAckRx(message.getMessageId());
				h323Call.deleteMessage(message);
			} catch (H323Exception e) {
				log.error(e, e.fillInStackTrace());
			}
		}
	}
	
	public void parseMiscellaneousIndication(H323Message message) {
		if(null != h323Call) {
			try {
				h323Call.parseMiscellaneousIndication(message);
				h323Call.deleteMessage(message);
			} catch (H323Exception e) {
				log.error(e, e.fillInStackTrace());
			}
		}
	}
	
	/**
	 * Maps a channel direction to the MP port. The combined receive-and-transmit directions and
	 * anything unlisted give UNKNOWN, and data application channels map to the FECC ports.
	 */
	public PortId getPortIdByDiversion(H323CapDiversion diver) {
		PortId portId = PortId.UNKNOWN;
		switch(diver) {
		case receiveVideoCapability:
			portId = PortId.PVRX;
			break;
		case transmitVideoCapability:
			portId = PortId.PVTX;
			break;
		case receiveAudioCapability:
			portId = PortId.ARX;
			break;
		case transmitAudioCapability:
			portId = PortId.ATX;
			break;
		case receiveDataApplicationCapability:
			portId = PortId.FECCRX;
			break;
		case transmitDataApplicationCapability:
			portId = PortId.FECCTX;
			break;
		case receiveAndTransmitVideoCapability:
		case receiveAndTransmitAudioCapability:
		case receiveAndTransmitDataApplicationCapability:
			// now do nothing here
			break;
		case transmitMultiplexedStreamCapability:
			portId = PortId.CVTX;
			break;
		case receiveMultiplexedStreamCapability:
			portId = PortId.CVRX;
			break;
		default:
			log.info("no supported diversion type:" + diver);
			break;
		}
		
		return portId;
	}
	
	/**
	 * Maps a port back to a channel direction, but not as an exact inverse of
	 * getPortIdByDiversion: FECCTX gives fecCapability, FECCRX gives unknown, and DATARX and
	 * DATATX give the data application directions.
	 */
	public H323CapDiversion getCapTypeByPortId(PortId portId) {
		H323CapDiversion captype = H323CapDiversion.unknown;
		switch (portId) {
		case PVRX:
			captype = H323CapDiversion.receiveVideoCapability;
			break;
		case PVTX:
			captype = H323CapDiversion.transmitVideoCapability;
			break;
		case ARX:
			captype = H323CapDiversion.receiveAudioCapability;
			break;
		case ATX:
			captype = H323CapDiversion.transmitAudioCapability;
			break;
		case DATARX:
			captype = H323CapDiversion.receiveDataApplicationCapability;
			break;
		case DATATX:
			captype = H323CapDiversion.transmitDataApplicationCapability;
			break;
		case FECCTX:
			captype = H323CapDiversion.fecCapability;
			break;	
		case CVTX:
			captype = H323CapDiversion.transmitMultiplexedStreamCapability;
			break;
		case CVRX:
			captype = H323CapDiversion.receiveMultiplexedStreamCapability;
			break;
		default:
			break;
		}
		
		return captype;
	}
	
	/**
	 * Records the mute wish and, only if the transmit audio channel is open per the stack's
	 * running-status map, applies it at once by deactivating or reactivating that channel.
	 */
	public void muteCall(boolean disable) {
		boolean isTxAudioOpend = false;
		
		HCHAN hsChan = h323Call.getChannelByPortId(H323CapDiversion.transmitAudioCapability);
		
		// check if this channel is opened
		Map<HCHAN,ChannelRunningStatus> channelStatusMap = h323Call.getChannelRunningStatus();
		Set channelStatusSet = channelStatusMap.entrySet();
		Iterator it = channelStatusSet.iterator();
		
		while(it.hasNext())
		{
			Map.Entry channelEntry = (Map.Entry) it.next();
			HCHAN tmpChan = (HCHAN) channelEntry.getKey();
			if(tmpChan.equals(hsChan) && channelEntry.getValue() == ChannelRunningStatus.ChannelOpened) {
				isTxAudioOpend = true;
				break;
			}
		}
		
		// condition of muteFlag changed before TxAudioChannel opened 
		if(!isTxAudioOpend) {
			// The flag alone is enough here, because the CONNECTED handler applies it when the
			// transmit audio channel comes up.
			autoMuteFlag = disable;
			return;
		}
		
		autoMuteFlag = disable;
		if(disable) {
			h323Call.inactiveChannel(H323Capability.H323CapDiversion.transmitAudioCapability);
		} else {
			h323Call.activeChannel(H323Capability.H323CapDiversion.transmitAudioCapability);
		}
	}
	
	/**
	 * Clears the far-end mute state and reactivates transmit audio without telling the listener.
	 */
	public void retrieveCall() {
		if (h323Call != null) {
			isMuteEnable = false;
			h323Call.activeChannel(H323CapDiversion.transmitAudioCapability);
		} else {
			log.error("h323Call is null!!!");
		}
	}
	
	/**
	 * Starts sending content. Requests are refused, with the UI reset to idle, unless the call is
	 * connected and no earlier content handshake is still in progress; during shutdown they are
	 * silently ignored. The processing flag is set before any branch and is not cleared here.
	 */
	public void sendContent() {
		if(null != h323Call) {
			
			if(h323Call.getActiveShuttingDownFlag()) {
				log.info("stack is shutting down, ignore sendContent request!");
				return;
			}
			
			if (terminalStatus != TerminalStatus.CONNECTED) {
				log.info("call has not been established, return!");
				CallNotification.getInstance().setContentStatus2UI(ContentStatus.idle);
				return;
			}
			if (h323Call.getContentProcessingFlag()) {
				log.info("we are waiting for sending generic response, return");
				CallNotification.getInstance().setContentStatus2UI(ContentStatus.idle);
				return;
			}
			
			h323Call.setContentProcessingFlag(true);
			
			// When content is being received, CVRX is stopped first, then the call switches to
			// sending, sends the generic request with the conference numbers and starts CVTX; from
			// idle the same happens without the CVRX step.
			if(h323Call.getContentStatus() == ContentStatus.isReceiving) {
				log.info("we are receiving content, stop receiving it and start to send");
				// notify MP to stop to receive CVRX
				CallNotification.getInstance().setPortProperties(PortId.CVRX, "stop");
				contentSendingFlag = false;
				h323Call.setContentStatus(ContentStatus.isSending);
				//send SendGenericRequest with MCU_Number and Number
				h323Call.sendGenericRequest(mcuNumber, terminalNumber);
				// notify MP to send CVTX, start sending content
				CallNotification.getInstance().setPortProperties(PortId.CVTX, "start");
			} else if(h323Call.getContentStatus() == ContentStatus.idle) {
				contentSendingFlag = false;
				h323Call.setContentStatus(ContentStatus.isSending);
				h323Call.sendGenericRequest(mcuNumber, terminalNumber);
				CallNotification.getInstance().setPortProperties(PortId.CVTX, "start");
			}
		}else {
			log.error("h323Call is null!!!");
		}
		
	}
	
	public void setConfMcuNumber(int mcuNumber) {
		this.mcuNumber = mcuNumber;
	}
	
	public void setConfTerminalNumber(int terminalNumber) {
		this.terminalNumber = terminalNumber;
	}
	
	public void stopContent() {
		if(null != h323Call) {
			
			if(h323Call.getActiveShuttingDownFlag()) {
				log.info("stack is shutting down, ignore stopContent request!");
				return;
			}
			
			if (terminalStatus != TerminalStatus.CONNECTED) {
				log.info("call has not been established, return!");
				CallNotification.getInstance().setContentStatus2UI(ContentStatus.idle);
				return;
			}
			
			
			// The generic command releasing the content role goes out only if sending was
			// confirmed through setContentFlag; the status becomes idle and CVTX is stopped in
			// every connected case.
			if(h323Call.getContentStatus() == ContentStatus.isSending && contentSendingFlag) {
				// send g-command
				h323Call.sendGenericCommand();
			}
			h323Call.setContentStatus(ContentStatus.idle);
			CallNotification.getInstance().setPortProperties(PortId.CVTX, "stop");
		} else {
			log.error("h323Call is null!!!");
		}
	}
	
	public boolean isLostConnectionFlag() {
		return lostConnectionFlag;
	}
	
	public void setLostConnectionFlag(boolean lostConnectionFlag) {
		this.lostConnectionFlag = lostConnectionFlag;
	}
	
	/**
	 * Handles only fast-update-picture: a request on the content transmit channel asks the MP for
	 * a key frame on CVTX, and any other known channel on PVTX. Other commands are ignored.
	 */
	public void handleChannelMiscCommand(CmMiscCommand cmd, HCHAN hsChan) {
		
		switch(cmd){
		case CmVideoFastUpdatePicture:
			PortId portId = PortId.UNKNOWN;
			MediaChannel mc = h323Call.getMediaChannelFromMap(hsChan);
			if(mc!=null){
				if(mc.h323CapDiversion == H323CapDiversion.transmitMultiplexedStreamCapability)
					portId = PortId.CVTX;
				else
					portId = PortId.PVTX;
				CallNotification.getInstance().sendKeyFrameToMP(portId);
			}else
				log.info("receive unknown channel");
			break;
		}
	}
	
	/**
	 * Resolves the port to a direction and then to the stack channel, and asks the stack for a key
	 * frame on it; an unmapped port is only logged.
	 */
	public void sendKeyFrame(PortId port) {
		if(null != h323Call) {
			H323CapDiversion captype = getCapTypeByPortId(port);
			HCHAN hsChan = h323Call.getChannelByPortId(captype);
			if(hsChan != null) {
				h323Call.sendKeyFrame(hsChan);
				log.info("Send key frame request");
			}else
				log.error("can't get hsChan from channel map!!!");
		} else {
			log.error("h323Call is null!!!");
		}
	}

	public boolean isDualStreamEnable() {
		return h323Call.isDualStreamEnable();
	}
	
	public void AssignMediaChannels(List<Capability> capsRxList) {
		if(h323Call != null) {
			h323Call.AssignMediaChannels(capsRxList);
		} else {
			log.error("h323Call is null!!!");
		}
	}
	
	/**
	 * Fills the given statistics entries in place and returns the same list. A first pass over the
	 * channels gathers audio rates and codec names and the content transmit rate; a second pass
	 * matches each entry's channel name to a port name and sets protocol and rates.
	 * remoteSourceInfo must already be set by a CONNECTED event.
	 */
	public List<MediaStatistics> processMediaStatistics(String host, String port, List<MediaStatistics> list) {
		String errorConcealment = "none";
		
		int audioTX = 0, audioRX = 0;
		String audioCodecTX = "---", audioCodecRX = "---";
		int contentRate = 0;
		Capability content = null;
		
		Map<HCHAN, MediaChannel> portMap = h323Call.getAllChannels();
		boolean haveAudioTx = false;
		boolean haveAudioRx = false;
		
		for(MediaChannel channel : portMap.values())
		{
			if(channel.h323CapDiversion==H323CapDiversion.transmitAudioCapability)
			{
				audioTX = channel.maxBitRate;
				// Transmit audio is named from its RTP payload type; receive audio is named from
				// the local payload type of its capability name.
				audioCodecTX = MediaDefinitions.CapabilityTypeName.getDisplayCapNameFromPT(((AudioCapParam)channel.capabilityParam).RTPPayloadType);
			}else if(channel.h323CapDiversion == H323CapDiversion.receiveAudioCapability)
			{
				audioRX = channel.maxBitRate;
				audioCodecRX = MediaDefinitions.CapabilityTypeName.getDisplayCapNameFromPT(MediaDefinitions.CapabilityTypeName.getLocalPayloadType(((AudioCapParam)channel.capabilityParam).capName).getValue());
			}else if(channel.h323CapDiversion == H323CapDiversion.transmitMultiplexedStreamCapability) {
				contentRate = channel.maxBitRate;
			}
		}
		
		String strReportType = "";
		for(MediaStatistics entry : list)
		{
			// set default values
			entry.setVideoProtocol("---");
			entry.setAudioProtocol("---");
			entry.setVideoRate("0");
			entry.setAudioRate("0");
			entry.setErrorConcealment(errorConcealment);
			
			String channelType = entry.getChannelName();
			// get manufactor name, product name, version ID
			String manuf = Manuf.TransformManuf(remoteSourceInfo.manufacturerID);
			String strRemoteSystemId = "";
			if(manuf.isEmpty()) {
				strRemoteSystemId = remoteSourceInfo.productID + "/" + remoteSourceInfo.versionID;
			} else {
				strRemoteSystemId = manuf + "/" + remoteSourceInfo.productID + "/" + remoteSourceInfo.versionID;
			}
			
			entry.setRemoteSystemId(strRemoteSystemId);
			
			PortId portId = PortId.UNKNOWN;
			for(MediaChannel channel : portMap.values())
			{
				portId = getPortIdByDiversion(channel.h323CapDiversion);
				if(channelType.equals(portId.name()))
				{
					// get (video) protocol, rate
					if(portId ==PortId.PVRX || portId == PortId.PVTX) {
						if(channel.capabilityParam instanceof H264CapParam)
							entry.setVideoProtocol("H.264");
						else if(channel.capabilityParam instanceof H263CapParam) {
							if(!((H263CapParam)channel.capabilityParam).isH263Plus)
								entry.setVideoProtocol("H.263");
							else
								entry.setVideoProtocol("H.263+");
						}
						else if(channel.capabilityParam instanceof H261CapParam)
							entry.setVideoProtocol("H.261"); // h261VideoCapability
						
						if(portId == PortId.PVTX && h323Call.getContentStatus()==ContentStatus.isSending) {
							// While content is sent, people video at or above the maximum receive
							// video rate is shown without the content share: 1024 with 384 of
							// content shows 640.
							if(channel.maxBitRate >= h323Call.getMaxVideoRateRx())
								entry.setVideoRate(String.valueOf(channel.maxBitRate - contentRate));
							else
								entry.setVideoRate(String.valueOf(channel.maxBitRate));
						} else {
							entry.setVideoRate(String.valueOf(channel.maxBitRate));
						}
						
						// Audio figures are folded into the video entries, transmit audio into
						// PVTX and receive audio into PVRX.
						if(portId == PortId.PVTX)
						{
							entry.setAudioRate(String.valueOf(audioTX));
							entry.setAudioProtocol(audioCodecTX);
							haveAudioTx = true;
						} else if(portId == PortId.PVRX)
						{
							entry.setAudioRate(String.valueOf(audioRX));
							entry.setAudioProtocol(audioCodecRX);
							haveAudioRx = true;
						}
					} else if(portId == PortId.CVTX && h323Call.getContentStatus()==ContentStatus.isSending) {
						if(channel.capabilityParam instanceof H264CapParam)
							entry.setVideoProtocol("H.264");
						else if(channel.capabilityParam instanceof H263CapParam) {
							if(!((H263CapParam)channel.capabilityParam).isH263Plus)
								entry.setVideoProtocol("H.263");
							else
								entry.setVideoProtocol("H.263+");
						}
						entry.setVideoRate(String.valueOf(channel.maxBitRate));
					} else if(portId == PortId.CVRX && h323Call.getContentStatus()==ContentStatus.isReceiving) {
						if(channel.capabilityParam instanceof H264CapParam)
							entry.setVideoProtocol("H.264");
						else if(channel.capabilityParam instanceof H263CapParam) {
							if(!((H263CapParam)channel.capabilityParam).isH263Plus)
								entry.setVideoProtocol("H.263");
							else
								entry.setVideoProtocol("H.263+");
						}
						entry.setVideoRate(String.valueOf(channel.maxBitRate));
					}
				}
			}
			
			// With two channels or fewer, audio figures go onto the PVTX and PVRX entries even
			// when no video channel matched them.
			if(portMap.size()<=2)
			{
				if(channelType.equals(PortId.PVTX.name())) {
					entry.setAudioRate(String.valueOf(audioTX));
					entry.setAudioProtocol(audioCodecTX);
				} else if(channelType.equals(PortId.PVRX.name())) {
					entry.setAudioRate(String.valueOf(audioRX));
					entry.setAudioProtocol(audioCodecRX);
				}
			}
		}
		
		// If transmit audio was shown on a PVTX entry but no PVRX entry matched a channel, the
		// first PVRX entry still gets the receive audio figures.
		if(haveAudioTx && !haveAudioRx )
		{
			for(MediaStatistics entry : list)
			{
				if(entry.getChannelName().equals(PortId.PVRX.toString()) ) {
					entry.setAudioRate(String.valueOf(audioRX));
					entry.setAudioProtocol(audioCodecRX);
					break;
				}
			}
		}
		
		return list;
	}

	public void SendDelayRequest() {
		h323Call.SendDelayRequest();
	}
	
	public void setAudioOnlyFlag(boolean isAudioOnly) {
		audioOnlyFlag = isAudioOnly;
	}

	/**
	 * Forwards a new rate for the channel's port to the MP; the handle must be registered, since
	 * its direction is read without a null check.
	 */
	public void ReSetVideoRate(int rate, HCHAN chan) {
		MediaChannel mediaChannel = h323Call.getMediaChannelFromMap(chan);
		PortId portId = getPortIdByDiversion(mediaChannel.h323CapDiversion);
		CallNotification.getInstance().ReSetVideoRate(portId, rate);
	}

	public Timer getVideoReceivedTimer() {
		return videoReceivedTimer;
	}

	/**
	 * One-shot check 10 s from now: if no receive video channel exists by then, the no-video
	 * picture is shown. A new timer is created on each call.
	 */
	public void setVideoReceivedTimer() {
		log.info("set the videoReceivedTime first time");
		videoReceivedTimer = new Timer("video Revceived timer");
		videoReceivedTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				log.info("start check status of video receiving");
				boolean needSetNoCameraPicture = true;
				Map<HCHAN, MediaChannel> portMap = h323Call.getAllChannels();
				for(MediaChannel channel : portMap.values())
				{
					if(channel.h323CapDiversion==H323CapDiversion.receiveVideoCapability) {
						needSetNoCameraPicture = false;
						break;
					}
				}
				if(needSetNoCameraPicture) {
					log.info("Send Display No-Camera picture");
					CallNotification.getInstance().ShowNoVideoPicture();
				}
			}
		}, videoReceivedTimeOut);
	}
	
	/**
	 * Cancels any pending check and starts a fresh 10 s one, so the picture decision follows the
	 * latest capability exchange.
	 */
	public void resetVideoReceivedTimer() {
		log.info("set the videoReceivedTime for TCS re-negotiation");
		if(videoReceivedTimer !=null)
			videoReceivedTimer.cancel();
		
		videoReceivedTimer = new Timer("video Revceived timer");
		videoReceivedTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				log.info("start check status of video receiving for TCS re-negotiation");
				boolean needSetNoCameraPicture = true;
				Map<HCHAN, MediaChannel> portMap = h323Call.getAllChannels();
				for(MediaChannel channel : portMap.values())
				{
					if(channel.h323CapDiversion==H323CapDiversion.receiveVideoCapability) {
						needSetNoCameraPicture = false;
						break;
					}
				}
				if(needSetNoCameraPicture) {
					log.info("Send Display No-Camera picture for TCS re-negotiation");
					CallNotification.getInstance().ShowNoVideoPicture();
				}
			}
		}, videoReceivedTimeOut);
	}

	public void setContentFlag(boolean contentSendingFlag) {
		this.contentSendingFlag = contentSendingFlag;
	}

	/**
	 * Gives the first receive video channel the call rate minus the first receive audio rate: a
	 * call rate of 1024 with 64 of audio sets video to 960; with no audio channel the whole call
	 * rate is used.
	 */
	public void updateVideoRateRx() {
		int rateaudio = 0;
		Map<HCHAN, MediaChannel> portMap = h323Call.getAllChannels();
		for(MediaChannel channel : portMap.values())
		{
			if(channel.h323CapDiversion==H323CapDiversion.receiveAudioCapability) {
				rateaudio = channel.maxBitRate;
				break;
			}
		}
		for(MediaChannel channel : portMap.values())
		{
			if(channel.h323CapDiversion==H323CapDiversion.receiveVideoCapability) {
				channel.maxBitRate = callRate - rateaudio;
				break;
			}
		}
	}

	public boolean findCapReceived(H323CapDiversion captype) {
		return h323Call.FindCapReceived(captype);
	}

	public void setWaitingContentChannelFlag(boolean waitingContentChannelFlag) {
		this.waitingContentChannelFlag = waitingContentChannelFlag;
		
	}
}
