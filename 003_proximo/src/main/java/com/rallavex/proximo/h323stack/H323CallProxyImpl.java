package com.rallavex.proximo.h323stack;

import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323CallManager;
import com.rallavex.proximo.interfaces.h323.H323CallProxy;
import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.proximo.interfaces.h323.H323Message;
import com.rallavex.proximo.interfaces.h323.data.CallInfo;
import com.rallavex.proximo.interfaces.h323.data.Guid;
import com.rallavex.proximo.interfaces.h323.events.CallMessageReceivedEvent;
import com.rallavex.proximo.interfaces.h323.events.CallMessageSentEvent;
import com.rallavex.proximo.interfaces.h323.events.CallStateChangeEvent;

import java.net.InetSocketAddress;

import org.apache.log4j.Logger;

/**
 * Bridges two call legs. The incoming leg is answered by the proxy and the outgoing leg is dialed
 * by it; messages and state changes on one leg drive the other.
 */
public class H323CallProxyImpl implements H323CallProxy {

	private static final Logger log = Logger.getLogger(H323CallProxyImpl.class);

	/** proxy calls **/
	private final Guid proxyId;
	private final H323CallManager proxyMgr;
	private volatile H323Call incomingLeg; // incoming leg, proxy becomes callee
	private volatile H323Call outgoingLeg; // out-going leg, call initiated by
																				// proxy, proxy becomes caller
	private volatile Object transferDestinationAlias; // destination alias for the next transfer dial

	public H323CallProxyImpl(Guid proxyId, H323CallManager proxyMgr) throws H323Exception {

		// Fields are assigned before the null check, but the constructor throws H323Exception, so
		// no instance with a null id or manager escapes.
		this.proxyId = proxyId;
		this.proxyMgr = proxyMgr;

		if (this.proxyId == null || this.proxyMgr == null) {

			throw new H323Exception("Fail to create call proxy because of null parameter");
		}

	}

	/**
	 * Forward messages between call legs
	 * 
	 * Forward H.245 message transparently between proxy call legs
	 * 
	 * @param callMessageReceivedObj
	 */
	private void onLegReceiveMessage(CallMessageReceivedEvent callMessageReceivedObj) throws H323Exception {

		H323Call call = callMessageReceivedObj.call;
		H323Message message = callMessageReceivedObj.message;

		if (!isProxyLeg(call)) {

			log.warn("Call " + call + " does not belong to Proxy " + proxyId);
			return;
		}

		log.debug(message.getMessageName() + " was received");

		// Only messages not listed below reach the default branch and are copied to the peer leg.
		switch (message.getMessageName()) {

		// these messages are not forwarded to the peer leg
		case setup:
		case connect:
		case releaseComplete:
		case roundTripDelayResponse:
		case endSessionCommand:
			break;
		// A facility carrying a transfer address redials the outgoing leg and stops here. Without
		// one it falls through to the next case and then to default, so it is forwarded.
		case facility: {

			InetSocketAddress transferAddres = call.parseFacility(message);
			if (transferAddres != null) { // feature: facility redirect on
																		// early stage

				log.info("Call will be transfered to " + transferAddres
						+ " according to FACILITY message");
	
				// Feature: Deal with Border controller scenario
				CallInfo callInfo = proxyMgr.getCallDetails(call.getCallId());
				if (callInfo != null) { // 'callInfo' might be null at first
																// message is received
	
					if (callInfo.getSessionBorderController() != null) {
	
							// keep destination alias for the new outgoing leg
							transferDestinationAlias = callInfo.getSessionBorderController()
									.buildDestinationAlias(transferAddres);
							// modify destination address to the controller
							transferAddres = callInfo.getSessionBorderController().getControllerAddress();
					}
				}
	
				makeCall(transferAddres);
				break;
			}
			// else fall through to default process logic
		}
		// Reached by fall-through from facility too, so the message name is checked again before
		// recording a channel.
		case openLogicalChannelAck: {

			if (message.getMessageName() == H323Message.MessageName.openLogicalChannelAck) {
				CallInfo callInfo = proxyMgr.getCallDetails(call.getCallId());
				// The direction flag is taken from the receiving leg, so the channel is recorded
				// from the answering side's point of view.
				if (callInfo != null) { // 'callInfo' might be null at first message is received

					// direction of channel in call from answer point of view
					callInfo.addMediaChannel(call.parseOpenLogicalChannelAckRx(message.getMessageId()),
							call.isAnswerCall());
				}
			}
		}
		default: {

			log.debug("Forwarding " + message.getMessageName() + " to peer");
			// Returns null if the other leg is not attached yet.
			H323Call peerLeg = getPeerLeg(call);
			if (peerLeg == null) {

				log.warn("No peer leg to forward " + message.getMessageName() + " in proxy " + proxyId);
				return;
			}
			peerLeg.sendMessage(peerLeg.copyMessage(message));
			log.debug(message.getMessageName() + " was forwarded");
		}
		} // end switch
	}

	/**
	 * The notification should be ignored because it is from proxy itself
	 * 
	 * @param callMessageSentObj
	 */
	private void onLegSendMessage(CallMessageSentEvent callMessageSentObj) {

		H323Call call = callMessageSentObj.call;
		if (!isProxyLeg(call)) {

			log.warn("Call " + call + " does not belong to Proxy " + proxyId);
			return;
		}
	}

	/**
	 * All state changes involved in call are notified by this method
	 * 
	 * @param callStateChangedObj
	 * @throws H323Exception
	 */
	private void onLegStatusChanged(CallStateChangeEvent callStateChangedObj) throws H323Exception {

		H323Call call = callStateChangedObj.call;
		H323Call.CallState state = callStateChangedObj.state;

		if (!isProxyLeg(call)) {

			log.warn("Call " + call + " does not belong to Proxy " + proxyId);
			return;
		}

		switch (state) {

		case OFFERING: {

			// Only the incoming leg's OFFERING starts the outgoing leg; getLegType throws for
			// foreign calls, but isProxyLeg has ruled those out.
			if (getLegType(call) == CallLegType.INCOMING_LEG) {

				// trigger call out process to establish second leg
				makeCall(null);
			}
			break;
		}

		case CONNECTED: {
			if (getLegType(call) == CallLegType.OUTGOING_LEG) {

				// trigger message exchange flow between proxy legs
				onCallAccepted();
			}
			break;
		}

		// Either leg disconnecting drops the other, so the proxy never keeps a half-connected
		// bridge.
		case DISCONNECTED: {

			// release call control session immediately
			call.closeCallControlSession();

			// Implicitly drop other call
			H323Call peerLeg = getPeerLeg(call);
			if (peerLeg != null) {

				peerLeg.dropCall();
			}
			break;
		}

		default:

			log.debug( "Unhandled state [" + state + "] of call: " + call );
		}
	}

	/**
	 * transfer rejection is not allowed
	 * 
	 * @param transferAddress
	 * @throws H323Exception
	 */
	private void makeCall(InetSocketAddress transferAddress) throws H323Exception {

		// is need to initiate a second leg of the call.
		if (incomingLeg.getCallState() == H323Call.CallState.OFFERING) {

			// remove existing peer leg anyway becase of does not support
			// transfer rejection
			if (outgoingLeg != null) {

				// Any earlier outgoing attempt is dropped first; a transfer always replaces it.
				outgoingLeg.dropCall();
				outgoingLeg = null;
			}

			// proxy become caller, to make call out
			outgoingLeg = proxyMgr.createCall(proxyId);

			H323Message setupMessage = incomingLeg.getMessage(H323Message.MessageName.setup);

			// copy message into proxy
			outgoingLeg.copyMessage(setupMessage);

			InetSocketAddress targetAddress;
			// Call details are looked up by proxy id, which equals the call id of both legs.
			CallInfo callInfo = proxyMgr.getCallDetails(proxyId);
			if (callInfo == null) {

				// only modified destination alias
				targetAddress = incomingLeg.getDestinationAddress();
			} else {

				// modify destination by controller(GK)
				targetAddress = callInfo.getDestCSAddress();
			}
			outgoingLeg.setDestinationAddress(targetAddress);

			Object[] cids = incomingLeg.getParam(H323Call.CallParam.ParamCID);
			if (cids.length > 0) {

				outgoingLeg.setParam(H323Call.CallParam.ParamCID, cids[0]);
			}

			int bandwdith = incomingLeg.getCallBandwidth();
			outgoingLeg.setCallBandwidth(bandwdith);

			// A transfer address overrides the target for dialing only; setDestinationAddress
			// above still receives targetAddress.
			if (transferAddress == null) {

				outgoingLeg.dialOut(targetAddress);
			} else {

				if (transferDestinationAlias != null) {

					outgoingLeg.setParam(H323Call.CallParam.ParamDestinationAddress, transferDestinationAlias);
					transferDestinationAlias = null;
				}
				outgoingLeg.dialOut(transferAddress);
			}
		}
	}

	/**
	 * Establish the first roundtrip to collect call parameters both from incoming and out-going leg. The second
	 * roundtrip is to send chosen call parameters to incoming leg and answer the call.
	 */
	private void onCallAccepted() throws H323Exception {

		// copy the received connect message from outgoing leg to the incoming
		// leg and answer the call

		H323Message connectMessage = outgoingLeg.getMessage(H323Message.MessageName.connect);
		// The outgoing leg's connect becomes the basis of the incoming leg's answer.
		incomingLeg.copyMessage(connectMessage);

		// add full destination info
		Object[] fullDestAlias = outgoingLeg.getParam(H323Call.CallParam.ParamFullDestinationInfo);
		if (fullDestAlias.length > 0)
			incomingLeg.setParam(H323Call.CallParam.ParamFullDestinationInfo, fullDestAlias[0]);

		// open the H.245 session on the incoming leg and set its address
		incomingLeg.createCallControlSession(null);
		InetSocketAddress incomingH245Addr = incomingLeg.getCallControlSession();
		// The local H.245 address must be set before answerCall so the answer carries it.
		incomingLeg.setParam(H323Call.CallParam.ParamH245Address, incomingH245Addr);

		// answer the call with empty connect
		incomingLeg.answerCall("");

		// start H.245 procedure on out going leg
		Object[] leg2Addrs = outgoingLeg.getParam(H323Call.CallParam.ParamH245Address);
		// By this point the incoming leg is already answered; if the outgoing leg has no H.245
		// address, only the outgoing side fails.
		if (leg2Addrs.length > 0) {

			InetSocketAddress outgoingH245Addr = (InetSocketAddress) leg2Addrs[0];

			outgoingLeg.createCallControlSession(outgoingH245Addr);

		} else {

			throw new H323Exception("Fail to start H.245 procedure for proxy " + proxyId);
		}
	}

	// ///////////////////////////////////
	// proxy interface APIs
	// ///////////////////////////////////

	@Override
	public void attachCall(H323Call call, CallLegType type) throws H323Exception {

		// check if the call already has proxy bound to it.
		if (isProxyLeg(call)) {

			// A call can belong to one proxy slot only, and an occupied slot must be detached
			// before reuse.
			throw new H323Exception("Call [" + call + "]" + "has already been bound to proxy "
					+ proxyId);
		}

		if (this.getLeg(type) != null) {

			throw new H323Exception("Call [" + call + "]" + "can not replace an existing leg of proxy " + proxyId);
		}

		// bind call and proxy
		if (type == CallLegType.INCOMING_LEG)
			this.incomingLeg = call;
		else
			// type = OUTGOING_LEG
			this.outgoingLeg = call;
	}

	@Override
	public void close() throws H323Exception {

		// Outgoing leg is dropped first. If a drop throws, that field stays set, the other leg is
		// still dropped, and the first failure is reported as the cause.
		H323Exception failure = null;
		try {
			// terminate the outgoing leg
			if (outgoingLeg != null) {

				outgoingLeg.dropCall();
				outgoingLeg = null;
			}
		} catch (H323Exception e) {

			failure = e;
		}
		try {
			// terminate the incoming leg
			if (incomingLeg != null) {

				incomingLeg.dropCall();
				incomingLeg = null;
			}
		} catch (H323Exception e) {

			if (failure == null)
				failure = e;
		}
		if (failure != null) {

			H323Exception releaseError = new H323Exception("Unable to release call [" + proxyId + "]");
			releaseError.initCause(failure);
			throw releaseError;
		}
	}

	@Override
	public H323Call getLeg(CallLegType type) {

		if (type == CallLegType.INCOMING_LEG) {

			return incomingLeg;

		} else {

			return outgoingLeg;
		}
	}

	@Override
	public CallLegType getLegType(H323Call call) throws H323Exception {

		// Matching uses equals on the call objects. A call that matches neither leg, or a null leg
		// slot, leads to the exception.
		if (call.equals(incomingLeg)) {

			return CallLegType.INCOMING_LEG;
		}

		if (call.equals(outgoingLeg)) {

			return CallLegType.OUTGOING_LEG;
		}

		throw new H323Exception("Call [" + call + "]" + "is not leg of proxy " + proxyId);
	}

	@Override
	/**
	 * It is designed to provide a neat way to forward to peer leg
	 */
	public H323Call getPeerLeg(H323Call call) throws H323Exception {

		CallLegType type = getLegType(call);

		if (type == CallLegType.INCOMING_LEG) {

			// May be null while the peer leg is not attached.
			return outgoingLeg;
		} else {

			return incomingLeg;
		}
	}

	@Override
	public Guid getProxyId() {

		return proxyId;
	}

	@Override
	public void detachCall(H323Call call) throws H323Exception {

		// Throws for a call that is not a leg of this proxy; neither slot is cleared then.
		if (getLegType(call) == CallLegType.INCOMING_LEG) {

			this.incomingLeg = null;
		} else {

			this.outgoingLeg = null;
		}
	}

	@Override
	public boolean isProxyLeg(H323Call call) {

		// Turns the getLegType exception into false.
		try {
			this.getLegType(call);
			return true;
		} catch (H323Exception e) {

			return false;
		}
	}

	/**
	 * Dispatches the event to the handler matching its type.
	 * 
	 * @param obj
	 * @throws H323Exception
	 */
	public void forwardEvent(H323Event obj) throws H323Exception {

		// Events of any other type are ignored.
		if (obj instanceof CallMessageReceivedEvent) {

			onLegReceiveMessage((CallMessageReceivedEvent) obj);

		} else if (obj instanceof CallMessageSentEvent) {

			onLegSendMessage((CallMessageSentEvent) obj);

		} else if (obj instanceof CallStateChangeEvent) {

			onLegStatusChanged((CallStateChangeEvent) obj);
		}
	}
}
