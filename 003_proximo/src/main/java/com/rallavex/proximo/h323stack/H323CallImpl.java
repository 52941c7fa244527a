package com.rallavex.proximo.h323stack;

import com.rallavex.proximo.h323.media.AudioCapParam;
import com.rallavex.proximo.h323.media.CapabilityManager;
import com.rallavex.proximo.h323.media.CapabilityParam;
import com.rallavex.proximo.h323.media.H224CapParam;
import com.rallavex.proximo.h323.media.H261CapParam;
import com.rallavex.proximo.h323.media.H263CapParam;
import com.rallavex.proximo.h323.media.H264CapParam;
import com.rallavex.proximo.h323.media.MediaDefinitions;
import com.rallavex.proximo.h323.media.MediaDefinitions.AudioCodecDefinition;
import com.rallavex.proximo.h323.media.MediaDefinitions.CapabilityTypeName;
import com.rallavex.proximo.h323.media.MediaDefinitions.DualStreamType;
import com.rallavex.proximo.h323.media.MediaDefinitions.NonStdCapability;
import com.rallavex.proximo.h323.media.capabilities.AudioCapability;
import com.rallavex.proximo.h323.media.capabilities.Capability;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.AspectRatio;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.Resolution;
import com.rallavex.proximo.h323.media.capabilities.CapsSet;
import com.rallavex.proximo.h323.media.capabilities.H224Capability;
import com.rallavex.proximo.h323.media.capabilities.H261Capability;
import com.rallavex.proximo.h323.media.capabilities.H263Capability;
import com.rallavex.proximo.h323.media.capabilities.H264Capability;
import com.rallavex.proximo.h323.media.capabilities.RadCapData;
import com.rallavex.proximo.h323stack.asn1.InternalParam;
import com.rallavex.proximo.h323stack.impl.CmAlias;
import com.rallavex.proximo.h323stack.impl.CmAliasType;
import com.rallavex.proximo.h323stack.impl.CmAliasType.CmAliasType_e;
import com.rallavex.proximo.h323stack.impl.CmCallParam;
import com.rallavex.proximo.h323stack.impl.CmCallParam.CmCallParam_e;
import com.rallavex.proximo.h323stack.impl.CmCallQ931MsgType;
import com.rallavex.proximo.h323stack.impl.CmCallQ931MsgType.CmCallQ931MsgType_e;
import com.rallavex.proximo.h323stack.impl.CmGuid;
import com.rallavex.proximo.h323stack.impl.CmH245MessageType;
import com.rallavex.proximo.h323stack.impl.CmH245MessageType.H245MessageType;
import com.rallavex.proximo.h323stack.impl.CmProtocol;
import com.rallavex.proximo.h323stack.impl.CmTpktChanHandleType;
import com.rallavex.proximo.h323stack.impl.CmTransportAddress;
import com.rallavex.proximo.h323stack.impl.CmTransportType;
import com.rallavex.proximo.h323stack.impl.RvCommands.HAPPCHAN;
import com.rallavex.proximo.h323stack.impl.RvCommands.HCALL;
import com.rallavex.proximo.h323stack.impl.RvCommands.HCHAN;
import com.rallavex.proximo.h323stack.impl.RvCommands.HPROTCONN;
import com.rallavex.proximo.h323stack.impl.RvCommands.HPST;
import com.rallavex.proximo.h323stack.impl.RvCommands.HPVT;
import com.rallavex.proximo.h323stack.impl.RvStatus;
import com.rallavex.proximo.h323stack.util.H323TypeConverter;
import com.rallavex.proximo.h323stack.util.RvCapBuilder;
import com.rallavex.proximo.h323stack.util.StringUtil;
import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Capability;
import com.rallavex.proximo.interfaces.h323.H323Capability.H323CapDiversion;
import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.proximo.interfaces.h323.H323Message;
import com.rallavex.proximo.interfaces.h323.H323Message.MessageName;
import com.rallavex.proximo.interfaces.h323.H323StackConfiguration;
import com.rallavex.proximo.interfaces.h323.data.AliasAddress;
import com.rallavex.proximo.interfaces.h323.data.Guid;
import com.rallavex.proximo.interfaces.h323.data.H323SourceInfo;
import com.rallavex.proximo.interfaces.h323.data.MediaChannel;
import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;
import com.rallavex.proximo.util.InetUtil;
import com.rallavex.proximo.util.RTCPPortMaker;
import com.rallavex.rpp.commons.util.MonitorAdaptor;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import org.apache.log4j.Logger;

public class H323CallImpl implements H323Call {

	private static final Logger log = Logger.getLogger(H323CallImpl.class);

	/**
	 * Shared stack state: the native command wrapper, the application and value-tree handles, the
	 * executor used for stack tasks, and the vars.calls registry this call adds itself to.
	 */
	public final StackSharedVariables vars;
	/**
	 * Native call handle. equals and hashCode use only this handle, and it is the key under which
	 * this object sits in vars.calls.
	 */
	final HCALL hsCall;

	/**
	 * Several sends check callState: generic indications, key frames, delay requests and
	 * activeChannel act only while it is CONNECTED. closeCall sets CLOSED even when its stack task
	 * is rejected.
	 */
	private volatile CallState callState = CallState.INIT;
	private volatile CallStateMode callStateMode = CallStateMode.DISCONNECTED_UNKNOWN;

	/**
	 * Cached on the first successful lookup by getCallId or getConferenceId. While the stack
	 * returns no value the field stays null, so each later call queries the stack again.
	 */
	private volatile Guid callIdentifier;
	private volatile Guid conferenceIdentifier;
	private InetSocketAddress SrcCallSignalAddress;
	/**
	 * Filled once by getSrcAddressAlias. While the list is empty, each call asks the stack again.
	 */
	private List<AliasAddress> SourceAddressAlias = new ArrayList<AliasAddress>();
	/**
	 * Port of the H.245 listener made by createCallControlSession. getCallControlSession pairs it
	 * with the local call-signal IP.
	 */
	private int h245Port;

	/**
	 * Message copies owned by this call, added by preserveMessage. closeCall deletes their
	 * value-tree nodes and deleteMessage removes single copies; all access locks on the list
	 * itself.
	 */
	private List<H323Message> receivedMessages = new ArrayList<H323Message>();

	/**
	 * H.245 messages wait here until h245Connected is true. Each sendMessage call with an H.245
	 * message appends to the queue and then, if connected, flushes the whole queue in order.
	 */
	private LinkedList<H323Message> pendingH245Messages = new LinkedList<H323Message>();

	/**
	 * Call rate compared with 64 to decide whether video and FECC go into the capability set, and
	 * used to split channel rates between audio and video.
	 */
	private int callRate = 0;
	/**
	 * Last audio rate parsed from the far end (Rx) or opened locally (Tx). It is subtracted from
	 * an incoming or outgoing video rate that equals callRate.
	 */
	private int audioRateRx = 0;
	private int audioRateTx = 0;

	/**
	 * OpenLogicalChannels sets these flags when, as slave in the second phase, it holds back
	 * content video or FECC. Callers read them through the getters to open those channels later.
	 */
	private boolean waitContentVideoFlag = false;
	private boolean waitFeccFlag = false;

	private volatile boolean h245Connected = false;
	private boolean masterSlaveFlag = false;
	/**
	 * When true: content requests and commands are ignored; generic indications, key frames and
	 * delay requests are not sent; activeChannel does nothing; closeCallControlSession skips the
	 * native close.
	 */
	protected boolean isAcitiveShuttingDownFlag = false;
	private boolean contentProcessingFlag = false;
	/**
	 * ChannelLocalList holds the outgoing channel entries made by AssignMediaChannels, one per
	 * capability, each with its RTCP port; OpenLogicalChannel later fills in rate, capability data
	 * and channel number. ChannelRemoteList holds incoming channels parsed from OpenLogicalChannel
	 * requests until getRemoteChannel binds them to a handle.
	 */
	private List<MediaChannel> ChannelLocalList;
	private List<MediaChannel> ChannelRemoteList;
	/**
	 * Active channels by stack handle. CloseLogicalChannels moves entries to DroppedChannelMap so
	 * getMediaChannelFromMap can still resolve a dropped handle; ChannelStatusMap records each
	 * handle's running status.
	 */
	private Map<HCHAN, MediaChannel> ChannelMap;
	private Map<HCHAN, MediaChannel> DroppedChannelMap;
	private Map<HCHAN, ChannelRunningStatus> ChannelStatusMap;

	/**
	 * Set by sendGenericRequest to channel * 256 + label. sendGenericCommand and the repeating
	 * content timer reuse it.
	 */
	private int terminalLabel;
	/**
	 * Repeating timer started by processGenericResponse to resend the content indication. A new
	 * request, a generic command, or closeCall cancels it.
	 */
	private Timer contentTimer = null;
	private String localIPAddress = "";
	private H323SourceInfo h323SourceInfo;

	/**
	 * Builder shared by the generic message methods. OpenLogicalChannel, sendCapabilitySet and
	 * parseOpenLogicalChannelRx each create their own local RvCapBuilder instead.
	 */
	private RvCapBuilder capBuilder;
	private boolean isMaster;
	/**
	 * When set through setAudioTCSFlag, the next sendCapabilitySet call clears the flag and sends
	 * nothing.
	 */
	private boolean audioTCSFlag = false;

	/**
	 * Capabilities to open toward the far end. UpdateCapsListForSend edits this list in place, so
	 * storeCapsForSend must have been called first.
	 */
	private List<Capability> capsListForSend;
	private CapsSet capsSetRemote;
	private boolean isCallingParty;

	private int maxCallRate;
	private int inboundCallRate;
	private int outboundCallRate;
	private ContentStatus contentStatus = ContentStatus.UnSupported;
	/**
	 * First media address found in an outgoing OpenLogicalChannel or its Ack. Once the field is
	 * non-empty it is never parsed again.
	 */
	private String localSignalAddress = "";

	/**
	 * Registers itself in vars.calls under hsCall before its own lists exist, so the call can be
	 * found as soon as it is constructed. The three channel maps are concurrent; the two lists are
	 * plain ArrayLists.
	 */
	public H323CallImpl(StackSharedVariables vars, HCALL hsCall) {
		this.vars = vars;
		this.hsCall = hsCall;
		vars.calls.put(hsCall, this);
		ChannelLocalList = new ArrayList<MediaChannel>();
		ChannelRemoteList = new ArrayList<MediaChannel>();
		ChannelMap = new ConcurrentHashMap<HCHAN, MediaChannel>();
		DroppedChannelMap = new ConcurrentHashMap<HCHAN, MediaChannel>();
		ChannelStatusMap = new ConcurrentHashMap<HCHAN, ChannelRunningStatus>();
		capBuilder = new RvCapBuilder();
	}

	/**
	 * Returns the live map rather than a copy, so changes made by the caller affect this call.
	 */
	@Override
	public Map<HCHAN, MediaChannel> getAllChannels() {
		return ChannelMap;
	}

	@Override
	public void setCallRate(int calRate) {
		this.callRate = calRate;
	}

	@Override
	public int getCallRate() {
		return callRate;
	}

	/**
	 * Reads the stack's rate parameter and divides it by 1000, so 768000 becomes 768. Returns 0
	 * when the parameter is absent, because getParam turns its own failures into an empty array.
	 */
	@Override
	public int getIncomingCallRate() {
		int incomingCallRate = 0;
		try {
			Object[] callRateParam = getParam(CallParam.ParamRate);
			if (callRateParam.length > 0) {
				incomingCallRate = (Integer) callRateParam[0] / 1000;
			}
		} catch (H323Exception e) {
			log.error(e, e.fillInStackTrace());
		}
		return incomingCallRate;
	}

	public void setCallState(CallState callState, CallStateMode callStateMode) {
		this.callState = callState;
		this.callStateMode = callStateMode;
	}

	@Override
	public CallState getCallState() {
		return callState;
	}

	@Override
	public void setSrcIPAddress(String address) {
		this.localIPAddress = address;
	}

	@Override
	public CallStateMode getCallStateMode() {
		return callStateMode;
	}

	@Override
	public boolean isWaitFeccFlag() {
		return waitFeccFlag;
	}

	@Override
	public void setWaitFeccFlag(boolean flag) {
		this.waitFeccFlag = flag;
	}

	@Override
	public boolean isWaitContentVideoFlag() {
		return waitContentVideoFlag;
	}

	@Override
	public void setWaitContentVideoFlag(boolean flag) {
		this.waitContentVideoFlag = flag;
	}

	public void setMasterSlaveFlag(boolean flag) {
		this.masterSlaveFlag = flag;
	}

	/**
	 * Copies receivedMessages under its lock. On vars.executor it then deletes each preserved node
	 * before cmCallClose, so no copy outlives the call. The finally block runs even when the
	 * executor rejects the task: the state becomes CLOSED, the call leaves vars.calls and any
	 * content timer stops. A second call skips the stack work because the state is already CLOSED.
	 */
	@Override
	public void closeCall() throws H323Exception {
		try {
			if (callState != CallState.CLOSED) {
				final List<H323Message> recvMsg = new ArrayList<H323Message>();
				synchronized (receivedMessages) {
					recvMsg.addAll(receivedMessages);
				}
				RvStatus.processFuturePositiveIsOK(vars.executor, new Callable<RvStatus>() {

					@Override
					public RvStatus call() {
						for (H323Message message : recvMsg) {
							vars.rvCommands.pvtDelete(vars.hPvt, message.getMessageId());
						}
						RvStatus status = vars.rvCommands.cmCallClose(hsCall);
						RvCapBuilder.statisticStackNodes("closeCall exit");
						return status;
					}
				}, "cmCallClose");
			}
		} catch (RejectedExecutionException e) {
			log.info("Fail to close a call. Either the stack shutdown, or this call has already been closed.");
		} finally {
			callState = CallState.CLOSED;
			vars.calls.remove(hsCall);
			if (contentTimer != null) {
				contentTimer.cancel();
			}
		}

	}

	@Override
	public void setActiveShuttingDownFlag(boolean closingFlag) {
		isAcitiveShuttingDownFlag = closingFlag;
	}

	@Override
	public boolean getActiveShuttingDownFlag() {
		return isAcitiveShuttingDownFlag;
	}

	/**
	 * Asks the stack to drop the call with the undefined reason, but only while the call is not
	 * DISCONNECTED, IDLE or CLOSED. dropCallByReason applies the same guard with a chosen reason.
	 */
	@Override
	public void dropCall() {
		if (CallState.DISCONNECTED != callState && CallState.IDLE != callState
				&& CallState.CLOSED != callState) {
			vars.rvCommands.cmCallDropParam(hsCall,
					CmDropCallReason.cmReasonTypeUndefinedReason.getValue());
		}
	}

	@Override
	public void dropCallByReason(CmDropCallReason callReason) {
		if (CallState.DISCONNECTED != callState && CallState.IDLE != callState
				&& CallState.CLOSED != callState) {
			vars.rvCommands.cmCallDropParam(hsCall, callReason.getValue());
		}
	}

	/**
	 * Fills call parameters from the arguments and then starts the call with cmCallMake. A null or
	 * empty optional argument leaves the matching parameter untouched.
	 */
	@Override
	public void make(int maxBiteRate, String destAddress, String displayName,
			String srcIPAddress, String srcH323Id, String srcE164,
			String destinationNumber, String userData, boolean isUrlID)
			throws H323Exception {

		log.info("[ENTER]make");
		// The source signal address starts from the stack's local one. Type, port and IP are then
		// overwritten: the default Q.931 port, and srcIPAddress converted by the swapped-order
		// helper.
		if ((srcIPAddress != null)) {
			CmTransportAddress srcCallSignalAddress = new CmTransportAddress();
			vars.rvCommands.cmGetLocalCallSignalAddress(vars.hApp, srcCallSignalAddress);
			srcCallSignalAddress.type = CmTransportType
					.getInstance(CmTransportType.CmTransportType_e.cmTransportTypeIP);
			srcCallSignalAddress.port = H323StackConfiguration.DEFAULT_Q931_PORT;
			srcCallSignalAddress.addr.v4.ip = InetUtil.ipV4StringToIntSwapped(srcIPAddress);
			srcCallSignalAddress.write();
			RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmCallSetParam(hsCall,
					CmCallParam.getInstance(CmCallParam_e.cmParamSrcCallSignalAddress), 0,
					srcCallSignalAddress.size(), srcCallSignalAddress.getPointer()),
					"cmCallSetParam.cmParamSrcCallSignalAddress");
		}

		if ((destinationNumber != null) && !destinationNumber.isEmpty()) {
			CmAlias cmAlias;
			// A URL ID goes only into the destination address. An E.164 number is written from the
			// same alias structure both as the destination address and as the called party number.
			if (isUrlID) {
				cmAlias = CmAlias.fromAliasString(
						CmAliasType.getInstance(CmAliasType_e.cmAliasTypeURLID), destinationNumber);
				cmAlias.write();
				RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmCallSetParam(hsCall,
						CmCallParam.getInstance(CmCallParam_e.cmParamDestinationAddress), 0,
						cmAlias.size(), cmAlias.getPointer()), "cmCallSetParam");
			} else {
				log.info("add destinationAddress into setup request+" + destinationNumber);
				cmAlias = CmAlias.fromAliasString(
						CmAliasType.getInstance(CmAliasType_e.cmAliasTypeE164),
						destinationNumber);
				cmAlias.write();
				RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmCallSetParam(hsCall,
						CmCallParam.getInstance(CmCallParam_e.cmParamDestinationAddress), 0,
						cmAlias.size(), cmAlias.getPointer()), "cmCallSetParam");
				RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmCallSetParam(hsCall,
						CmCallParam.getInstance(CmCallParam_e.cmParamCalledPartyNumber), 0,
						cmAlias.size(), cmAlias.getPointer()), "cmCallSetParam");
			}

		}

		// The H.323 ID takes index 0 of the source address and the E.164 number takes index 1, so
		// both aliases can be present.
		if ((srcH323Id != null) && !srcH323Id.isEmpty()) {
			CmAlias cmAlias = CmAlias.fromAliasString(
					CmAliasType.getInstance(CmAliasType_e.cmAliasTypeH323ID), srcH323Id);
			cmAlias.write();
			RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmCallSetParam(hsCall,
					CmCallParam.getInstance(CmCallParam_e.cmParamSourceAddress), 0, cmAlias.size(),
					cmAlias.getPointer()), "cmCallSetParam");
		}

		if ((srcE164 != null) && !srcE164.isEmpty()) {
			CmAlias cmAlias = CmAlias
					.fromAliasString(
							CmAliasType.getInstance(CmAliasType_e.cmAliasTypeE164),
							srcE164);
			cmAlias.write();
			RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmCallSetParam(hsCall,
					CmCallParam.getInstance(CmCallParam_e.cmParamSourceAddress), 1, cmAlias.size(),
					cmAlias.getPointer()), "cmCallSetParam");
		}

		log.info("maxBiteRate:" + maxBiteRate * 1000 + ";destAddress:" + destAddress
				+ ";srcIPAddress" + srcIPAddress + ";displayName" + displayName);
		// maxBiteRate is scaled by 1000 for the stack, so 768 becomes 768000. The user data length
		// is 0 when userData is null.
		RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmCallMake(hsCall, maxBiteRate * 1000, 0,
				destAddress, "", displayName, userData,
				(null != userData ? userData.length() : 0)), "cmCallMake");
		log.info("[EXIT]make");
	}

	/**
	 * Sets the connect display only for a non-empty name. A failed set is logged and the call is
	 * answered anyway.
	 */
	@Override
	public void answerCall(String displayName) {
		log.info("[ENTER]answerCall()");
		if (!displayName.isEmpty()) {
			if (0 != vars.rvCommands.cmCallSetParam(hsCall,
					CmCallParam.getInstance(CmCallParam_e.cmParamConnectDisplay), 0, 0, displayName).value) {
				log.error("add parameter failed!");
			}
		}
		vars.rvCommands.cmCallAnswer(hsCall);
		log.info("[EXIT]answerCall()");
	}

	/**
	 * Runs copyMessageInternal on the stack executor and waits for it. Every failure, including
	 * its own H323Exception, reaches the caller wrapped by executeStackTask.
	 */
	@Override
	public H323Message copyMessage(final H323Message message) throws H323Exception {
		return executeStackTask(new Callable<H323Message>() {
			@Override
			public H323Message call() throws H323Exception {
				return copyMessageInternal(message);
			}
		}, "copyMessageInternal");
	}

	/**
	 * For setup and connect, returns the call's own stored Q.931 message node, so the copy is
	 * written into that message. Other names get a new empty node of the message's protocol. A
	 * result of zero or less means failure.
	 */
	private int createMessageFrom(H323Message message) {
		if (message.getMessageName() == MessageName.setup) {
			return vars.rvCommands.cmCallGetMessage(
					hsCall,
					CmCallQ931MsgType.getInstance(CmCallQ931MsgType_e.cmQ931setup));
		} else if (message.getMessageName() == MessageName.connect) {
			return vars.rvCommands.cmCallGetMessage(hsCall,
					CmCallQ931MsgType.getInstance(CmCallQ931MsgType_e.cmQ931connect));
		} else {
			CmProtocol cmProtocol = new CmProtocol(message.getMessageProtocol());
			return vars.rvCommands.cmProtocolCreateMessage(vars.hApp, cmProtocol);
		}
	}

	/**
	 * Copies the tree of message into the node from createMessageFrom. For Q.931 the call
	 * reference value in the copy is replaced with this call's CRV; if the CRV or its node cannot
	 * be found, the copy counts as failed. H.245 copies are returned unchanged.
	 */
	H323Message copyMessageInternal(H323Message message) throws H323Exception {
		log.debug("Copying message " + message);

		int pvtNodeCopy = createMessageFrom(message);

		try {
			if (pvtNodeCopy > 0) {
				/* copy message into cmCall */
				RvStatus.processStatusPositiveIsOK(vars.rvCommands.pvtSetTree(vars.hPvt,
						pvtNodeCopy, vars.hPvt, message.getMessageId()), "pvtSetTree");

				if (message.getMessageProtocol() == MessageProtocol.Q931) {
					// get the new call reference value from RV and update its
					// copy
					Object[] crvParams = getParam(CallParam.ParamCRV);
					if (crvParams.length > 0) {
						Integer crv = (Integer) crvParams[0];
						int crvNodeId = vars.rvCommands.pvtGetNodeIdByPath(vars.hPvt, pvtNodeCopy,
								"callReferenceValue.twoBytes");
						if (crvNodeId > 0) {
							RvStatus.processStatusPositiveIsOK(
									vars.rvCommands.pvtDelete(vars.hPvt, crvNodeId), "pvtDelete");
							RvStatus.processStatusPositiveIsOK(vars.rvCommands.pvtBuildByPath(
									vars.hPvt, pvtNodeCopy, "callReferenceValue.twoBytes", crv,
									null), "pvtBuildByPath");
							return new H323Message(pvtNodeCopy, message.getMessageProtocol(),
									message.getMessageName());
						}
					}
				} else if (message.getMessageProtocol() == MessageProtocol.H245) {
					return new H323Message(pvtNodeCopy, message.getMessageProtocol(),
							message.getMessageName());
				}
			}
		} catch (H323Exception e) {
			log.debug("Fail to copy message " + message + ": " + e.getMessage());
		}

		// On failure only freshly created nodes are deleted; the setup and connect nodes belong to
		// the call and stay in place. The method then always throws.
		if (pvtNodeCopy > 0 && message.getMessageName() != MessageName.setup
				&& message.getMessageName() != MessageName.connect) {
			RvStatus.processStatusPositiveIsOK(vars.rvCommands.pvtDelete(vars.hPvt, pvtNodeCopy),
					"pvtDelete");
		}
		throw new H323Exception("Fail to preserve message " + message);
	}

	/**
	 * Copies message like copyMessageInternal, but without CRV rewriting and without the executor.
	 * The copy is recorded in receivedMessages, so getMessage can find it and closeCall deletes
	 * it.
	 */
	public H323Message preserveMessage(H323Message message) throws H323Exception {
		log.info("[ENTER]preserveMessage()");
		int pvtNodeCopy = createMessageFrom(message);
		if (pvtNodeCopy > 0) {
			/* copy message into cmCall */
			RvStatus.processStatusPositiveIsOK(vars.rvCommands.pvtSetTree(vars.hPvt, pvtNodeCopy,
					vars.hPvt, message.getMessageId()), "pvtSetTree");

			H323Message newMessage = new H323Message(pvtNodeCopy, message.getMessageProtocol(),
					message.getMessageName());
			synchronized (receivedMessages) {
				receivedMessages.add(newMessage);
			}
			log.info("[EXIT]preserveMessage()");
			return newMessage;
		} else {
			throw new H323Exception("Unexpected Exception: Message copy failed:"
					+ message.getMessageName());
		}
	}

	/**
	 * The destination IP parameter is set on the calling thread before cmCallDial runs on the
	 * executor.
	 */
	@Override
	public void dialOut(InetSocketAddress target) throws H323Exception {
		setParam(CallParam.ParamDestinationIpAddress, target);

		RvStatus.processFuturePositiveIsOK(vars.executor, new Callable<RvStatus>() {

			@Override
			public RvStatus call() {
				return vars.rvCommands.cmCallDial(hsCall);
			}
		}, "cmCallDial");
	}

	/**
	 * Returns the first preserved message with that name, in insertion order. Throws when no such
	 * message was preserved.
	 */
	@Override
	public H323Message getMessage(MessageName messageName) throws H323Exception {
		synchronized (receivedMessages) {
			for (H323Message message : receivedMessages) {
				if (message.getMessageName() == messageName) {
					return message;
				}
			}
		}
		throw new H323Exception("Fail to get " + messageName + " from call " + hsCall);
	}

	/**
	 * Q.931 messages go out at once over the Q.931 channel. An H.245 message is appended to
	 * pendingH245Messages, and the queue is drained in order only if h245Connected is true;
	 * otherwise the messages wait for a later sendMessage call made after the connection is up.
	 * Any other protocol throws.
	 */
	@Override
	public void sendMessage(final H323Message message) throws H323Exception {
		if (message.getMessageProtocol() == MessageProtocol.Q931) {

			RvStatus.processFuturePositiveIsOK(vars.executor, new Callable<RvStatus>() {

				@Override
				public RvStatus call() {
					return vars.rvCommands.cmCallSendMessageExt(hsCall,
							CmTpktChanHandleType.Q931TpktChannel, message.getMessageId());
				}
			}, "cmCallSendMessageExt");

		} else if (message.getMessageProtocol() == MessageProtocol.H245) {
			pendingH245Messages.addLast(message);

			if (h245Connected) {

				H323Message h245Message;
				while (!pendingH245Messages.isEmpty()) {
					h245Message = pendingH245Messages.removeFirst();
					final H323Message h245Message1 = h245Message;

					log.debug("Sending H245 message " + h245Message1.getMessageName());

					RvStatus.processFuturePositiveIsOK(vars.executor, new Callable<RvStatus>() {

						@Override
						public RvStatus call() {
							return vars.rvCommands.cmCallSendMessageExt(hsCall,
									CmTpktChanHandleType.H245TpktChannel, h245Message1.getMessageId());
						}
					}, "cmCallSendMessageExt");

				}
			}

		} else {
			throw new H323Exception("Sending message with protocol " + message.getMessageProtocol()
					+ " is not supported.");
		}
	}

	@Override
	public Guid getCallId() throws H323Exception {
		if (callIdentifier == null) {
			Object[] callIdParams = getParam(CallParam.ParamCallID);
			if (callIdParams.length > 0) {
				callIdentifier = (Guid) callIdParams[0];
			}
		}
		return callIdentifier;
	}

	@Override
	public Guid getConferenceId() throws H323Exception {
		if (conferenceIdentifier == null) {
			Object[] cidParams = getParam(CallParam.ParamCID);
			if (cidParams.length > 0) {
				conferenceIdentifier = (Guid) cidParams[0];
			}
		}
		return conferenceIdentifier;
	}

	/**
	 * Keeps only results that are AliasAddress and returns the cached field itself.
	 */
	@Override
	public List<AliasAddress> getSrcAddressAlias() throws H323Exception {
		if (SourceAddressAlias.isEmpty()) {
			Object[] params = getParam(CallParam.ParamSourceAddress);

			if (params.length > 0) {
				for (int i = 0; i < params.length; i++) {
					if (params[i] instanceof AliasAddress) {
						SourceAddressAlias.add((AliasAddress) params[i]);
					}
				}
			}
		}
		return SourceAddressAlias;
	}

	@Override
	public InetSocketAddress getSrcCallSignalAddress() throws H323Exception {
		if (SrcCallSignalAddress == null) {
			Object[] srcCallSigAddrParams = getParam(CallParam.ParamSrcCallSignalAddress);
			if (srcCallSigAddrParams.length > 0) {
				SrcCallSignalAddress = (InetSocketAddress) srcCallSigAddrParams[0];
			}
		}
		return SrcCallSignalAddress;
	}

	/**
	 * Returns true only when the stack reports origin 0. A failed query throws before the value is
	 * read.
	 */
	@Override
	public boolean isAnswerCall() throws H323Exception {
		IntByReference callOrigin = new IntByReference();

		RvStatus.processStatusPositiveIsOK(
				vars.rvCommands.cmCallGetOrigin(hsCall, callOrigin), "cmCallGetOrigin");

		if (callOrigin.getValue() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes each element of data at its own index, data[0] at index 0 and so on, after
	 * dataConverter maps it to stack form. Structures are written to native memory and passed by
	 * pointer with their size. Integers travel in the size argument with a NULL pointer, the same
	 * path getParam reads them back through. Anything else throws, and elements at earlier indexes
	 * may already have been set.
	 */
	@Override
	public void setParam(CallParam callParam, Object... data) throws H323Exception {
		CmCallParam key = H323TypeConverter.paramConverter(callParam);

		for (int i = 0; i < data.length; i++) {
			Object rvStructure = dataConverter(data[i], key);

			if (rvStructure instanceof Structure) {
				Structure cmStruct = (Structure) rvStructure;
				cmStruct.write();

				RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmCallSetParam(hsCall, key, i,
						cmStruct.size(), cmStruct.getPointer()), "cmCallSetParam");
			} else if (rvStructure instanceof Integer) {
				RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmCallSetParam(hsCall, key, i,
						(Integer) rvStructure, Pointer.NULL), "cmCallSetParam");
			} else {
				throw new H323Exception("Unsupported object in H323CallImpl.setParam("
						+ callParam + ")");
			}
		}
	}

	/**
	 * Asks the stack how many values the key holds, reads each one and converts it with
	 * dataConverter. Keys with a structure type (see getCallParamByType) are read into that
	 * structure; the others return their value through the size reference. A failure at any index
	 * turns the whole result into an empty array, so callers test length > 0.
	 */
	@Override
	public Object[] getParam(CallParam callParam) throws H323Exception {
		Object[] resultParam = new Object[0];

		CmCallParam key = H323TypeConverter.paramConverter(callParam);
		Structure structure;

		int numOfParams = vars.rvCommands.cmCallGetNumOfParams(hsCall, key);
		if (numOfParams > 0) {
			resultParam = new Object[numOfParams];
		}
		try {
			for (int i = 0; i < numOfParams; i++) {
				IntByReference size = new IntByReference();
				structure = getCallParamByType(key);
				if (structure != null) {
					size.setValue(structure.size());
					structure.write();

					RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmCallGetParam(hsCall, key,
							i, size, structure.getPointer()), "cmCallGetParam");

					structure.read();
					resultParam[i] = dataConverter(structure, key);
				} else {
					/*
					 * Parameters without a structure type return their value
					 * through the size reference
					 */
					RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmCallGetParam(hsCall, key,
							i, size, Pointer.NULL), "cmCallGetParam");
					resultParam[i] = dataConverter(size.getValue(), key);
				}
			}
		} catch (H323Exception e) {
			log.info("Fail to get call parameter " + callParam + ": " + e.getMessage());
			resultParam = new Object[0];
		}

		return resultParam;
	}

	/**
	 * Chooses the native structure for a key: alias keys use CmAlias, address keys use
	 * CmTransportAddress, and the call and conference IDs use CmGuid. Null means the value is a
	 * plain integer.
	 */
	private Structure getCallParamByType(CmCallParam paramType) {
		Structure structure = null;
		switch (paramType.value) {
		case cmParamSourceAddress:
		case cmParamDestinationAddress:
		case cmParamDestExtraCallInfo:
		case cmParamCalledPartyNumber:
		case cmParamCalledPartySubAddress:
		case cmParamCallingPartyNumber:
		case cmParamCallingPartySubAddress:
		case cmParamExtension:
		case cmParamAlternativeAliasAddress:
		case cmParamAlternativeDestExtraCallInfo:
		case cmParamAlternativeExtension:
		case cmParamConnectedAddress:
			structure = new CmAlias();
			break;
		case cmParamDestCallSignalAddress:
		case cmParamSrcCallSignalAddress:
		case cmParamSetupH245Address:
		case cmParamH245Address:
		case cmParamAlternativeAddress:
		case cmParamDestinationIpAddress:
		case cmParamRemoteIpAddress:
		case cmParamCallSignalAddress:
		case cmParamAlertingH245Address:
		case cmParamCallProcH245Address:
		case cmParamRouteCallSignalAddress:
		case cmParamDestinationAnnexEAddress:
			structure = new CmTransportAddress();
			break;
		case cmParamCID:
		case cmParamCallID:
			structure = new CmGuid();
			break;
		default:
			break;
		}
		return structure;
	}

	/**
	 * Converts in both directions, and the Java type of data picks the direction. Stack structures
	 * (CmAlias, CmTransportAddress, CmGuid) become Java values; Java values (AliasAddress,
	 * InetSocketAddress, Guid, Boolean) become stack forms. Each check tests data, not rvParam, so
	 * a Boolean already turned into Integer 1 or 0 is not converted again.
	 */
	private Object dataConverter(Object data, CmCallParam callParam) throws H323Exception {
		Object rvParam = null;

		if (data instanceof CmAlias) {
			rvParam = H323TypeConverter.convertFromCmAlias((CmAlias) data);
		}

		if (data instanceof AliasAddress) {
			rvParam = H323TypeConverter.convertToCmAlias((AliasAddress) data);
		}

		// The key shapes an InetSocketAddress. For an alias key it becomes a transport-address
		// alias built from its toString text; for an address key it becomes a CmTransportAddress;
		// for any other key nothing is produced and the method throws.
		if (data instanceof InetSocketAddress) {
			Structure structure = getCallParamByType(callParam);
			if (structure != null) {
				if (structure instanceof CmAlias) {
					rvParam = CmAlias
							.fromAliasString(
									CmAliasType
											.getInstance(CmAliasType_e.cmAliasTypeTransportAddress),
									data.toString());
				} else if (structure instanceof CmTransportAddress) {
					rvParam = CmTransportAddress.fromSocketAddress((InetSocketAddress) data);
				}
			}
		}

		if (data instanceof CmTransportAddress) {
			rvParam = ((CmTransportAddress) data).toSocketAddress();
		}

		if (data instanceof CmGuid) {
			Guid guid = new Guid();
			guid.setGuid(((CmGuid) data).guid);
			rvParam = guid;
		}
		if (data instanceof Guid) {
			CmGuid cmGuid = new CmGuid();
			cmGuid.guid = ((Guid) data).getGuid();
			rvParam = cmGuid;
		}

		if (data instanceof Boolean) {
			if ((Boolean) data) {
				rvParam = new Integer(1);
			} else {
				rvParam = new Integer(0);
			}
		}

		// For the listed flag keys an Integer becomes a Boolean: 0 gives FALSE and any other value
		// TRUE. Integers for other keys pass through unchanged.
		if (data instanceof Integer) {
			switch (callParam.value) {
			case cmParamActiveMc:
			case cmParamMultiRate:
			case cmParamEstablishH245:
			case cmParamEarlyH245:
			case cmParamCanOverlapSending:
			case cmParamIncompleteAddress:
			case cmParamH245Tunneling:
			case cmParamFastStartInUseObsolete:
			case cmParamSetupCanOverlapSending:
			case cmParamSetupSendingComplete:
			case cmParamH245Parallel:
			case cmParamShutdownEmptyConnection:
			case cmParamIsMultiplexed:
			case cmParamAutomaticRAS:
			case cmParamSupportNat:
			case cmParamParallelBeforeFS:
				if (0 == (Integer) data) {
					rvParam = Boolean.FALSE;
				} else {
					rvParam = Boolean.TRUE;
				}
				break;
			default:
				rvParam = data;
				break;
			}
		}
		if (rvParam != null) {
			return rvParam;
		}

		// Reached when no conversion applied, including for null data.
		throw new H323Exception("Invalid call parameter type (" + callParam.value + ") and value ("
				+ data + ")");
	}

	public HCALL getCall() {
		return hsCall;
	};

	/**
	 * Two calls are equal when they are of the same class and wrap equal hsCall handles. hashCode
	 * uses only that handle: 31 * 17 plus the handle's hash.
	 */
	@Override
	public boolean equals(Object x) {
		if (x == null) {
			return false;
		}
		if (x == this) {
			return true;
		}
		if (x.getClass() != this.getClass()) {
			return false;
		}

		return this.hsCall.equals(((H323CallImpl) x).getCall());
	}

	@Override
	public int hashCode() {
		int result = 17;

		result = 31 * result + ((hsCall == null) ? 0 : hsCall.hashCode());

		return result;
	}

	/**
	 * Returns the requested-rate parameter exactly as the stack stores it, with no scaling. Throws
	 * when the stack has no value.
	 */
	@Override
	public int getCallBandwidth() throws H323Exception {
		Object[] params = getParam(CallParam.ParamRequestedRate);
		if (params.length > 0) {
			return (Integer) params[0];
		}

		throw new H323Exception("Fail to get bandwidth of call " + hsCall);
	}

	@Override
	public void setCallBandwidth(int rate) throws H323Exception {
		RvStatus.processStatusPositiveIsOK(vars.rvCommands.cmCallSetRate(hsCall, rate),
				"cmCallSetRate");
	}

	/**
	 * Reads at most 128 bytes of display text, and a negative length gives an empty string. The
	 * bytes are decoded with the platform charset and then passed, with their length, to
	 * StringUtil.CheckStringPostfix.
	 */
	@Override
	public String getDestDisplayName() {
		byte[] buffer = new byte[128];

		int len = vars.rvCommands.cmCallGetDisplayInfo(hsCall, buffer, buffer.length);
		if (len < 0) {
			return "";
		}
		String str = new String(buffer, 0, len);
		log.info("str:" + str + ";size:" + len);
		return StringUtil.CheckStringPostfix(str, len);
	}

	@Override
	public InetSocketAddress getDestinationAddress() throws H323Exception {
		Object[] params = getParam(CallParam.ParamDestCallSignalAddress);
		if (params.length > 0) {
			return (InetSocketAddress) params[0];
		}

		throw new H323Exception("Fail to get destination call signaling address of call " + hsCall);
	}

	@Override
	public void setDestinationAddress(InetSocketAddress address) throws H323Exception {
		setParam(CallParam.ParamDestCallSignalAddress, address);
	}

	@Override
	public void setCallId(Guid callId) throws H323Exception {
		setParam(CallParam.ParamCallID, callId);
	}

	/***
	 * Deletes the H323Message from the stack. Note: H323Message should be a
	 * preserved message.
	 * 
	 * @param message
	 *            the message to delete
	 */
	@Override
	public void deleteMessage(final H323Message message) throws H323Exception {
		// Removes the copy from receivedMessages before deleting its node, so closeCall does not
		// try to delete it a second time.
		synchronized (receivedMessages) {
			receivedMessages.remove(message);
		}
		RvStatus.processFuturePositiveIsOK(vars.executor, new Callable<RvStatus>() {

			@Override
			public RvStatus call() {
				return vars.rvCommands.pvtDelete(vars.hPvt, message.getMessageId());
			}
		}, "pvtSetTree");
	}

	@Override
	public int createCallControlSession(InetSocketAddress localAddress) throws H323Exception {
		if (hasH245Session()) {
			throw new H323Exception("Can not create a second H.245 session for call " + hsCall);
		}
		InetSocketAddress address = localAddress;
		if (address == null) {
			address = new InetSocketAddress("0.0.0.0", 0);
		}

		final CmTransportAddress addr = CmTransportAddress.fromSocketAddress(address);
		RvStatus.processFuturePositiveIsOK(vars.executor, new Callable<RvStatus>() {

			@Override
			public RvStatus call() {
				return vars.rvCommands.cmCallCreateControlSession(hsCall, addr);
			}
		}, "cmCallCreateControlSession");
		addr.read();
		h245Port = addr.getPort();
		return h245Port;
	}

	/**
	 * Acts only when a session exists. During active shutdown the native close is skipped and a
	 * status of 0 is reported instead.
	 */
	@Override
	public void closeCallControlSession() throws H323Exception {
		if (hasH245Session()) {
			RvStatus.processFuturePositiveIsOK(vars.executor, new Callable<RvStatus>() {

				@Override
				public RvStatus call() {
					if (!isAcitiveShuttingDownFlag) {
						return vars.rvCommands.cmCallCloseControlSession(hsCall);
					} else {
						return new RvStatus(0);
					}
				}
			}, "cmCallCloseControlSession");
		}
	}

	/**
	 * Submits cmd to vars.executor, wrapped by MonitorAdaptor under name, and blocks until it
	 * finishes. Any throwable is wrapped in a new H323Exception, including an H323Exception thrown
	 * by cmd and an interruption, so callers see only one exception type.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private <T> T executeStackTask(Callable<T> cmd, String name) throws H323Exception {
		Future future = vars.executor.submit(MonitorAdaptor.INSTANCE.adapt(cmd, name));
		try {
			return (T) future.get();
		} catch (Throwable e) {
			throw new H323Exception("Unexpected exception", e);
		}
	}

	/**
	 * Only a return of exactly 1 counts as an existing session; 0 and negative error codes both
	 * give false.
	 */
	private boolean hasH245Session() throws H323Exception {
		return executeStackTask(new Callable<Boolean>() {

			@Override
			public Boolean call() throws H323Exception {
				int rc = vars.rvCommands.cmCallHasControlSession(hsCall);
				return (rc == 1) ? Boolean.TRUE : Boolean.FALSE;
			}
		}, "cmCallHasControlSession");
	}

	/**
	 * Combines the local call-signal IP with h245Port. Before createCallControlSession has run,
	 * the port is 0.
	 */
	@Override
	public InetSocketAddress getCallControlSession() throws H323Exception {
		return new InetSocketAddress(getCallSignalAddress().getAddress(), h245Port);
	}

	/**
	 * Reads the application's local call-signal address into a CmTransportAddress and converts it
	 * to a socket address.
	 */
	private InetSocketAddress getCallSignalAddress() throws H323Exception {
		CmTransportAddress callSignallingAddress = new CmTransportAddress();
		RvStatus.processStatusPositiveIsOK(
				vars.rvCommands.cmGetLocalCallSignalAddress(vars.hApp, callSignallingAddress),
				"cmThreadAttach");

		callSignallingAddress.read();

		return callSignallingAddress.toSocketAddress();
	}

	/**
	 * 
	 * Retrieves the alternate address from facility message if exists.
	 * 
	 * @param message
	 *            the facility message
	 * @return the alternate address, or null
	 */
	@Override
	public InetSocketAddress parseFacility(final H323Message message) throws H323Exception {

		log.debug("[ENTER]H323CallImpl.parseFacility");

		// fieldId, value and isString are shared by the separate blocking stack tasks below. This
		// works because each task finishes before the next one starts.
		final IntByReference fieldId = new IntByReference();
		final IntByReference value = new IntByReference();
		final IntByReference isString = new IntByReference();

		InetSocketAddress alternateAddress = null;

		int facilityReason = executeStackTask(new Callable<Integer>() {

			@Override
			public Integer call() throws H323Exception {
				int rc = vars.rvCommands
						.pvtGetByPath(
								vars.hPvt,
								message.getMessageId(),
								"message.facility.userUser.h323-UserInformation.h323-uu-pdu.h323-message-body.facility.reason",
								fieldId, value, isString);
				if (rc < 0) {
					throw new H323Exception("Fail to parse facility reason from message "
							+ message);
				}
				return value.getValue();
			}
		}, "pvtGetByPath4");

		// The alternative address is parsed only for these three reasons: routed to gatekeeper,
		// routed to MC, and call forwarded. Any other reason returns null.
		if (facilityReason == InternalParam.ROUTE_CALL_TO_GATEKEEPER
				|| facilityReason == InternalParam.ROUTE_CALL_TO_MC
				|| facilityReason == InternalParam.CALL_FORWARDED) {

			final int alternatePort = executeStackTask(new Callable<Integer>() {

				@Override
				public Integer call() throws H323Exception {
					int rc = vars.rvCommands
							.pvtGetByPath(
									vars.hPvt,
									message.getMessageId(),
									"message.facility.userUser.h323-UserInformation.h323-uu-pdu.h323-message-body.facility.alternativeAddress.ipAddress.port",
									fieldId, value, isString);
					if (rc < 0) {
						throw new H323Exception("Fail to parse [port] from message " + message);
					}
					return value.getValue();
				}
			}, "pvtGetByPath5");

			// This lookup must find a string node. It returns the node id, and value now holds the
			// string length that sizes the buffer below.
			final int ipNode = executeStackTask(new Callable<Integer>() {

				@Override
				public Integer call() throws H323Exception {
					int rc = vars.rvCommands
							.pvtGetByPath(
									vars.hPvt,
									message.getMessageId(),
									"message.facility.userUser.h323-UserInformation.h323-uu-pdu.h323-message-body.facility.alternativeAddress.ipAddress.ip",
									fieldId, value, isString);
					if ((rc < 0) || (isString.getValue() == 0)) {
						throw new H323Exception("Fail to parse [ip] from message " + message);
					}
					return rc;
				}
			}, "pvtGetByPath6");

			final byte[] scratchBuffer = new byte[value.getValue()];

			int rc = executeStackTask(new Callable<Integer>() {

				@Override
				public Integer call() throws H323Exception {
					int rc = vars.rvCommands.pvtGetString(vars.hPvt, ipNode, scratchBuffer.length,
							scratchBuffer);
					if (rc < 0) {
						throw new H323Exception("Fail to parse [ip] from message " + message);
					}
					return rc;
				}
			}, "pvtGetString2");

			// The address is built only when the whole string was read. InetAddress.getByAddress
			// accepts 4 or 16 bytes; any other length raises UnknownHostException, which is
			// rethrown as H323Exception. A short read leaves the result null.
			if (rc == scratchBuffer.length) {
				try {
					alternateAddress = new InetSocketAddress(InetAddress.getByAddress(scratchBuffer),
							alternatePort);
				} catch (UnknownHostException e) {
					throw new H323Exception(
							"Fail to parse [alternateAddress] from message " + message);
				}
			}
		}

		log.debug("[EXIT]H323CallImpl.parseFacility");
		return alternateAddress;
	}

	@Override
	public Map<HCHAN, MediaChannel> getDroppedChannelMap() {
		return DroppedChannelMap;
	}

	public void setDroppedChannelMap(Map<HCHAN, MediaChannel> map) {
		DroppedChannelMap = map;
	}

	@Override
	public void setH245Connected(boolean flag) {
		this.h245Connected = flag;
	}

	@Override
	public boolean getH245Connected() {
		return this.h245Connected;
	}

	/**
	 * Builds the local terminal capability set, sends it and frees the built trees. Stack errors
	 * are only logged, so callers get no sign of failure.
	 */
	@Override
	public void sendCapabilitySet() {
		log.info("[ENTER]H323CallImpl.sendCapabilitySet()");
		// The audio-only flag is one-shot: it suppresses this single send and is then cleared.
		if (audioTCSFlag) {
			log.info("audio only TCS has been sent, normal TCS won't be sent");
			audioTCSFlag = false;
			return;
		}
		CapsSet localRxCaps = CapabilityManager.getInstance().getLocalRxCaps();
		try {
			// getDestinationInfo receives isCallingParty as its isDestination argument. When the
			// far end reports a product ID, the local caps are filtered for that product at
			// callRate; a failed lookup keeps the unfiltered set.
			H323SourceInfo remoteInfo = getDestinationInfo(getCallingParty());
			if ((remoteInfo != null) && (remoteInfo.productID != null)) {
				// filter local caps for the remote product
				localRxCaps = CapabilityManager.getInstance().filterLocalRxCapsForSpecialProduct(
						remoteInfo.productID, callRate);
			}
		} catch (H323Exception e) {
			log.error(e, e.fillInStackTrace());
		}
		RadCapData radCapData = new RadCapData();
		radCapData.InitCapsData(localRxCaps);
		RvCapBuilder rvCapBuilder = new RvCapBuilder();
		rvCapBuilder.BuildPeopleContentCapabilities(localRxCaps, radCapData);
		if ((localRxCaps.LPRCap != null) && localRxCaps.LPRCap.supported) {
			rvCapBuilder.BuildLPRCapabilities(localRxCaps, radCapData);
		}
		rvCapBuilder.BuildAudioCapabilities(localRxCaps.audioList, radCapData, callRate);
		log.info("callRate for send capabilities set:" + callRate);
		// Video and FECC are added only when callRate is above 64, so a rate of 64 sends only the
		// audio, people/content and LPR entries built above. Content video is added only when the
		// local set lists any.
		if (callRate > 64) {
			rvCapBuilder.BuildVideoCapabilities(localRxCaps.peopleVideoList, radCapData, callRate,
					false);
			if (!localRxCaps.contentVideoList.isEmpty()) {
				rvCapBuilder.BuildVideoCapabilities(localRxCaps.contentVideoList, radCapData,
						callRate, true);
			}
			rvCapBuilder.BuildFECCCapabilities(localRxCaps, radCapData);
		}
		Pointer[] capSet = radCapData.getAllCapSet();
		Pointer[] capDesc = radCapData.getCapDesc();
		log.info("send capabilities into Stack for sending TCS");

		int capsId = vars.rvCommands.cmCallCapabilitiesBuild(hsCall, capSet, capDesc);

		if (capsId < 0) {
			log.error("build TCS failed!!!");
		}
		log.info("cmCallCapabilitiesBuild result:" + capsId);

		int h245Handle = 0;
		// If the stack has an H.245 configuration, its multiplexCapability subtree is copied over
		// the one in the new capability set before sending.
		if ((h245Handle = vars.rvCommands.cmGetH245ConfigurationHandle(vars.hApp)) > 0) {
			int multiplexCap = rvCapBuilder.CapBuildByPath(RadCapData.hPvt, capsId,
					"multiplexCapability", 0, null);
			int sendCapId = vars.rvCommands.pvtGetNodeIdByPath(RadCapData.hPvt, h245Handle,
					"capabilities.terminalCapabilitySet.multiplexCapability");
			vars.rvCommands.pvtSetTree(RadCapData.hPvt, multiplexCap, RadCapData.hPvt, sendCapId);
		}
		log.info("begin to send caps into stack");
		int ret = vars.rvCommands.cmCallSendCapability(hsCall, capsId);
		if (ret < 0) {
			log.error("send TCS failed!!!" + ret);
			rvCapBuilder.PrintNodeTree(capsId);
		}
		// Cleanup runs whether or not the send succeeded: first the builder's tree root, then the
		// capsId node, then the builder's memory.
		radCapData.DestoryTreeRoot();
		int delRet = vars.rvCommands.pvtDelete(RadCapData.hPvt, capsId).value;

		radCapData.clearMemory();

		log.info("delete capsId result:" + delRet + ";capsId:" + capsId);
		rvCapBuilder.PrintNodeTree(capsId);
		log.info("[EXIT]H323CallImpl.sendCapabilitySet()");
	}

	/**
	 * Starts master/slave determination only while masterSlaveFlag is false and returns the
	 * stack's result; otherwise returns -1. The flag is left false afterwards, so only
	 * setMasterSlaveFlag(true) makes this method skip the request.
	 */
	@Override
	public int sendMasterSlave() {

		int retStatus = -1;
		if (!masterSlaveFlag) {
			retStatus = vars.rvCommands.cmCallMasterSlaveDetermine(hsCall, 50);
			masterSlaveFlag = false;
		}
		return retStatus;
	}

	/**
	 * Creates one local MediaChannel per capability, with the send diversion and a newly fetched
	 * RTCP port. Calling it twice adds duplicate entries, and OpenLogicalChannel uses the first
	 * entry whose diversion matches.
	 */
	@Override
	public void AssignMediaChannels(List<Capability> capList) {
		log.info("[ENTER]AssignMediaChannels()");
		MediaChannel mediaChannel = null;
		for (Capability item : capList) {
			mediaChannel = new MediaChannel();
			mediaChannel.h323CapDiversion = H323TypeConverter.getDiversionForSend(item);
			mediaChannel.localRtcpPort = RTCPPortMaker.fetchRTCPPort();
			ChannelLocalList.add(mediaChannel);
			log.info("assign local rtcp port:" + mediaChannel.localRtcpPort);
		}
		log.info("[EXIT]AssignMediaChannels()");
	}

	@Override
	public void setMaster(boolean flag) {
		this.isMaster = flag;
	}

	public boolean getMaster() {
		return this.isMaster;
	}

	/**
	 * Keeps the caller's list itself, not a copy; UpdateCapsListForSend later edits that same
	 * list.
	 */
	@Override
	public void storeCapsForSend(List<Capability> capsForSend) {
		this.capsListForSend = capsForSend;
	}

	public List<Capability> getCapsForSend() {
		return this.capsListForSend;
	}

	@Override
	public CapsSet getCapsSetRemote() {
		return capsSetRemote;
	}

	@Override
	public void setCapsSetRemote(CapsSet capsRemote) {
		this.capsSetRemote = capsRemote;
	}

	@Override
	public void setCallingParty(boolean flag) {
		this.isCallingParty = flag;

	}

	public boolean getCallingParty() {
		return isCallingParty;
	}

	public int getMaxCallRate() {
		return this.maxCallRate;
	}

	@Override
	public void setMaxCallRate(int rate) {
		this.maxCallRate = rate;
	}

	public int getInboundCallRate() {
		return this.inboundCallRate;
	}

	@Override
	public void setInboundCallRate(int rate) {
		this.inboundCallRate = rate;
	}

	public int getOutboundCallRate() {
		return this.outboundCallRate;
	}

	@Override
	public void setOutboundCallRate(int rate) {
		this.outboundCallRate = rate;
	}

	/**
	 * Opens one outgoing channel per capability, in list order, and returns 0. A null or empty
	 * list returns -1. A failed open throws, and channels opened before it stay open.
	 */
	@Override
	public int OpenLogicalChannels(List<Capability> capsList, boolean isSecondPhase)
			throws H323Exception {
		int ret = -1;
		if ((capsList == null) || (capsList.size() == 0)) {
			log.warn("receive empty list to open, return!");
			return ret;
		}
		for (Capability capItem : capsList) {
			log.info("OpenLogicalChannel:" + capItem.mediaType);
			// As slave in the second phase, content video (roleLabel 1) and FECC are skipped and
			// the matching wait flag is set, so they can be opened later by code that checks
			// isWaitContentVideoFlag and isWaitFeccFlag.
			if (!isMaster && isSecondPhase) {
				if (capItem.roleLabel == 1) {
					log.info("we are slave, delay to send content video until people video channel has been connected");
					waitContentVideoFlag = true;
					continue;
				} else if (capItem.mediaType == CapsDefinitions.PayloadType.kDataPayloadFECC) {
					log.info("we are slave, delay to send fecc until remote fecc channel has been connected");
					waitFeccFlag = true;
					continue;
				}

			}
			ret = OpenLogicalChannel(capItem);
			log.info("ret:" + ret);
			if (0 != ret) {
				throw new H323Exception("Open logic channel failed");
			}
		}
		return 0;
	}

	/**
	 * Synchronized per call. Finds the local MediaChannel for the capability's send diversion and
	 * returns -1 if there is none. It then creates a stack channel with that entry's RTCP port,
	 * builds the data type under a new capData root, fills in the MediaChannel, registers it in
	 * ChannelMap and opens the channel with the root's child. A failed open is only logged, and
	 * the method still returns 0.
	 */
	@Override
	public synchronized int OpenLogicalChannel(Capability caps) {
		log.info("[ENTER]H323CallImpl.OpenLogicalChannel");
		MediaChannel mediaChannel = null;
		RvCapBuilder capBuilder = new RvCapBuilder();
		for (MediaChannel temp : ChannelLocalList) {
			if (temp.h323CapDiversion == H323TypeConverter.getDiversionForSend(caps)) {
				mediaChannel = temp;
				break;
			}
		}
		if (mediaChannel == null) {
			log.error("no match media channel for sending!!!");
			return -1;
		}
		HAPPCHAN hAppChan = new HAPPCHAN();
		PointerByReference hChan = new PointerByReference();
		vars.rvCommands.cmChannelNew(hsCall, hAppChan, hChan);
		HCHAN chan = new HCHAN(hChan.getValue());
		log.info("set rtcp port into stack:" + mediaChannel.localRtcpPort);
		// The RTCP port reserved by AssignMediaChannels is given to the stack before the
		// capability is built.
		vars.rvCommands.cmChannelSetRTCPAddress(chan, 0, mediaChannel.localRtcpPort);

		int cap = 0;
		int audioRate = 0;
		HPST capSyntax = vars.rvCommands.cmGetSynTreeByRootName(vars.hApp, "capData");
		HPVT cmValTree = vars.rvCommands.cmGetValTree(vars.hApp);

		cap = vars.rvCommands.pvtAddRoot(cmValTree, capSyntax, 0, null);
		CapabilityParam capParam = null;
		int maxBitRate = 0;
		if (caps instanceof AudioCapability) {
			AudioCapability audioCaps = (AudioCapability) caps;
			int frames = audioCaps.frames;
			// The audio rate comes from the first AudioCodecList entry with the same payload type.
			// It stays 0 when none matches.
			for (AudioCodecDefinition item : MediaDefinitions.AudioCodecList) {
				if (audioCaps.mediaType == item.mediaType) {
					audioRate = item.bitRate;
					break;
				}
			}
			int channelNumber = 0;

			// Here channelNumber is the audio channel count passed to AudioCapParam: 1 or 2 for
			// the G.719 variants and 0 otherwise.
			switch (audioCaps.mediaType) {
			case kAudioPayloadSiren14_48:
			case kAudioPayloadSiren14_32:
			case kAudioPayloadSiren14_24:
			case kAudioPayloadSiren22_64:
			case kAudioPayloadSiren22_48:
			case kAudioPayloadSiren22_32:
			case kAudioPayloadSirenStereo_96:
			case kAudioPayloadSirenStereo_64:
			case kAudioPayloadSirenStereo_48:
			case kAudioPayloadSiren22Stereo_64:
			case kAudioPayloadSiren22Stereo_96:
			case kAudioPayloadSiren22Stereo_128:
			case kAudioPayloadG7221_16:
				// These codecs are sent as a generic audio capability. It has an h221 non-standard
				// identifier, one data byte taken from NonStdCapability, a collapsing parameter
				// carrying the frame count, and a maxBitRate of audioRate * 1000. The identifier
				// value is the one parseOpenLogicalChannelRx compares against when it reads such
				// channels.
				int hPvtAudioGenericSibling = 0;
				int hPvtAudioGenericParen = 0;
				hPvtAudioGenericSibling = capBuilder.CapBuildByPath(vars.hPvt, cap,
						"audioData.genericAudioCapability", 0, null);
				hPvtAudioGenericParen = capBuilder.CapBuildByPath(vars.hPvt,
						hPvtAudioGenericSibling, "capabilityIdentifier.h221NonStandard", 0, null);
				NonStdCapability nonStdCap = null;
				switch (audioCaps.mediaType) {
				case kAudioPayloadG7221_16:
					nonStdCap = NonStdCapability.kG7221_16_Cap;
					break;
				case kAudioPayloadSiren14_24:
					nonStdCap = NonStdCapability.kSiren1424_Cap;
					break;
				case kAudioPayloadSiren14_32:
					nonStdCap = NonStdCapability.kSiren1432_Cap;
					break;
				case kAudioPayloadSiren14_48:
					nonStdCap = NonStdCapability.kSiren1448_Cap;
					break;
				case kAudioPayloadSirenStereo_48:
					nonStdCap = NonStdCapability.kSirenStereo48_Cap;
					break;
				case kAudioPayloadSirenStereo_64:
					nonStdCap = NonStdCapability.kSirenStereo64_Cap;
					break;
				case kAudioPayloadSirenStereo_96:
					nonStdCap = NonStdCapability.kSirenStereo96_Cap;
					break;
				case kAudioPayloadSiren22_32:
					nonStdCap = NonStdCapability.kSiren2232_Cap;
					break;
				case kAudioPayloadSiren22_48:
					nonStdCap = NonStdCapability.kSiren2248_Cap;
					break;
				case kAudioPayloadSiren22_64:
					nonStdCap = NonStdCapability.kSiren2264_Cap;
					break;
				case kAudioPayloadSiren22Stereo_64:
					nonStdCap = NonStdCapability.kSiren22Stereo64_Cap;
					break;
				case kAudioPayloadSiren22Stereo_96:
					nonStdCap = NonStdCapability.kSiren22Stereo96_Cap;
					break;
				case kAudioPayloadSiren22Stereo_128:
					nonStdCap = NonStdCapability.kSiren22Stereo128_Cap;
					break;
				default:
					break;
				}
				byte[] nonStdData = new byte[1];
				nonStdData[0] = (byte) nonStdCap.getValue();
				capBuilder.buildNonStandardParameters(vars.hPvt, hPvtAudioGenericParen,
						-1258291199, nonStdData, 1);
				int hPvtCollapseNode = capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.1", 0, null);
				int hPvtStandardIdentNode = capBuilder.CapBuildByPath(vars.hPvt, hPvtCollapseNode,
						"parameterIdentifier.h221NonStandard", 0, null);
				capBuilder.buildNonStandardID(vars.hPvt, hPvtStandardIdentNode, -1258291199);
				byte[] nonStdData1 = new byte[1];
				nonStdData1[0] = (byte) 1;
				capBuilder.buildNonStandardParameters(vars.hPvt, hPvtStandardIdentNode,
						-1258291199, nonStdData1, 1);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtCollapseNode, "parameterValue.unsignedMin",
						frames, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling, "maxBitRate",
						audioRate * 1000, null);
				// These codecs use the capability's own payload type as the dynamic RTP payload
				// type.
				vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan, audioCaps.mediaType.getValue());
				break;
			case kAudioPayloadG711U:
				// G.711 is written with a fixed 40 rather than frames.
				capBuilder.CapBuildByPath(vars.hPvt, cap, "audioData.g711Ulaw64k", 40, null);
				break;
			case kAudioPayloadG711A:
				capBuilder.CapBuildByPath(vars.hPvt, cap, "audioData.g711Alaw64k", 40, null);
				break;
			case kAudioPayloadG722_64:
				capBuilder.CapBuildByPath(vars.hPvt, cap, "audioData.g722-64k", frames, null);
				break;
			case kAudioPayloadG7221_24:
			case kAudioPayloadG7221_32:
				hPvtAudioGenericSibling = capBuilder.CapBuildByPath(vars.hPvt, cap,
						"audioData.genericAudioCapability", 0, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"capabilityIdentifier.standard", InternalParam.OID_G7221.length,
						InternalParam.OID_G7221);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling, "maxBitRate", audioRate
						* 1000, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling, "collapsing", 1, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.1.parameterValue.unsignedMin", frames, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.1.parameterIdentifier.standard", 1, null);
				// override the dynamic RTP payload type assigned
				vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan, audioCaps.mediaType.getValue());
				break;
			case kAudioPayloadG7221C_24:

				hPvtAudioGenericSibling = capBuilder.CapBuildByPath(vars.hPvt, cap,
						"audioData.genericAudioCapability", 0, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"capabilityIdentifier.standard", InternalParam.OID_G7111C.length,
						InternalParam.OID_G7111C);
				// The G.722.1C variants differ only in maxBitRate and booleanArray: 240 with 64,
				// 320 with 32, and 480 with 16. Those are the bits 0x40, 0x20 and 0x10 that
				// parseOpenLogicalChannelRx tests together with rate thresholds 240, 320 and 480.
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling, "maxBitRate", 240,
						null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling, "collapsing", 2, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.1.parameterValue.unsignedMin", frames, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.1.parameterIdentifier.standard", 1, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.2.parameterValue.booleanArray", 64, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.2.parameterIdentifier.standard", 2, null);
				vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan, audioCaps.mediaType.getValue());
				break;
			case kAudioPayloadG7221C_32:
				hPvtAudioGenericSibling = capBuilder.CapBuildByPath(vars.hPvt, cap,
						"audioData.genericAudioCapability", 0, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"capabilityIdentifier.standard", InternalParam.OID_G7111C.length,
						InternalParam.OID_G7111C);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling, "maxBitRate", 320,
						null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling, "collapsing", 2, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.1.parameterValue.unsignedMin", frames, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.1.parameterIdentifier.standard", 1, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.2.parameterValue.booleanArray", 32, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.2.parameterIdentifier.standard", 2, null);
				vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan, audioCaps.mediaType.getValue());
				break;
			case kAudioPayloadG7221C_48:
				hPvtAudioGenericSibling = capBuilder.CapBuildByPath(vars.hPvt, cap,
						"audioData.genericAudioCapability", 0, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"capabilityIdentifier.standard", InternalParam.OID_G7111C.length,
						InternalParam.OID_G7111C);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling, "maxBitRate", 480,
						null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling, "collapsing", 2, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.1.parameterValue.unsignedMin", frames, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.1.parameterIdentifier.standard", 1, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.2.parameterValue.booleanArray", 16, null);
				capBuilder.CapBuildByPath(vars.hPvt, hPvtAudioGenericSibling,
						"collapsing.2.parameterIdentifier.standard", 2, null);
				vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan, audioCaps.mediaType.getValue());
				break;
			case kAudioPayloadG7231:
				capBuilder.CapBuildByPath(vars.hPvt, cap, "audioData.g7231.maxAl-sduAudioFrames",
						frames, null);
				capBuilder.CapBuildByPath(vars.hPvt, cap, "audioData.g7231.silenceSuppression", 0,
						null);
				break;
			case kAudioPayloadG728:
				capBuilder.CapBuildByPath(vars.hPvt, cap, "audioData.g728", frames, null);
				break;
			case kAudioPayloadG729A:
				capBuilder.CapBuildByPath(vars.hPvt, cap, "audioData.g729AnnexA", frames, null);
				break;
			case kAudioPayloadG719_32:
				// BuildG719Cap gets the rate value, a power of two from 1 to 16, and the channel
				// count. parseOpenLogicalChannelRx checks the same powers (1, 2, 4, 8, 0x10)
				// paired with rates 320 to 1280.
				capBuilder.BuildG719Cap(vars.hPvt, cap, 320, audioCaps.reserved, frames, 1, 1);
				vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan, audioCaps.mediaType.getValue());
				channelNumber = 1;
				break;
			case kAudioPayloadG719_48:
				capBuilder.BuildG719Cap(vars.hPvt, cap, 480, audioCaps.reserved, frames, 2, 1);
				vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan, audioCaps.mediaType.getValue());
				channelNumber = 1;
				break;
			case kAudioPayloadG719_64:
				capBuilder.BuildG719Cap(vars.hPvt, cap, 640, audioCaps.reserved, frames, 4, 1);
				vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan, audioCaps.mediaType.getValue());
				channelNumber = 1;
				break;
			case kAudioPayloadG719_96:
				capBuilder.BuildG719Cap(vars.hPvt, cap, 960, audioCaps.reserved, frames, 8, 1);
				vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan, audioCaps.mediaType.getValue());
				channelNumber = 1;
				break;
			case kAudioPayloadG719_128:
				capBuilder.BuildG719Cap(vars.hPvt, cap, 1280, audioCaps.reserved, frames, 16, 1);
				vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan, audioCaps.mediaType.getValue());
				channelNumber = 1;
				break;
			case kAudioPayloadG719Stereo_64:
				capBuilder.BuildG719Cap(vars.hPvt, cap, 640, audioCaps.reserved, frames, 4, 2);
				vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan, audioCaps.mediaType.getValue());
				channelNumber = 2;
				break;
			case kAudioPayloadG719Stereo_96:
				capBuilder.BuildG719Cap(vars.hPvt, cap, 960, audioCaps.reserved, frames, 8, 2);
				vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan, audioCaps.mediaType.getValue());
				channelNumber = 2;
				break;
			case kAudioPayloadG719Stereo_128:
				capBuilder.BuildG719Cap(vars.hPvt, cap, 1280, audioCaps.reserved, frames, 16, 2);
				vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan, audioCaps.mediaType.getValue());
				channelNumber = 2;
				break;
			// An audio type not listed here deletes the capData tree and returns -1; the stack
			// channel created above is not opened.
			default:
				log.error("not supported capability for sending!!!");
				log.error("[EXIT]OpenLogicalChannel()");
				vars.rvCommands.pvtDelete(cmValTree, cap);
				return -1;
			}
			// The sent audio rate is kept so that a later video channel whose rate equals callRate
			// can be reduced by it.
			audioRateTx = audioRate;
			capParam = new AudioCapParam(CapabilityTypeName.getCapNameFromPT(caps.mediaType),
					audioCaps.mediaType.getValue(), channelNumber);
		} else if (caps instanceof H264Capability) {
			H264Capability videoCap = (H264Capability) caps;
			// roleLabel 0 is people video with no content stream. Any other label is sent as an
			// H.239 stream.
			DualStreamType streamType = DualStreamType.kNoContent;
			if (videoCap.roleLabel == 0) {
				streamType = DualStreamType.kNoContent;
			} else {
				streamType = DualStreamType.H239;
			}
			if (videoCap.mediaType != CapsDefinitions.PayloadType.kCapUndefined) {
				H264Capability localCap = null;
				maxBitRate = caps.MaxBitRate;
				// The local H.264 cap is looked up first at the requested rate and then, if none
				// is found, at any rate (0). The result is intersected with the remote cap, and
				// that intersection drives both the built tree and the recorded parameters.
				localCap = (H264Capability) CapabilityManager.getInstance().findLocalVideoCap(
						CapsDefinitions.PayloadType.kVideoPayloadH264, videoCap.roleLabel, maxBitRate);
				if (localCap == null) {
					// try again without the bit rate
					localCap = (H264Capability) CapabilityManager
							.getInstance()
							.findLocalVideoCap(CapsDefinitions.PayloadType.kVideoPayloadH264,
									videoCap.roleLabel, 0);
				}
				localCap = CapabilityManager.getInstance().intersectH264Caps(localCap, videoCap, true,
						true);
				// build caps into stack
				capBuilder.BuildH264Capabilities(localCap, cmValTree, cap, localCap.MaxBitRate,
						streamType);
				vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan,
						CapsDefinitions.PayloadType.kVideoPayloadH264.getValue());
				// audioRate is reused here to hold this channel's rate, and that value ends up in
				// mediaChannel.maxBitRate.
				audioRate = localCap.MaxBitRate;
				boolean isContent = localCap.roleLabel == 0 ? false : true;
				capParam = new H264CapParam(localCap.level, localCap.MaxBitRate,
						localCap.mediaType.getValue(), localCap.resolution, localCap.frameRate,
						AspectRatio.MPCEX_ASPECT_RATIO_4_TO_3, isContent);
			}
		} else if (caps instanceof H263Capability) {
			H263Capability videoCap = (H263Capability) caps;
			maxBitRate = videoCap.MaxBitRate;
			DualStreamType streamType = DualStreamType.kNoContent;
			if (videoCap.roleLabel == 0) {
				streamType = DualStreamType.kNoContent;
			} else {
				streamType = DualStreamType.H239;
			}
			if (videoCap.mediaType != CapsDefinitions.PayloadType.kCapUndefined) {
				H263Capability localCap = null;
				maxBitRate = caps.MaxBitRate;
				localCap = (H263Capability) CapabilityManager.getInstance().findLocalVideoCap(
						CapsDefinitions.PayloadType.kVideoPayloadH263, videoCap.roleLabel, maxBitRate);
				if (localCap == null) {
					// try again without the bit rate
					localCap = (H263Capability) CapabilityManager.getInstance().findLocalVideoCap(
							CapsDefinitions.PayloadType.kVideoPayloadH263, videoCap.roleLabel, 0);
				}
				localCap = CapabilityManager.getInstance().intersectH263Caps(localCap, videoCap, true,
						true);
				capBuilder.BuildH263Capabilities(localCap, cmValTree, cap, maxBitRate,
						videoCap.roleLabel, streamType);
				boolean bDynamic = false;
				int payloadtype = CapsDefinitions.PayloadType.kDynamicPayload.getValue();
				// H.263 gets a dynamic payload type when annexes are set or the resolution is not
				// SQCIF, QCIF, CIF or 4CIF. For example, 4CIF with no annexes uses the static
				// H.263 payload type and leaves the stack's assignment alone.
				if ((localCap.annexes != 0)
						|| ((localCap.resolution != CapsDefinitions.Resolution.MPCEX_FORMAT_SQCIF)
								&& (localCap.resolution != CapsDefinitions.Resolution.MPCEX_FORMAT_QCIF)
								&& (localCap.resolution != CapsDefinitions.Resolution.MPCEX_FORMAT_CIF) && (localCap.resolution != CapsDefinitions.Resolution.MPCEX_FORMAT_CIF_4))) {
					payloadtype = CapsDefinitions.PayloadType.kDynamicPayload.getValue();
					bDynamic = true;
					// override the dynamic RTP payload type assigned
					vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan, payloadtype);
				} else {
					payloadtype = CapsDefinitions.PayloadType.kVideoPayloadH263.getValue();

				}
				audioRate = localCap.MaxBitRate;
				boolean isContent = localCap.roleLabel == 0 ? false : true;
				capParam = new H263CapParam(localCap.MaxBitRate, localCap.resolution,
						localCap.frameRate, AspectRatio.MPCEX_ASPECT_RATIO_4_TO_3, payloadtype,
						localCap.annexes, bDynamic, isContent);
			}
		} else if (caps instanceof H261Capability) {
			H261Capability videoCap = (H261Capability) caps;
			maxBitRate = videoCap.MaxBitRate;
			H261Capability localCap = null;
			// H.261 looks up the local cap at any rate. The recorded resolution is CIF when CIFFPS
			// is positive, else QCIF when QCIFFPS is positive, else UNKNOW.
			localCap = (H261Capability) CapabilityManager.getInstance().findLocalVideoCap(
					CapsDefinitions.PayloadType.kVideoPayloadH261, videoCap.roleLabel, 0);
			localCap = CapabilityManager.getInstance().intersectH261Caps(localCap, videoCap);
			capBuilder.BuildH261Capabilities(localCap, cmValTree, cap, maxBitRate);
			audioRate = localCap.MaxBitRate;
			Resolution resolution = CapsDefinitions.Resolution.UNKNOW;
			if (localCap.CIFFPS > 0) {
				resolution = CapsDefinitions.Resolution.MPCEX_FORMAT_CIF;
			} else {
				if (localCap.QCIFFPS > 0) {
					resolution = CapsDefinitions.Resolution.MPCEX_FORMAT_QCIF;
				}
			}
			capParam = new H261CapParam(resolution, localCap.MaxBitRate);
		} else if (caps instanceof H224Capability) {
			H224Capability h224Cap = (H224Capability) caps;
			maxBitRate = h224Cap.MaxBitRate;
			// A missing or non-positive H.224 rate defaults to 64 for the value stored in the
			// MediaChannel. The tree gets h224Cap.MaxBitRate * 10; the receive side divides such
			// maxBitRate values by 10.
			if (maxBitRate <= 0) {
				maxBitRate = 64;
			}
			// With AnnexQ the data application is a generic data capability identified by
			// OID_H224; otherwise it is h224 with hdlcFrameTunnelling.
			if (h224Cap.AnnexQ) {
				int genericH224Node = capBuilder.CapBuildByPath(vars.hPvt, cap,
						"data.application.genericDataCapability", 0, null);
				capBuilder.CapBuildByPath(vars.hPvt, cap, "data.maxBitRate",
						h224Cap.MaxBitRate * 10, null);
				capBuilder.CapBuildByPath(vars.hPvt, genericH224Node,
						"capabilityIdentifier.standard", InternalParam.OID_H224.length,
						InternalParam.OID_H224);
			} else {
				capBuilder.CapBuildByPath(vars.hPvt, cap,
						"data.application.h224.hdlcFrameTunnelling", 0, null);
				capBuilder.CapBuildByPath(vars.hPvt, cap, "data.maxBitRate",
						h224Cap.MaxBitRate * 10, null);
			}
			vars.rvCommands.cmChannelSetDynamicRTPPayloadType(chan,
					CapsDefinitions.PayloadType.kDataPayloadFECC.getValue());
			audioRate = maxBitRate;
			capParam = new H224CapParam(h224Cap.hdlcFrameTunnelling);

		}

		// A channel that claims the whole call rate gives up the audio share. With callRate 768, a
		// video cap of 768 and audioRateTx 64, the stored rate is 704. At a callRate of 64 or
		// below nothing is subtracted.
		if ((audioRate == callRate) && (callRate > 64)) {
			audioRate = audioRate - audioRateTx;
		}
		mediaChannel.maxBitRate = audioRate;
		mediaChannel.capName = CapabilityTypeName.getCapNameFromPT(caps.mediaType);
		mediaChannel.capabilityParam = capParam;
		mediaChannel.isIncoming = false;
		// parseOpenLogicalChannelAckRx matches the Ack against the channel number set here. The
		// MediaChannel goes into ChannelMap before cmChannelOpenDynamic and stays there even when
		// the open fails.
		mediaChannel.channelNumber = vars.rvCommands.cmChannelGetNumber(chan);
		ChannelMap.put(chan, mediaChannel);
		int resultOfOpen = vars.rvCommands.cmChannelOpenDynamic(chan,
				vars.rvCommands.pvtChild(cmValTree, cap), null, null, 0);
		log.info("OpenlogicalChannel channel number:" + mediaChannel.channelNumber);
		if (resultOfOpen < 0) {
			log.error("OpenLogicalChannel failed:" + "ret=" + resultOfOpen + ";channel number="
					+ mediaChannel.channelNumber);
		}
		vars.rvCommands.pvtDelete(cmValTree, cap);
		log.info("[EXIT]H323CallImpl.OpenLogicalChannel");

		return 0;
	}

	/**
	 * For each capability, finds the outgoing channel by send diversion and drops it if it is
	 * running. Its MediaChannel moves from ChannelMap to DroppedChannelMap so
	 * getMediaChannelFromMap can still resolve the handle. A capability with no channel is logged
	 * and skipped, and the method always returns 0.
	 */
	public int CloseLogicalChannels(List<Capability> capList) {
		log.info("[ENTER]CloseLogicalChannels");

		HCHAN chan;
		MediaChannel channel;
		for (Capability caps : capList) {
			chan = getChannelByPortId(H323TypeConverter.getDiversionForSend(caps));
			dropChannel(chan);
			// keep the removed channel
			channel = (chan != null) ? ChannelMap.get(chan) : null;
			if (channel != null) {
				DroppedChannelMap.put(chan, channel);
			} else {
				log.error("Can't find media channel from channel map:" + caps.mediaType
						+ caps.roleLabel);
			}
			ChannelMap.values().remove(channel);
		}
		log.info("[EXIT]CloseLogicalChannels");
		return 0;
	}

	/**
	 * True when any channel in ChannelMap, incoming or outgoing, has that diversion.
	 */
	@Override
	public boolean FindCapReceived(H323CapDiversion type) {
		for (MediaChannel capBounded : ChannelMap.values()) {
			if (capBounded.h323CapDiversion == type) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void answerChannel(HCHAN ch) {
		vars.rvCommands.cmChannelAnswer(ch);
	}

	/**
	 * Drops only a channel whose recorded status is ChannelOpened, and marks it ChannelDroped only
	 * when the stack returns a positive value. Handles missing from ChannelStatusMap are ignored.
	 */
	@Override
	public void dropChannel(HCHAN ch) {
		for (Entry<HCHAN, ChannelRunningStatus> entry : ChannelStatusMap.entrySet()) {
			if (entry.getKey().equals(ch)
					&& (entry.getValue() == ChannelRunningStatus.ChannelOpened)) {
				int ret = vars.rvCommands.cmChannelDrop(ch);
				if (ret > 0) {
					entry.setValue(ChannelRunningStatus.ChannelDroped);
				}
				break;
			}
		}

	}

	/**
	 * Follows the same pattern as dropChannel, but any status other than ChannelClosed qualifies,
	 * so a dropped channel can still be closed.
	 */
	@Override
	public void closeChannel(HCHAN ch) {
		for (Entry<HCHAN, ChannelRunningStatus> entry : ChannelStatusMap.entrySet()) {
			if (entry.getKey().equals(ch)
					&& (entry.getValue() != ChannelRunningStatus.ChannelClosed)) {
				int ret = vars.rvCommands.cmChannelClose(ch);
				if (ret > 0) {
					entry.setValue(ChannelRunningStatus.ChannelClosed);
				}
				break;
			}
		}

	}

	/**
	 * Changes the status only of a handle already in ChannelStatusMap. Unlike
	 * SetChannelRunningStatus, it never adds a handle.
	 */
	public void updateRunningChannelMap(HCHAN chan, ChannelRunningStatus status) {
		for (Entry<HCHAN, ChannelRunningStatus> entry : ChannelStatusMap.entrySet()) {
			if (entry.getKey().equals(chan) && (entry.getValue() != status)) {
				entry.setValue(status);
				break;
			}
		}
	}

	/**
	 * Always returns 0 without looking at its arguments.
	 */
	@Override
	public int CheckRemoteChannelParam(HAPPCHAN haAppChan, HCHAN hsChan, String param, int mediaPort) {
		return 0;
	}

	/**
	 * Sets the channel's local RTP and RTCP ports, passing 0 as the address argument of each stack
	 * call.
	 */
	@Override
	public void setMediaPort(HCHAN hsChan, int localMedia, int localRtcp) {
		vars.rvCommands.cmChannelSetAddress(hsChan, 0, localMedia);
		vars.rvCommands.cmChannelSetRTCPAddress(hsChan, 0, localRtcp);
	}

	/**
	 * Reads an incoming OpenLogicalChannel request and queues an incoming MediaChannel in
	 * ChannelRemoteList for getRemoteChannel to bind later. In each pvtGetByPath call here, the
	 * reference named string receives the node value and num receives the string flag, following
	 * the argument order also used in parseFacility. Missing fields keep their defaults: channel
	 * number 0, port 0, empty address.
	 */
	@Override
	public void parseOpenLogicalChannelRx(int messageId) throws H323Exception {
		log.trace("[ENTER]H323CallImpl.parseOpenLogicalChannel");

		IntByReference string = new IntByReference();
		IntByReference num = new IntByReference();
		RvCapBuilder capBuilder = new RvCapBuilder();
		int path = 0;
		int channelNumber = 0;

		if (vars.rvCommands.pvtGetByPath(vars.hPvt, messageId,
				"request.openLogicalChannel.forwardLogicalChannelNumber", null, string, num) > 0) {
			channelNumber = string.getValue();
		}
		log.info("parseOpenLogicalChannel channel number:" + channelNumber);
		int mediaPort = 0;
		// The port and address come from mediaControlChannel, the far end's control address; the
		// address is stored as localAddr in the MediaChannel.
		if (vars.rvCommands.pvtGetByPath(
				vars.hPvt,
				messageId,
				"request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters.mediaControlChannel.unicastAddress.iPAddress.tsapIdentifier",
				null, string, num) > 0) {
			mediaPort = string.getValue();
		}
		String localAddr = "";
		path = 0;
		if (((path = vars.rvCommands
				.pvtGetByPath(
						vars.hPvt,
						messageId,
						"request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters.mediaControlChannel.unicastAddress.iPAddress.network",
						null, string, num)) >= 0) && (num.getValue() != 0)) {
			byte[] scratchBuffer = new byte[string.getValue()];
			int rc = vars.rvCommands.pvtGetString(vars.hPvt, path, scratchBuffer.length,
					scratchBuffer);
			if (rc == scratchBuffer.length) {
				try {
					localAddr = InetAddress.getByAddress(scratchBuffer).getHostAddress();
				} catch (UnknownHostException e) {
					throw new H323Exception("Fail to parse [iPAddress.network] from message "
							+ messageId);
				}
			}
		}
		H323Capability.H323CapDiversion diversion = H323Capability.H323CapDiversion.unknown;
		CapabilityTypeName capName = CapabilityTypeName.unknown;
		CapabilityParam capabilityParam = null;
		int maxBitRate = 0;
		int DynamicRTPPayloadType = 0;
		boolean lprFlag = false;
		// The dataType value selects audio, video or data, and any other value throws. A missing
		// dataType leaves the diversion unknown and no parameters set.
		if (vars.rvCommands.pvtGetByPath(vars.hPvt, messageId,
				"request.openLogicalChannel.forwardLogicalChannelParameters.dataType", null, string,
				num) >= 0) {
			if (string.getValue() == InternalParam.CHANNEL_DATA_TYPE_AUDIO) {
				int channels = 0;
				diversion = H323Capability.H323CapDiversion.receiveAudioCapability;
				if (vars.rvCommands.pvtGetByPath(
						vars.hPvt,
						messageId,
						"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.audioData",
						null, string, num) >= 0) {
					// The fixed audio codecs get fixed rates and their static payload types: G.711
					// 64, G.728 16, G.722 64.
					if (string.getValue() == InternalParam.AudioData_g711Ulaw64k) {
						capName = CapabilityTypeName.g711Ulaw64k;
						DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadG711U
								.getValue();
						maxBitRate = 64;
					} else if (string.getValue() == InternalParam.AudioData_g711Alaw64k) {
						capName = CapabilityTypeName.g711Alaw64k;
						DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadG711A
								.getValue();
						maxBitRate = 64;
					} else if (string.getValue() == InternalParam.AudioData_g728) {
						capName = CapabilityTypeName.g728;
						DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadG728
								.getValue();
						maxBitRate = 16;
					} else if (string.getValue() == InternalParam.AudioData_g722_64k) {
						capName = CapabilityTypeName.g722_64k;
						DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadG722_64
								.getValue();
						maxBitRate = 64;
					} else if (string.getValue() == InternalParam.AudioData_genericAudioCapability) {
						int kSirenType = 0;
						if (((kSirenType = vars.rvCommands
								.pvtGetByPath(
										vars.hPvt,
										messageId,
										"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.audioData.genericAudioCapability.capabilityIdentifier",
										null, string, num)) >= 0)
								&& (string.getValue() == InternalParam.CAPABILITY_STANDARD)) {
							// For standard generic audio, the OID picks the codec and maxBitRate
							// picks the variant. For G.722.1, 24000 and 32000 map to the 24k and
							// 32k names, and the stored rate is rate / 1000.
							int rate = 0;
							if (vars.rvCommands
									.pvtGetByPath(
											vars.hPvt,
											messageId,
											"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.audioData.genericAudioCapability.maxBitRate",
											null, string, num) >= 0) {
								rate = string.getValue();
							}
							if (((kSirenType = vars.rvCommands
									.pvtGetByPath(
											vars.hPvt,
											messageId,
											"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.audioData.genericAudioCapability.capabilityIdentifier.standard",
											null, string, num)) >= 0) && (num.getValue() != 0)) {
								byte[] scratchBuffer = new byte[string.getValue()];
								int rc = vars.rvCommands.pvtGetString(vars.hPvt, kSirenType,
										scratchBuffer.length, scratchBuffer);
								if (rc == scratchBuffer.length) {
									if (Arrays.equals(InternalParam.OID_G7221, scratchBuffer)) {
										if (rate == 24000) {
											capName = CapabilityTypeName.g7221_24k;
										}
										if (rate == 32000) {
											capName = CapabilityTypeName.g7221_32k;
										}
										maxBitRate = rate / 1000;
									} else if (Arrays.equals(InternalParam.OID_G7111C,
											scratchBuffer)) {
										vars.rvCommands
												.pvtGetByPath(
														vars.hPvt,
														messageId,
														"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.audioData.genericAudioCapability.collapsing.2.parameterValue.booleanArray",
														null, string, null);
										// Later matches overwrite earlier ones, so the lowest-rate
										// variant whose bit is set and whose rate is met wins:
										// booleanArray 0x70 with rate 480 ends as 24k. The stored
										// rate is rate / 10.
										if (((string.getValue() & 0x10) > 0) && (rate >= 480)) {
											capName = CapabilityTypeName.g7221C_48k;
										}
										if (((string.getValue() & 0x20) > 0) && (rate >= 320)) {
											capName = CapabilityTypeName.g7221C_32k;
										}
										if (((string.getValue() & 0x40) > 0) && (rate >= 240)) {
											capName = CapabilityTypeName.g7221C_24k;
										}
										maxBitRate = rate / 10;
									} else if (Arrays.equals(InternalParam.OID_G719, scratchBuffer)) {
										vars.rvCommands
												.pvtGetByPath(
														vars.hPvt,
														messageId,
														"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.audioData.genericAudioCapability.collapsing.2.parameterValue.booleanArray",
														null, string, null);
										// The G.719 checks use the same order, so bits 0x1F with
										// rate 1280 end as 32k. The channel count is read from
										// collapsing.3.
										if (((string.getValue() & 0x10) > 0) && (rate >= 1280)) {
											capName = CapabilityTypeName.g719_128k;
										}
										if (((string.getValue() & 8) > 0) && (rate >= 960)) {
											capName = CapabilityTypeName.g719_96k;
										}
										if (((string.getValue() & 4) > 0) && (rate >= 640)) {
											capName = CapabilityTypeName.g719_64k;
										}
										if (((string.getValue() & 2) > 0) && (rate >= 480)) {
											capName = CapabilityTypeName.g719_48k;
										}
										if (((string.getValue() & 1) > 0) && (rate >= 320)) {
											capName = CapabilityTypeName.g719_32k;
										}
										maxBitRate = rate / 10;

										vars.rvCommands
												.pvtGetByPath(
														vars.hPvt,
														messageId,
														"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.audioData.genericAudioCapability.collapsing.3.parameterValue.unsignedMin",
														null, string, null);
										channels = string.getValue();

									}
								}
							}

							// Only this standard branch takes the payload type from the request's
							// dynamicRTPPayloadType; the non-standard branch below uses the local
							// payload type table.
							if (vars.rvCommands
									.pvtGetByPath(
											vars.hPvt,
											messageId,
											"request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters.dynamicRTPPayloadType",
											null, string, num) >= 0) {
								DynamicRTPPayloadType = string.getValue();
							}
						} else if ((kSirenType >= 0)
								&& (string.getValue() == InternalParam.CAPABILITY_H221NONSTANDARD)) {
							// Non-standard generic audio is accepted only with the identifier
							// value that OpenLogicalChannel writes. The single data byte is
							// compared with each NonStdCapability value to set name, rate and
							// payload type, and two channels for the stereo variants.
							int nonStandardParam = 0;
							int sibling = 0;

							nonStandardParam = vars.rvCommands.pvtGetByPath(vars.hPvt,
									kSirenType, "h221NonStandard", null, null, null);
							if (capBuilder.GetNonStandardID(nonStandardParam) == -1258291199) {
								IntByReference collapseValue = new IntByReference();
								byte[] nonStdData = new byte[1];
								if (capBuilder.GetNonStandardData(nonStandardParam, nonStdData, 1) > 0) {
									channels = 0;
									sibling = vars.rvCommands.pvtParent(vars.hPvt, kSirenType);
									if (nonStdData[0] == (byte) NonStdCapability.kG7221_16_Cap
											.getValue()) {
										if (vars.rvCommands.pvtGetByPath(vars.hPvt, sibling,
												"collapsing.1.parameterValue.unsignedMin", null,
												collapseValue, null) < 0) {
											collapseValue.setValue(1);
										}
										maxBitRate = 16;
										capName = CapabilityTypeName.g7221_16k;
										DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadG7221_16
												.getValue();
									}
									if (nonStdData[0] == (byte) NonStdCapability.kSiren1424_Cap
											.getValue()) {
										if (vars.rvCommands.pvtGetByPath(vars.hPvt, sibling,
												"collapsing.1.parameterValue.unsignedMin", null,
												collapseValue, null) < 0) {
											collapseValue.setValue(1);
										}
										maxBitRate = 24;
										capName = CapabilityTypeName.siren14_24k;
										DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadSiren14_24
												.getValue();
									}
									if (nonStdData[0] == (byte) NonStdCapability.kSiren1432_Cap
											.getValue()) {
										if (vars.rvCommands.pvtGetByPath(vars.hPvt, sibling,
												"collapsing.1.parameterValue.unsignedMin", null,
												collapseValue, null) < 0) {
											collapseValue.setValue(1);
										}
										maxBitRate = 32;
										capName = CapabilityTypeName.siren14_32k;
										DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadSiren14_32
												.getValue();
									}
									if (nonStdData[0] == (byte) NonStdCapability.kSiren1448_Cap
											.getValue()) {
										if (vars.rvCommands.pvtGetByPath(vars.hPvt, sibling,
												"collapsing.1.parameterValue.unsignedMin", null,
												collapseValue, null) < 0) {
											collapseValue.setValue(1);
										}
										maxBitRate = 48;
										capName = CapabilityTypeName.siren14_48k;
										DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadSiren14_48
												.getValue();
									}
									if (nonStdData[0] == (byte) NonStdCapability.kSirenStereo48_Cap
											.getValue()) {
										if (vars.rvCommands.pvtGetByPath(vars.hPvt, sibling,
												"collapsing.1.parameterValue.unsignedMin", null,
												collapseValue, null) < 0) {
											collapseValue.setValue(1);
										}
										maxBitRate = 48;
										capName = CapabilityTypeName.siren_stereo_48k;
										DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadSirenStereo_48
												.getValue();
										channels = 2;
									}
									if (nonStdData[0] == (byte) NonStdCapability.kSirenStereo64_Cap
											.getValue()) {
										if (vars.rvCommands.pvtGetByPath(vars.hPvt, sibling,
												"collapsing.1.parameterValue.unsignedMin", null,
												collapseValue, null) < 0) {
											collapseValue.setValue(1);
										}
										maxBitRate = 64;
										capName = CapabilityTypeName.siren_stereo_64k;
										DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadSirenStereo_64
												.getValue();
										channels = 2;
									}
									if (nonStdData[0] == (byte) NonStdCapability.kSirenStereo96_Cap
											.getValue()) {
										if (vars.rvCommands.pvtGetByPath(vars.hPvt, sibling,
												"collapsing.1.parameterValue.unsignedMin", null,
												collapseValue, null) < 0) {
											collapseValue.setValue(1);
										}
										maxBitRate = 96;
										capName = CapabilityTypeName.siren_stereo_96k;
										DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadSirenStereo_96
												.getValue();
										channels = 2;
									}
									if (nonStdData[0] == (byte) NonStdCapability.kSiren2232_Cap
											.getValue()) {
										if (vars.rvCommands.pvtGetByPath(vars.hPvt, sibling,
												"collapsing.1.parameterValue.unsignedMin", null,
												collapseValue, null) < 0) {
											collapseValue.setValue(1);
										}
										maxBitRate = 32;
										capName = CapabilityTypeName.siren22_32k;
										DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadSiren22_32
												.getValue();
									}
									if (nonStdData[0] == (byte) NonStdCapability.kSiren2248_Cap
											.getValue()) {
										if (vars.rvCommands.pvtGetByPath(vars.hPvt, sibling,
												"collapsing.1.parameterValue.unsignedMin", null,
												collapseValue, null) < 0) {
											collapseValue.setValue(1);
										}
										maxBitRate = 48;
										capName = CapabilityTypeName.siren22_48k;
										DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadSiren22_48
												.getValue();
									}
									if (nonStdData[0] == (byte) NonStdCapability.kSiren2264_Cap
											.getValue()) {
										if (vars.rvCommands.pvtGetByPath(vars.hPvt, sibling,
												"collapsing.1.parameterValue.unsignedMin", null,
												collapseValue, null) < 0) {
											collapseValue.setValue(1);
										}
										maxBitRate = 64;
										capName = CapabilityTypeName.siren22_64k;
										DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadSiren22_64
												.getValue();
									}
									if (nonStdData[0] == (byte) NonStdCapability.kSiren22Stereo64_Cap
											.getValue()) {
										if (vars.rvCommands.pvtGetByPath(vars.hPvt, sibling,
												"collapsing.1.parameterValue.unsignedMin", null,
												collapseValue, null) < 0) {
											collapseValue.setValue(1);
										}
										maxBitRate = 64;
										capName = CapabilityTypeName.siren22_stereo_64k;
										DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadSiren22Stereo_64
												.getValue();
										channels = 2;
									}
									if (nonStdData[0] == (byte) NonStdCapability.kSiren22Stereo96_Cap
											.getValue()) {
										if (vars.rvCommands.pvtGetByPath(vars.hPvt, sibling,
												"collapsing.1.parameterValue.unsignedMin", null,
												collapseValue, null) < 0) {
											collapseValue.setValue(1);
										}
										maxBitRate = 96;
										capName = CapabilityTypeName.siren22_stereo_96k;
										DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadSiren22Stereo_96
												.getValue();
										channels = 2;
									}
									if (nonStdData[0] == (byte) NonStdCapability.kSiren22Stereo128_Cap
											.getValue()) {
										if (vars.rvCommands.pvtGetByPath(vars.hPvt, sibling,
												"collapsing.1.parameterValue.unsignedMin", null,
												collapseValue, null) < 0) {
											collapseValue.setValue(1);
										}
										maxBitRate = 128;
										capName = CapabilityTypeName.siren22_stereo_128k;
										DynamicRTPPayloadType = CapsDefinitions.PayloadType.kAudioPayloadSiren22Stereo_128
												.getValue();
										channels = 2;
									}
								}
							}
						}
					}
				}
				// audioRateRx keeps this rate so that a later incoming video rate equal to
				// callRate can be reduced by it.
				audioRateRx = maxBitRate;
				capabilityParam = new AudioCapParam(capName, DynamicRTPPayloadType, channels);
			} else if (string.getValue() == InternalParam.CHANNEL_DATA_TYPE_VIDEO) {
				// The LPR flag is set only when the local side supports LPR and the channel's
				// first nonStandard entry under the h2250 parameters carries the expected
				// identifier with a first data byte equal to kLPR_Cap.
				if (CapabilityManager.getInstance().getLocalRxCaps().LPRCap != null) {
					if (CapabilityManager.getInstance().getLocalRxCaps().LPRCap.supported) {
						path = vars.rvCommands
								.pvtGetByPath(
										vars.hPvt,
										messageId,
										"request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters",
										null, string, null);
						path = vars.rvCommands.pvtGetByPath(vars.hPvt, path, "nonStandard.1", null,
								string, null);
						if (path > 0) {
							if (capBuilder.GetNonStandardID(path) == -1258282191) {
								byte[] scratchBuffer = new byte[2];
								capBuilder.GetNonStandardData(path, scratchBuffer,
										scratchBuffer.length);
								if (scratchBuffer[0] == (byte) NonStdCapability.kLPR_Cap.getValue()) {
									lprFlag = true;
								}
							}
						}
					}
				}
				diversion = H323Capability.H323CapDiversion.receiveVideoCapability;
				if (vars.rvCommands.pvtGetByPath(
						vars.hPvt,
						messageId,
						"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData",
						null, string, num) >= 0) {
					if (string.getValue() == InternalParam.VideoData_h263VideoCapability) {
						Resolution resolution = null;
						int frameSize = 0;
						boolean contentFlag = false;
						if (vars.rvCommands
								.pvtGetByPath(
										vars.hPvt,
										messageId,
										"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData.h263VideoCapability.maxBitRate",
										null, string, num) >= 0) {
							// The received maxBitRate is divided by 10, so 3840 becomes 384,
							// matching the ×10 used when sending.
							maxBitRate = string.getValue() / 10;
						}

						if (vars.rvCommands
								.pvtGetByPath(
										vars.hPvt,
										messageId,
										"request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters.dynamicRTPPayloadType",
										null, string, num) >= 0) {
							DynamicRTPPayloadType = string.getValue();
						}
						capName = CapabilityTypeName.h263VideoCapability;

						vars.rvCommands
								.pvtGetByPath(
										vars.hPvt,
										messageId,
										"request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters.mediaPacketization.rtpPayloadType.payloadDescriptor.rfc-number",
										null, string, null);
						// A payload type at or above the dynamic threshold marks the channel as
						// dynamic with annexes 1. Otherwise the static H.263 payload type is
						// forced.
						boolean isDynamicType = false;
						int annexes = 0;
						// to identify whether the correspoding capability
						// is H.263 or H.263+?
						if (DynamicRTPPayloadType >= CapsDefinitions.PayloadType.kDynamicPayload
								.getValue()) {
							annexes = 1;
							isDynamicType = true;
						} else {
							annexes = 0;
							DynamicRTPPayloadType = CapsDefinitions.PayloadType.kVideoPayloadH263
									.getValue();
						}
						capabilityParam = new H263CapParam(maxBitRate, resolution, frameSize,
								CapsDefinitions.AspectRatio.MPCEX_ASPECT_RATIO_4_TO_3,
								DynamicRTPPayloadType, annexes, isDynamicType, contentFlag);
					} else if (string.getValue() == InternalParam.VideoData_H261VideoCapability) {
						capName = CapabilityTypeName.h261VideoCapability;
						if (vars.rvCommands
								.pvtGetByPath(
										vars.hPvt,
										messageId,
										"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData.h261VideoCapability.maxBitRate",
										null, string, num) >= 0) {
							maxBitRate = string.getValue() / 10;
						}
						Resolution resolution = null;
						int ret1 = vars.rvCommands
								.pvtGetByPath(
										vars.hPvt,
										messageId,
										"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData.h261VideoCapability.cifMPI",
										null, string, num);
						int ret2 = vars.rvCommands
								.pvtGetByPath(
										vars.hPvt,
										messageId,
										"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData.h261VideoCapability.qcifMPI",
										null, string, num);
						// CIF is taken when the cifMPI lookup succeeded, otherwise QCIF when the
						// qcifMPI lookup did; if neither applies, resolution stays null.
						if ((ret1 >= 0) && (string.getValue() >= 0)) {
							resolution = CapsDefinitions.Resolution.MPCEX_FORMAT_CIF;
						} else if ((ret2 >= 0) && (string.getValue() >= 0)) {
							resolution = CapsDefinitions.Resolution.MPCEX_FORMAT_QCIF;
						}
						capabilityParam = new H261CapParam(resolution, maxBitRate);
					} else if (string.getValue() == InternalParam.VideoData_genericVideoCapability) {
						capName = CapabilityTypeName.h264VideoCapability;
						if (vars.rvCommands
								.pvtGetByPath(
										vars.hPvt,
										messageId,
										"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData.genericVideoCapability.maxBitRate",
										null, string, num) >= 0) {
							maxBitRate = string.getValue() / 10;
						}

						if (vars.rvCommands
								.pvtGetByPath(
										vars.hPvt,
										messageId,
										"request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters.dynamicRTPPayloadType",
										null, string, num) >= 0) {
							DynamicRTPPayloadType = string.getValue();
						}
						vars.rvCommands
								.pvtGetByPath(
										vars.hPvt,
										messageId,
										"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData.genericVideoCapability.collapsing.2.parameterValue.unsignedMin",
										null, string, null);
						// The H.264 level is read from collapsing.2 and passed with the payload
						// type; this channel is marked as people video.
						capabilityParam = new H264CapParam(Integer.valueOf(string.getValue()),
								DynamicRTPPayloadType, false);

					} else if (string.getValue() == InternalParam.VideoData_extendedVideoCapability) {
						// Extended video is the content stream: the diversion becomes multiplexed
						// stream and every parameter object built here is marked as content.
						boolean isContent = true;
						diversion = H323Capability.H323CapDiversion.receiveMultiplexedStreamCapability;
						if (vars.rvCommands
								.pvtGetByPath(
										vars.hPvt,
										messageId,
										"request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters.dynamicRTPPayloadType",
										null, string, num) >= 0) {
							DynamicRTPPayloadType = string.getValue();
						}
						Resolution resolution = null;
						int snapShotDefinition = 0;
						if ((path = vars.rvCommands
								.pvtGetByPath(
										vars.hPvt,
										messageId,
										"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.videoData.extendedVideoCapability.videoCapability",
										null, string, num)) >= 0) {
							maxBitRate = 0;
							int childNum = string.getValue();
							IntByReference child = new IntByReference();
							// Children are visited from index 1 up to the count. Each generic or
							// H.263 child rebuilds capabilityParam, so the last child of those
							// kinds is the one kept.
							for (int i = 1; i <= childNum; i++) {
								int rc = vars.rvCommands.pvtGetByIndex(vars.hPvt, path, i, child);
								if (rc >= 0) {
									vars.rvCommands.pvtGet(vars.hPvt, rc, null, null, string,
											num);
									if (string.getValue() == InternalParam.VideoData_genericVideoCapability) {
										if (vars.rvCommands.pvtGetByPath(vars.hPvt, rc,
												"genericVideoCapability.maxBitRate", null, string,
												null) >= 0) {
											maxBitRate = string.getValue() / 10;
										}

										if (vars.rvCommands
												.pvtGetByPath(
														vars.hPvt,
														messageId,
														"request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters.dynamicRTPPayloadType",
														null, string, num) >= 0) {
											DynamicRTPPayloadType = string.getValue();
										}
										capName = CapabilityTypeName.h264VideoCapability;
										vars.rvCommands
												.pvtGetByPath(
														vars.hPvt,
														rc,
														"genericVideoCapability.collapsing.2.parameterValue.unsignedMin",
														null, string, null);
										capabilityParam = new H264CapParam(Integer
												.valueOf(string.getValue()), DynamicRTPPayloadType,
												isContent);
									} else if (string.getValue() == InternalParam.VideoData_h263VideoCapability) {
										if (vars.rvCommands
												.pvtGetByPath(vars.hPvt, rc,
														"h263VideoCapability.maxBitRate", null,
														string, num) >= 0) {
											maxBitRate = string.getValue() / 10;
										}

										if (vars.rvCommands
												.pvtGetByPath(
														vars.hPvt,
														messageId,
														"request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters.dynamicRTPPayloadType",
														null, string, num) >= 0) {
											DynamicRTPPayloadType = string.getValue();
										}
										int tempPT = 0;
										boolean isDynamicType = false;
										int annexes = 0;
										if (DynamicRTPPayloadType >= CapsDefinitions.PayloadType.kDynamicPayload
												.getValue()) {
											annexes = 1;
											isDynamicType = true;
										} else {
											annexes = 0;
										}
										if (annexes == 0) {
											tempPT = CapsDefinitions.PayloadType.kVideoPayloadH263
													.getValue();
										} else {
											tempPT = DynamicRTPPayloadType;
										}
										capabilityParam = new H263CapParam(maxBitRate, resolution,
												snapShotDefinition,
												CapsDefinitions.AspectRatio.MPCEX_ASPECT_RATIO_4_TO_3,
												tempPT, annexes, isDynamicType, isContent);
									}
								}
							}
						}

					}
				}
			} else if (string.getValue() == InternalParam.CHANNEL_DATA_TYPE_DATA) {
				capName = CapabilityTypeName.h224Capability;
				diversion = H323Capability.H323CapDiversion.receiveDataApplicationCapability;
				boolean hdlc = false;
				// hdlc is true whenever the hdlcFrameTunnelling node exists, whatever its value.
				if (vars.rvCommands
						.pvtGetByPath(
								vars.hPvt,
								messageId,
								"request.openLogicalChannel.forwardLogicalChannelParameters.dataType.data.application.h224.hdlcFrameTunnelling",
								null, string, num) >= 0) {
					hdlc = true;
				}
				capabilityParam = new H224CapParam(hdlc);
			} else {
				throw new H323Exception("parse dataType failed!!!");
			}
		}
		// Applies the same audio-share rule as OpenLogicalChannel, using audioRateRx: with
		// callRate 512, a received rate of 512 and a 64 audio channel parsed earlier, 448 is
		// stored.
		if ((maxBitRate == callRate) && (callRate > 64)) {
			maxBitRate = maxBitRate - audioRateRx;
		}
		MediaChannel mc = new MediaChannel(diversion, capabilityParam, maxBitRate, capName,
				0, mediaPort, "", localAddr, 0, lprFlag, true);
		// The entry carries the request's channel number, which getRemoteChannel compares with the
		// stack's number for a handle.
		mc.channelNumber = channelNumber;
		ChannelRemoteList.add(mc);
		log.info(mc.toString());

		log.trace("[EXIT]H323CallImpl.parseOpenLogicalChannel");
	}

	/**
	 * Reads the far end's media port, RTCP port and IP from an OpenLogicalChannelAck. It writes
	 * them into the local MediaChannel whose channelNumber equals the acked one; channel number 0
	 * never matches. Throws when no local entry matches, which includes a missing channel number.
	 */
	@Override
	public MediaChannel parseOpenLogicalChannelAckRx(int messageId) throws H323Exception {
		log.trace("[ENTER]H323CallImpl.parseOpenLogicalChannelAck");

		MediaChannel mediaChannel = null;
		IntByReference string = new IntByReference();
		IntByReference num = new IntByReference();
		int path;

		int channelNumber = 0;
		if (vars.rvCommands.pvtGetByPath(vars.hPvt, messageId,
				"response.openLogicalChannelAck.forwardLogicalChannelNumber", null, string, num) > 0) {
			channelNumber = string.getValue();
		}
		log.info("parseOpenLogicalChannelAck channel number:" + channelNumber);
		int mediaPort = 0;
		if (vars.rvCommands
				.pvtGetByPath(
						vars.hPvt,
						messageId,
						"response.openLogicalChannelAck.forwardMultiplexAckParameters.h2250LogicalChannelAckParameters.mediaChannel.unicastAddress.iPAddress.tsapIdentifier",
						null, string, num) >= 0) {
			mediaPort = string.getValue();
		}
		int rtcpPort = 0;

		if (vars.rvCommands
				.pvtGetByPath(
						vars.hPvt,
						messageId,
						"response.openLogicalChannelAck.forwardMultiplexAckParameters.h2250LogicalChannelAckParameters.mediaControlChannel.unicastAddress.iPAddress.tsapIdentifier",
						null, string, num) >= 0) {
			rtcpPort = string.getValue();
		}

		String remoteAddr = "";
		path = 0;
		if ((((path = vars.rvCommands
				.pvtGetByPath(
						vars.hPvt,
						messageId,
						"response.openLogicalChannelAck.forwardMultiplexAckParameters.h2250LogicalChannelAckParameters.mediaChannel.unicastAddress.iPAddress.network",
						null, string, num)) >= 0)) && (num.getValue() != 0)) {
			byte[] scratchBuffer = new byte[string.getValue()];
			int rc = vars.rvCommands.pvtGetString(vars.hPvt, path, scratchBuffer.length,
					scratchBuffer);
			if (rc == scratchBuffer.length) {
				try {
					remoteAddr = InetAddress.getByAddress(scratchBuffer).getHostAddress();
				} catch (UnknownHostException e) {
					throw new H323Exception("Fail to parse [iPAddress.network] from message ");
				}
			}
		}
		for (MediaChannel item : ChannelLocalList) {
			log.info("channel number:" + item.channelNumber);
			if ((channelNumber != 0) && (item.channelNumber == channelNumber)) {
				item.remoteIPAddress = remoteAddr;
				item.rtpPort = mediaPort;
				item.remoteRtcpPort = rtcpPort;

				mediaChannel = item;
				log.info("add ip address into meidaChannel:" + channelNumber);
				break;
			}
		}

		if (mediaChannel == null) {
			throw new H323Exception("Fail to parse media channel information from message ");
		}

		return mediaChannel;
	}

	/**
	 * Returns localSignalAddress, filling it on first use from the mediaControlChannel address of
	 * an outgoing OpenLogicalChannel. A parse failure is logged and leaves the field empty, so a
	 * later call tries again. parseOpenLogicalChannelAckTx does the same from the mediaChannel
	 * address of an outgoing Ack, and both methods share the one cache.
	 */
	public String parseOpenLogicalChannelTx(int messageId) {
		IntByReference string = new IntByReference();
		IntByReference num = new IntByReference();
		int path;
		String ip = "";
		if ((localSignalAddress.isEmpty())) {
			if ((((path = vars.rvCommands
					.pvtGetByPath(
							vars.hPvt,
							messageId,
							"request.openLogicalChannel.forwardLogicalChannelParameters.multiplexParameters.h2250LogicalChannelParameters.mediaControlChannel.unicastAddress.iPAddress.network",
							null, string, num)) >= 0)) && (num.getValue() != 0)) {
				byte[] scratchBuffer = new byte[string.getValue()];
				int rc = vars.rvCommands.pvtGetString(vars.hPvt, path, scratchBuffer.length,
						scratchBuffer);
				if (rc == scratchBuffer.length) {
					try {
						ip = InetAddress.getByAddress(scratchBuffer).getHostAddress();
						localSignalAddress = ip;
						return localSignalAddress;
					} catch (UnknownHostException e) {
						log.error(e, e.fillInStackTrace());
					}
				}
			}
		}
		return localSignalAddress;
	}

	public String parseOpenLogicalChannelAckTx(int messageId) {
		IntByReference string = new IntByReference();
		IntByReference num = new IntByReference();
		int path;
		String ip = "";
		if ((localSignalAddress.isEmpty())) {
			if ((((path = vars.rvCommands
					.pvtGetByPath(
							vars.hPvt,
							messageId,
							"response.openLogicalChannelAck.forwardMultiplexAckParameters.h2250LogicalChannelAckParameters.mediaChannel.unicastAddress.iPAddress.network",
							null, string, num)) >= 0)) && (num.getValue() != 0)) {
				byte[] scratchBuffer = new byte[string.getValue()];
				int rc = vars.rvCommands.pvtGetString(vars.hPvt, path, scratchBuffer.length,
						scratchBuffer);
				if (rc == scratchBuffer.length) {
					try {
						ip = InetAddress.getByAddress(scratchBuffer).getHostAddress();
						localSignalAddress = ip;
						return localSignalAddress;
					} catch (UnknownHostException e) {
						log.error(e, e.fillInStackTrace());
					}
				}
			}
		}
		return localSignalAddress;
	}

	/**
	 * Returns the bearer capability rate multiplier times 64, so 6 gives 384; returns 0 when the
	 * field is absent.
	 */
	public int parseNotify(int messageId) {
		int bitRate = 0;
		IntByReference string = new IntByReference();
		if (vars.rvCommands.pvtGetByPath(vars.hPvt, messageId,
				"message.notify.bearerCapability.octet4.rateMultiplier", null, string, null) > 0) {
			bitRate = string.getValue() * 64;
		}
		return bitRate;
	}

	public void parseFlowControlIndication(int messageId) {

	}

	/**
	 * Subtracts the incoming audio channel's maxBitRate from callRate, so 768 - 64 gives 704; it
	 * relies on an audio channel with that diversion being in the maps. getMaxVideoRateTx does the
	 * same with the transmit audio channel.
	 */
	@Override
	public int getMaxVideoRateRx() {
		MediaChannel audioMediaChannel = null;
		audioMediaChannel = getMediaChannelFromMap(getChannelByPortId(H323Capability.H323CapDiversion.receiveAudioCapability));
		int audioRate = audioMediaChannel.maxBitRate;
		return callRate - audioRate;
	}

	@Override
	public int getMaxVideoRateTx() {
		MediaChannel audioMediaChannel = null;
		audioMediaChannel = getMediaChannelFromMap(getChannelByPortId(H323Capability.H323CapDiversion.transmitAudioCapability));
		int audioRate = audioMediaChannel.maxBitRate;
		return callRate - audioRate;
	}

	@Override
	public void parseMiscellaneousIndication(H323Message controlMessage) throws H323Exception {

	}

	/**
	 * Looks in ChannelMap first, then in DroppedChannelMap. If both miss, it logs every active
	 * mapping and returns null.
	 */
	@Override
	public MediaChannel getMediaChannelFromMap(HCHAN chan) {
		MediaChannel mc = ChannelMap.get(chan);
		if (mc == null) {
			log.info("no found mediaChannel in ChannelMap, start to find in DroppedChanneMap");
			mc = DroppedChannelMap.get(chan);
		}
		if (mc == null) {
			log.warn("no found mediaChannel in DroppedChanneMap");
			log.info("channel handle address:" + chan);
			for (Entry<HCHAN, MediaChannel> entry : ChannelMap.entrySet()) {
				log.info("channel handle address:" + entry.getKey() + ";" + entry.getValue().toString());
			}
		}
		return mc;
	}

	/**
	 * Binds a parsed incoming channel to its handle. The first ChannelRemoteList entry that is
	 * incoming and whose channelNumber equals the stack's number for chan moves into ChannelMap;
	 * null if none. Each entry can be bound only once, because it leaves the list.
	 */
	@Override
	public MediaChannel getRemoteChannel(HCHAN chan) {
		int channelNumber = vars.rvCommands.cmChannelGetNumber(chan);
		MediaChannel temp = null;
		for (MediaChannel mediaChannel : ChannelRemoteList) {
			if ((mediaChannel.channelNumber == channelNumber) && mediaChannel.isIncoming) {
				ChannelMap.put(chan, mediaChannel);
				temp = mediaChannel;
				break;
			}
		}
		if (temp != null) {
			ChannelRemoteList.remove(temp);
		}
		return temp;
	}

	/**
	 * Matches by media type only, ignoring direction, so a remote audio channel finds the RTCP
	 * port of the local audio entry. Returns -1 when no local entry shares the type.
	 */
	@Override
	public int findRtcpPortFromLocalChannelList(MediaChannel channel) {
		H323CapDiversion v = channel.h323CapDiversion;
		log.info("remote mediaChannel diversion:" + v);
		for (MediaChannel mc : ChannelLocalList) {
			log.info("local mediaChannel diversion:" + mc.h323CapDiversion);
			if (H323Capability.findMediaType(mc.h323CapDiversion) == H323Capability.findMediaType(v)) {
				log.info("find local rtcp port:" + mc.localRtcpPort);
				return mc.localRtcpPort;
			}
		}
		log.error("not find mediaChannel!!!!");
		return -1;
	}

	@Override
	public void addMediaChannel(HCHAN chan, MediaChannel channel) {
		ChannelMap.put(chan, channel);

	}

	@Override
	public void removeMediaChannel(HCHAN chan) {
		ChannelMap.remove(chan);
		ChannelLocalList.remove(chan);
		ChannelRemoteList.remove(chan);
	}

	/**
	 * Clears the active map and both lists; DroppedChannelMap and ChannelStatusMap keep their
	 * entries.
	 */
	@Override
	public void clearMediaChannel() {
		ChannelMap.clear();
		ChannelLocalList.clear();
		ChannelRemoteList.clear();
	}

	/**
	 * Turns off the first channel of that diversion whose status is ChannelOpened and returns, or
	 * logs an error when none qualifies. activeChannel mirrors this with cmChannelOn, but acts
	 * only while CONNECTED and not shutting down.
	 */
	@Override
	public synchronized void inactiveChannel(H323CapDiversion type) {
		HCHAN chan;
		for (Entry<HCHAN, MediaChannel> entry : ChannelMap.entrySet()) {
			if (entry.getValue().h323CapDiversion == type) {
				chan = entry.getKey();
				for (Entry<HCHAN, ChannelRunningStatus> item : ChannelStatusMap.entrySet()) {
					if (item.getKey().equals(chan)
							&& (item.getValue() == ChannelRunningStatus.ChannelOpened)) {
						vars.rvCommands.cmChannelOff(chan);
						return;
					}
				}

			}
		}
		log.error("can't find outgoing channel:" + type);
	}

	@Override
	public synchronized void activeChannel(H323CapDiversion type) {
		if ((callState == CallState.CONNECTED) && !isAcitiveShuttingDownFlag) {
			HCHAN chan;
			for (Entry<HCHAN, MediaChannel> item : ChannelMap.entrySet()) {
				if (item.getValue().h323CapDiversion.equals(type)) {
					chan = item.getKey();
					for (Entry<HCHAN, ChannelRunningStatus> entry : ChannelStatusMap.entrySet()) {
						if (entry.getKey().equals(chan)
								&& (entry.getValue() == ChannelRunningStatus.ChannelOpened)) {
							vars.rvCommands.cmChannelOn(chan);
							return;
						}
					}

				}
			}
			log.error("can't get inactive channel or no channel inactived!!!");
		}

	}

	/**
	 * Answers an incoming generic request under the OID_H239_Generic identifier with a generic
	 * response that echoes its terminal label and channel number. acked picks the first parameter
	 * identifier, 0x7e when true and 0x7f when false; processGenericResponse reads these same
	 * identifiers as accept and reject. contentStatus becomes isReceiving after the send in both
	 * cases.
	 */
	public void processGenericRequest(int messageId, boolean acked) {
		if (isAcitiveShuttingDownFlag) {
			log.info("control is shutting down, ignore this request!");
			return;
		}
		if (contentTimer != null) {
			contentTimer.cancel();
		}
		contentProcessingFlag = true;
		int stdParam = 0x7e;

		if (!acked) {
			stdParam = 0x7f;
		}

		int ret = 0;
		int index = 1;
		int tmpTermLabel = -1;
		int tmpChanNumber = -1;

		// Here pvtGetByPath gets string, num and sibling in the field, value and string-flag
		// positions, so num receives each value. Entries messageContent.1, .2 and onward are read
		// until a lookup returns 0 or less; a label or channel number not present stays -1.
		IntByReference string = new IntByReference();
		IntByReference num = new IntByReference();
		IntByReference sibling = new IntByReference();
		ret = vars.rvCommands.pvtGetByPath(vars.hPvt, messageId, "messageContent." + index, string,
				num, sibling);
		while (ret > 0) {
			vars.rvCommands.pvtGetByPath(vars.hPvt, ret, "parameterIdentifier.standard", string,
					num, sibling);
			switch (num.getValue()) {
			case 0x2A:
				// channel number
				vars.rvCommands.pvtGetByPath(vars.hPvt, ret, "parameterValue.unsignedMin", string,
						num, sibling);
				tmpChanNumber = num.getValue();
				break;
			case 0x2C:
				// terminal label
				vars.rvCommands.pvtGetByPath(vars.hPvt, ret, "parameterValue.unsignedMin", string,
						num, sibling);
				tmpTermLabel = num.getValue();
				break;
			default:
				break;
			}
			++index;
			ret = vars.rvCommands.pvtGetByPath(vars.hPvt, messageId, "messageContent." + index,
					string, num, sibling);
		}

		IntByReference nodeMessage = new IntByReference();
		IntByReference nodeRequest = new IntByReference();
		CmH245MessageType messageType = CmH245MessageType
				.getInstance(H245MessageType.h245grsGenericResponse);
		// The first out-reference receives the whole message, which is sent and then deleted;
		// fields are built under the second, the response body. The body has three parameters: the
		// accept/reject identifier with value 0, the terminal label and the channel number.
		vars.rvCommands.cmBuildMultimediaSystemControlMessage(vars.hApp, messageType, tmpChanNumber,
				nodeMessage, nodeRequest);

		byte[] standardCode = "standard (0)".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, nodeRequest.getValue(), "messageIdentifier",
				standardCode.length, standardCode);
		capBuilder.CapBuildByPath(vars.hPvt, nodeRequest.getValue(),
				"messageIdentifier.standard", InternalParam.OID_H239_Generic.length,
				InternalParam.OID_H239_Generic);
		capBuilder.CapBuildByPath(vars.hPvt, nodeRequest.getValue(), "subMessageIdentifier", 4,
				null);
		capBuilder.CapBuildByPath(vars.hPvt, nodeRequest.getValue(), "messageContent", 3, null);
		int responseTerminal = capBuilder.CapBuildByPath(vars.hPvt, nodeRequest.getValue(),
				"messageContent.1", 0, null);
		byte[] standardCode1 = "standard (0)".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, responseTerminal, "parameterIdentifier",
				standardCode1.length, standardCode1);
		capBuilder.CapBuildByPath(vars.hPvt, responseTerminal, "parameterIdentifier.standard",
				stdParam, null);
		byte[] standardCode2 = "unsignedMin".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, responseTerminal, "parameterValue",
				standardCode2.length, standardCode2);
		capBuilder.CapBuildByPath(vars.hPvt, responseTerminal, "parameterValue.unsignedMin", 0,
				null);

		int responseLabel = capBuilder.CapBuildByPath(vars.hPvt, nodeRequest.getValue(),
				"messageContent.2", 0, null);
		byte[] standardCode3 = "standard (0)".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, responseLabel, "parameterIdentifier",
				standardCode3.length, standardCode3);
		capBuilder.CapBuildByPath(vars.hPvt, responseLabel, "parameterIdentifier.standard", 0x2C,
				null);
		byte[] standardCode4 = "unsignedMin".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, responseLabel, "parameterValue", standardCode4.length,
				standardCode4);
		capBuilder.CapBuildByPath(vars.hPvt, responseLabel, "parameterValue.unsignedMin",
				tmpTermLabel, null);

		int responseNumber = capBuilder.CapBuildByPath(vars.hPvt, nodeRequest.getValue(),
				"messageContent.3", 0, null);
		byte[] standardCode5 = "standard (0)".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, responseNumber, "parameterIdentifier",
				standardCode5.length, standardCode5);
		capBuilder.CapBuildByPath(vars.hPvt, responseNumber, "parameterIdentifier.standard", 0x2A,
				null);
		byte[] standardCode6 = "unsignedMin".getBytes();
		capBuilder
				.CapBuildByPath(vars.hPvt, responseNumber, "parameterValue", standardCode6.length,
						standardCode6);
		capBuilder.CapBuildByPath(vars.hPvt, responseNumber, "parameterValue.unsignedMin",
				tmpChanNumber, null);

		vars.rvCommands.cmCallSendMessageExt(hsCall, CmTpktChanHandleType.H245TpktChannel,
				nodeMessage.getValue());
		vars.rvCommands.pvtDelete(vars.hPvt, nodeMessage.getValue());
		contentProcessingFlag = false;
		contentStatus = ContentStatus.isReceiving;
	}

	/**
	 * Reads the far end's answer to a content request. bInnerClose starts true, so a response with
	 * neither 0x7e nor 0x7f counts as accepted; 0x7f gives false, and then nothing is sent.
	 */
	public boolean processGenericResponse(int messageId) {
		log.info("Recv generic response from far side");
		int index = 1;
		int tmpTermLabel = -1;
		int tmpChanNumber = -1;
		boolean bInnerClose = true;
		IntByReference num = new IntByReference();
		int ret = vars.rvCommands.pvtGetByPath(vars.hPvt, messageId, "messageContent." + index,
				null, num, null);
		while (ret > 0) {
			vars.rvCommands.pvtGetByPath(vars.hPvt, ret, "parameterIdentifier.standard", null, num,
					null);
			switch (num.getValue()) {
			case 0x2A:
				// channel number
				vars.rvCommands.pvtGetByPath(vars.hPvt, ret, "parameterValue.unsignedMin", null,
						num, null);
				tmpChanNumber = num.getValue();
				break;
			case 0x2C:
				// terminal label
				vars.rvCommands.pvtGetByPath(vars.hPvt, ret, "parameterValue.unsignedMin", null,
						num, null);
				tmpTermLabel = num.getValue();
				break;
			case 0x7e:
				bInnerClose = true;
				break;
			case 0x7f:
				bInnerClose = false;
				break;
			default:
				break;
			}
			++index;
			ret = vars.rvCommands.pvtGetByPath(vars.hPvt, messageId, "messageContent." + index,
					null, num, null);
		}
		contentProcessingFlag = false;
		if (bInnerClose) {
			// make send content
			sendGenericIndication(tmpChanNumber, tmpTermLabel);
			activeChannel(H323CapDiversion.transmitMultiplexedStreamCapability);
			// After one immediate indication and channel activation, a new timer repeats both,
			// first after 100 ms and then every 10000 ms, until processGenericCommand,
			// sendGenericCommand, processGenericRequest or closeCall cancels it. The repeats use
			// the terminalLabel field set by sendGenericRequest, not the label just parsed.
			final int channelNum = tmpChanNumber;
			if (contentTimer != null) {
				contentTimer.cancel();
			}
			contentTimer = new Timer("Content timer");
			contentTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					log.info("start to send generic indication");
					sendGenericIndication(channelNum, terminalLabel);
					activeChannel(H323CapDiversion.transmitMultiplexedStreamCapability);
				}
			}, 100, 10000);

		} else {
			log.warn("content request is rejected!!!");
			return false;
		}
		return true;

	}

	/**
	 * Sends a generic indication with sub-message 6 and two parameters: terminal label (0x2C) and
	 * channel number (42, the same identifier as 0x2A). Does nothing unless CONNECTED and not
	 * shutting down.
	 */
	private void sendGenericIndication(int tmpChanNumber, int tmpTermLabel) {
		if ((callState != CallState.CONNECTED) || isAcitiveShuttingDownFlag) {
			return;
		}
		IntByReference nodeMessage = new IntByReference();
		IntByReference nodeIndication = new IntByReference();
		CmH245MessageType cmH245MessageType = CmH245MessageType
				.getInstance(H245MessageType.h245giGenericIndication);

		vars.rvCommands.cmBuildMultimediaSystemControlMessage(vars.hApp,
				cmH245MessageType, tmpChanNumber, nodeMessage, nodeIndication);

		byte[] standardCode = "standard (0)".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, nodeIndication.getValue(), "messageIdentifier",
				standardCode.length, standardCode);
		capBuilder.CapBuildByPath(vars.hPvt, nodeIndication.getValue(),
				"messageIdentifier.standard", InternalParam.OID_H239_Generic.length,
				InternalParam.OID_H239_Generic);
		capBuilder.CapBuildByPath(vars.hPvt, nodeIndication.getValue(), "subMessageIdentifier", 6,
				null);
		capBuilder.CapBuildByPath(vars.hPvt, nodeIndication.getValue(), "messageContent", 2, null);

		int terminalLabelSibling = capBuilder.CapBuildByPath(vars.hPvt, nodeIndication.getValue(),
				"messageContent.1", 0, null);
		byte[] standardCode1 = "standard (0)".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, terminalLabelSibling, "parameterIdentifier",
				standardCode1.length, standardCode1);
		capBuilder.CapBuildByPath(vars.hPvt, terminalLabelSibling, "parameterIdentifier.standard",
				0x2C, null);
		byte[] standardCode2 = "unsignedMin".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, terminalLabelSibling, "parameterValue",
				standardCode2.length, standardCode2);
		capBuilder.CapBuildByPath(vars.hPvt, terminalLabelSibling, "parameterValue.unsignedMin",
				tmpTermLabel, null);

		int channelNumberSibling = capBuilder.CapBuildByPath(vars.hPvt, nodeIndication.getValue(),
				"messageContent.2", 0, null);
		byte[] standardCode3 = "standard (0)".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, channelNumberSibling, "parameterIdentifier",
				standardCode3.length, standardCode3);
		capBuilder.CapBuildByPath(vars.hPvt, channelNumberSibling, "parameterIdentifier.standard",
				42, null);
		byte[] standardCode4 = "unsignedMin".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, channelNumberSibling, "parameterValue",
				standardCode4.length, standardCode4);
		capBuilder.CapBuildByPath(vars.hPvt, channelNumberSibling, "parameterValue.unsignedMin",
				tmpChanNumber, null);

		vars.rvCommands.cmCallSendMessageExt(hsCall, CmTpktChanHandleType.H245TpktChannel,
				nodeMessage.getValue());
		vars.rvCommands.pvtDelete(vars.hPvt, nodeMessage.getValue());
	}

	/**
	 * Only stops the content timer; channel state is left as it is.
	 */
	public void processGenericCommand(int messageId) {
		log.info("Stop content sharing");
		if (contentTimer != null) {
			contentTimer.cancel();
		}
	}

	/**
	 * Asks the far end for content: sub-message 3 carrying the terminal label, the local content
	 * channel number (-1 when there is none) and a request ID from 1 to 127 under identifier 0x2B.
	 * The stored label is channel * 256 + terminalLabel, so channel 1 with label 2 gives 258.
	 */
	@Override
	public void sendGenericRequest(int channel, int terminalLabel) {
		if (isAcitiveShuttingDownFlag) {
			log.info("control is shutting down, ignore this request!");
			return;
		}
		int tmpMediaChannelNumber = getContentChannelNumber();
		int tmpContentRequestId = new Random().nextInt(0x7f) + 1;
		this.terminalLabel = channel * 256 + terminalLabel;

		IntByReference nodeIndication = new IntByReference();
		IntByReference nodeRequest = new IntByReference();
		CmH245MessageType messageType = CmH245MessageType
				.getInstance(H245MessageType.h245grqGenericRequest);
		vars.rvCommands.cmBuildMultimediaSystemControlMessage(vars.hApp, messageType,
				tmpMediaChannelNumber, nodeIndication, nodeRequest);

		byte[] standardCode = "standard (0)".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, nodeRequest.getValue(), "messageIdentifier",
				standardCode.length, standardCode);
		capBuilder.CapBuildByPath(vars.hPvt, nodeRequest.getValue(), "messageIdentifier.standard",
				InternalParam.OID_H239_Generic.length, InternalParam.OID_H239_Generic);
		capBuilder.CapBuildByPath(vars.hPvt, nodeRequest.getValue(), "subMessageIdentifier", 3,
				null);
		capBuilder.CapBuildByPath(vars.hPvt, nodeRequest.getValue(), "messageContent", 3, null);

		int requestTerminal = capBuilder.CapBuildByPath(vars.hPvt, nodeRequest.getValue(),
				"messageContent.1", 0, null);
		byte[] standardCode1 = "standard (0)".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, requestTerminal, "parameterIdentifier",
				standardCode1.length, standardCode1);
		capBuilder.CapBuildByPath(vars.hPvt, requestTerminal, "parameterIdentifier.standard", 0x2C,
				null);
		byte[] standardCode2 = "unsignedMin".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, requestTerminal, "parameterValue",
				standardCode2.length, standardCode2);
		capBuilder.CapBuildByPath(vars.hPvt, requestTerminal, "parameterValue.unsignedMin",
				this.terminalLabel, null);

		int requestNumber = capBuilder.CapBuildByPath(vars.hPvt, nodeRequest.getValue(),
				"messageContent.2", 0, null);
		byte[] standardCode3 = "standard (0)".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, requestNumber, "parameterIdentifier",
				standardCode3.length, standardCode3);
		capBuilder.CapBuildByPath(vars.hPvt, requestNumber, "parameterIdentifier.standard", 0x2A,
				null);
		byte[] standardCode4 = "unsignedMin".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, requestNumber, "parameterValue", standardCode4.length,
				standardCode4);
		capBuilder.CapBuildByPath(vars.hPvt, requestNumber, "parameterValue.unsignedMin",
				tmpMediaChannelNumber, null);

		int requestCID = capBuilder.CapBuildByPath(vars.hPvt, nodeRequest.getValue(),
				"messageContent.3", 0, null);
		byte[] standardCode5 = "standard (0)".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, requestCID, "parameterIdentifier",
				standardCode5.length, standardCode5);
		capBuilder.CapBuildByPath(vars.hPvt, requestCID, "parameterIdentifier.standard", 0x2B, null);
		byte[] standardCode6 = "unsignedMin".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, requestCID, "parameterValue", standardCode6.length,
				standardCode6);
		capBuilder.CapBuildByPath(vars.hPvt, requestCID, "parameterValue.unsignedMin",
				tmpContentRequestId, null);
		vars.rvCommands.cmCallSendMessageExt(hsCall, CmTpktChanHandleType.H245TpktChannel,
				nodeIndication.getValue());
		vars.rvCommands.pvtDelete(vars.hPvt, nodeIndication.getValue());
	}

	/**
	 * Ends local content. It stops the timer and sends sub-message 5 with the stored terminal
	 * label and the content channel number. It then turns the outgoing content channel off before
	 * freeing the message.
	 */
	@Override
	public void sendGenericCommand() {
		if (isAcitiveShuttingDownFlag) {
			log.info("control is shutting down, ignore this request!");
			return;
		}
		if (contentTimer != null) {
			contentTimer.cancel();
		}
		int tmpMediaChannelNumber = getContentChannelNumber();

		IntByReference nodeMessage = new IntByReference();
		IntByReference nodeCommand = new IntByReference();
		CmH245MessageType messageType = CmH245MessageType
				.getInstance(H245MessageType.h245gcGenericCommand);
		vars.rvCommands.cmBuildMultimediaSystemControlMessage(vars.hApp, messageType,
				tmpMediaChannelNumber, nodeMessage, nodeCommand);

		byte[] standardCode = "standard (0)".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, nodeCommand.getValue(), "messageIdentifier",
				standardCode.length, standardCode);
		capBuilder.CapBuildByPath(vars.hPvt, nodeCommand.getValue(), "messageIdentifier.standard",
				InternalParam.OID_H239_Generic.length, InternalParam.OID_H239_Generic);
		capBuilder.CapBuildByPath(vars.hPvt, nodeCommand.getValue(), "subMessageIdentifier", 5,
				null);
		capBuilder.CapBuildByPath(vars.hPvt, nodeCommand.getValue(), "messageContent", 3, null);

		int terminalSibling = capBuilder.CapBuildByPath(vars.hPvt, nodeCommand.getValue(),
				"messageContent.1", 0, null);

		byte[] standardCode1 = "standard (0)".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, terminalSibling, "parameterIdentifier",
				standardCode1.length, standardCode1);
		capBuilder.CapBuildByPath(vars.hPvt, terminalSibling, "parameterIdentifier.standard", 0x2C,
				null);
		byte[] standardCode2 = "unsignedMin".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, terminalSibling, "parameterValue",
				standardCode2.length, standardCode2);
		capBuilder.CapBuildByPath(vars.hPvt, terminalSibling, "parameterValue.unsignedMin",
				this.terminalLabel, null);

		int channelNumberSibling = capBuilder.CapBuildByPath(vars.hPvt, nodeCommand.getValue(),
				"messageContent.2", 0, null);

		byte[] standardCode3 = "standard (0)".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, channelNumberSibling, "parameterIdentifier",
				standardCode3.length, standardCode3);
		capBuilder.CapBuildByPath(vars.hPvt, channelNumberSibling, "parameterIdentifier.standard",
				0x2A, null);
		byte[] standardCode4 = "unsignedMin".getBytes();
		capBuilder.CapBuildByPath(vars.hPvt, channelNumberSibling, "parameterValue",
				standardCode4.length, standardCode4);
		capBuilder.CapBuildByPath(vars.hPvt, channelNumberSibling, "parameterValue.unsignedMin",
				tmpMediaChannelNumber, null);
		vars.rvCommands.cmCallSendMessageExt(hsCall, CmTpktChanHandleType.H245TpktChannel,
				nodeMessage.getValue());
		this.inactiveChannel(H323CapDiversion.transmitMultiplexedStreamCapability);
		vars.rvCommands.pvtDelete(vars.hPvt, nodeMessage.getValue());
	}

	/**
	 * Takes the number from the local transmit content entry, which OpenLogicalChannel fills in;
	 * returns -1 when there is no such entry.
	 */
	private int getContentChannelNumber() {
		for (MediaChannel item : ChannelLocalList) {
			if (item.h323CapDiversion.equals(H323CapDiversion.transmitMultiplexedStreamCapability)) {
				return item.channelNumber;
			}
		}
		return -1;
	}

	/**
	 * Returns the first handle in ChannelMap whose MediaChannel has that diversion, with the map's
	 * iteration order choosing among several; null if none.
	 */
	@Override
	public HCHAN getChannelByPortId(H323CapDiversion portId) {
		for (Entry<HCHAN, MediaChannel> item : ChannelMap.entrySet()) {
			if (item.getValue().h323CapDiversion == portId) {
				return item.getKey();
			}
		}
		return null;
	}

	/**
	 * Rate is multiplied by 10 for the stack, so 384 becomes 3840. A failure is only logged.
	 */
	@Override
	public void sendFlowControlRequest(HCHAN channel, int Rate) {
		int ret = vars.rvCommands.cmChannelFlowControl(channel, Rate * 10);
		if (ret < 0) {
			log.error("send flowControlCommand failed");
		}

	}

	/**
	 * Builds a flowControlIndication under a new h245 root in the stack's value tree, scoped to
	 * the channel's number, with rate written as given (no ×10), and sends it over the H.245
	 * connection. The node is deleted before the status is checked, and every exception is logged
	 * at info level only.
	 */
	@Override
	public void sendFlowControlIndication(HCHAN channel, int rate) {
		try {
			HPVT tempHPvt = vars.rvCommands.cmGetValTree(vars.hApp);
			HPST tempHPrntSyntax = vars.rvCommands.cmGetSynTreeByRootName(vars.hApp, "h245");
			int channelNumber = vars.rvCommands.cmChannelGetNumber(channel);
			int nodeH245 = vars.rvCommands.pvtAddRoot(tempHPvt, tempHPrntSyntax, 0, null);
			int nodeMessage = capBuilder.CapBuildByPath(tempHPvt, nodeH245,
					"indication.flowControlIndication", 0, null);
			capBuilder.CapBuildByPath(tempHPvt, nodeMessage, "scope.logicalChannelNumber",
					channelNumber, null);
			capBuilder.CapBuildByPath(tempHPvt, nodeMessage, "restriction.maximumBitRate", rate,
					null);
			HPROTCONN hProtConn = vars.rvCommands.cmGetTpktChanHandle(hsCall,
					CmTpktChanHandleType.H245TpktChannel);
			RvStatus status = vars.rvCommands.cmProtocolSendMessage(vars.hApp, hProtConn, nodeH245);
			vars.rvCommands.pvtDelete(tempHPvt, nodeH245);
			RvStatus.processStatusPositiveIsOK(status, "cmProtocolSendMessage");
		} catch (Exception e) {
			log.info(e, e.fillInStackTrace());
		}

	}

	/**
	 * Sends a fast-update-picture command only when the call is CONNECTED, not shutting down, and
	 * the channel's status is ChannelOpened.
	 */
	@Override
	public void sendKeyFrame(HCHAN channel) {
		if ((callState != CallState.CONNECTED) || isAcitiveShuttingDownFlag) {
			return;
		}
		log.info("call state:" + callState + ";closing call flag:" + isAcitiveShuttingDownFlag);
		for (Entry<HCHAN, ChannelRunningStatus> entry : ChannelStatusMap.entrySet()) {
			if (entry.getKey().equals(channel)
					&& (entry.getValue() == ChannelRunningStatus.ChannelOpened)) {
				int rt = vars.rvCommands.cmChannelSendMiscCommand(channel,
						CmMiscCommand.CmVideoFastUpdatePicture.getValue());
				if (rt < 0) {
					log.info("fail: send fast update picture!");
				} else {
					log.info("success: send fast update picture!");
				}

			}
		}

	}

	/**
	 * Built once and then cached, so after the first non-empty result isDestination no longer
	 * matters. The first parameter value is a tree node id. From it the method reads the vendor
	 * manufacturer code, the productId and versionId strings (only when the string flag is
	 * positive) and the mc flag; mc equal to 1 sets isGateWay. When the stack returns nothing the
	 * result is null and the next call asks again.
	 */
	@Override
	public H323SourceInfo getDestinationInfo(boolean isDestination) throws H323Exception {
		if (h323SourceInfo != null) {
			return this.h323SourceInfo;
		}

		Object[] Sources;
		if (isDestination) {
			Sources = this.getParam(CallParam.ParamFullDestinationInfo);
		} else {
			Sources = this.getParam(CallParam.ParamFullSourceInfo);
		}

		if (Sources.length > 0) {
			int node = (Integer) Sources[0];
			h323SourceInfo = new H323SourceInfo();

			IntByReference value = new IntByReference();
			IntByReference type = new IntByReference();
			if (vars.rvCommands.pvtGetByPath(vars.hPvt, node, "vendor.vendor.manufacturerCode",
					null, value, null) > 0) {
				h323SourceInfo.manufacturerID = value.getValue();
			}

			int productNode;
			if ((productNode = vars.rvCommands.pvtGetByPath(vars.hPvt, node, "vendor.productId", null,
					value, type)) > 0) {
				if (type.getValue() > 0) {
					byte[] scratchBuffer = new byte[value.getValue()];
					int rc = vars.rvCommands.pvtGetString(vars.hPvt, productNode, scratchBuffer.length,
							scratchBuffer);
					String str = new String(scratchBuffer, 0, rc);
					h323SourceInfo.productID = StringUtil.CheckStringPostfix(str, rc);
				}
			}
			int versionNode;
			if ((versionNode = vars.rvCommands.pvtGetByPath(vars.hPvt, node, "vendor.versionId", null,
					value, type)) > 0) {
				if (type.getValue() > 0) {
					byte[] scratchBuffer = new byte[value.getValue()];
					int rc = vars.rvCommands.pvtGetString(vars.hPvt, versionNode, scratchBuffer.length,
							scratchBuffer);
					String str = new String(scratchBuffer, 0, rc);
					h323SourceInfo.versionID = StringUtil.CheckStringPostfix(str, rc);
				}
			}
			if (vars.rvCommands.pvtGetByPath(vars.hPvt, node, "mc", null, value, null) > 0) {
				int mc = value.getValue();
				if (mc == 1) {
					h323SourceInfo.isGateWay = true;
				}
			}
		}
		return h323SourceInfo;

	}

	/**
	 * True once an outgoing content channel is in ChannelMap.
	 */
	@Override
	public boolean isDualStreamEnable() {
		for (Entry<HCHAN, MediaChannel> entry : ChannelMap.entrySet()) {
			if (entry.getValue().h323CapDiversion == H323CapDiversion.transmitMultiplexedStreamCapability) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the stack's channel number only for a handle whose status is ChannelOpened,
	 * otherwise -1.
	 */
	@Override
	public int getChannelNumber(HCHAN channel) {
		for (Entry<HCHAN, ChannelRunningStatus> entry : ChannelStatusMap.entrySet()) {
			if (entry.getKey().equals(channel)
					&& (entry.getValue() == ChannelRunningStatus.ChannelOpened)) {
				return vars.rvCommands.cmChannelGetNumber(channel);
			}
		}
		return -1;
	}

	@Override
	public String getLocalIPAddress() {
		return this.localIPAddress;
	}

	/**
	 * Starts a round-trip delay measurement only while CONNECTED and not shutting down.
	 */
	@Override
	public void SendDelayRequest() {
		if (callState != CallState.CONNECTED || isAcitiveShuttingDownFlag) {
			return;
		}
		vars.rvCommands.cmCallRoundTripDelay(hsCall, 20);
	}

	/**
	 * The only method that adds handles to ChannelStatusMap. Drop, close, on/off, key frame and
	 * channel number calls do nothing for handles never added here.
	 */
	@Override
	public void SetChannelRunningStatus(HCHAN channel, ChannelRunningStatus ev) {
		ChannelStatusMap.put(channel, ev);
	}

	@Override
	public Map<HCHAN, ChannelRunningStatus> getChannelRunningStatus() {
		return ChannelStatusMap;
	}

	@Override
	public void setContentStatus(ContentStatus status) {
		this.contentStatus = status;
	}

	@Override
	public ContentStatus getContentStatus() {
		return this.contentStatus;
	}

	@Override
	public void setContentProcessingFlag(boolean flag) {
		this.contentProcessingFlag = flag;
	}

	@Override
	public boolean getContentProcessingFlag() {
		return this.contentProcessingFlag;
	}

	public void setAudioTCSFlag(boolean flag) {
		this.audioTCSFlag = flag;
	}

	/**
	 * Merges received capabilities into capsListForSend. For each kind received (audio, people
	 * video with roleLabel 0, content video with roleLabel 1, H.224), every stored entry of that
	 * kind is removed; then every received entry is appended. Stored [G.711, H.264 people, H.224]
	 * with received [G.722] becomes [H.264 people, H.224, G.722]. The stored list is changed in
	 * place and returned.
	 */
	@Override
	public List<Capability> UpdateCapsListForSend(List<Capability> capsReceived) {
		boolean isAudioReceived = false;
		boolean isVideoContentReceived = false;
		boolean isVideoPeopleReceived = false;
		boolean isH224Received = false;
		for (Capability item : capsReceived) {
			if (item instanceof AudioCapability) {
				isAudioReceived = true;
			} else if ((item instanceof H264Capability) || (item instanceof H263Capability)
					|| (item instanceof H261Capability)) {
				if (item.roleLabel == 1) {
					isVideoContentReceived = true;
				} else {
					isVideoPeopleReceived = true;
				}
			} else if (item instanceof H224Capability) {
				isH224Received = true;
			}
		}
		for (Iterator<Capability> it = capsListForSend.iterator(); it.hasNext();) {
			Capability item = it.next();
			if (item instanceof AudioCapability && isAudioReceived) {
				it.remove();
			} else if (((item instanceof H264Capability) || (item instanceof H263Capability) || (item instanceof H261Capability))
					&& (item.roleLabel == 0) && isVideoPeopleReceived) {
				it.remove();
			} else if (((item instanceof H264Capability) || (item instanceof H263Capability) || (item instanceof H261Capability))
					&& (item.roleLabel == 1) && isVideoContentReceived) {
				it.remove();
			} else if (item instanceof H224Capability && isH224Received) {
				it.remove();
			}
		}
		capsListForSend.addAll(capsReceived);
		return capsListForSend;
	}

	@Override
	public String getLocalSignalAddress() {
		return localSignalAddress;
	}
}
