package com.rallavex.proximo.h323stack;

import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.h323stack.impl.RvStatus;
import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323CallManager;
import com.rallavex.proximo.interfaces.h323.H323CallProxy;
import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.proximo.interfaces.h323.data.CallInfo;
import com.rallavex.proximo.interfaces.h323.data.Guid;
import com.rallavex.proximo.interfaces.h323.events.CallMessageReceivedEvent;
import com.rallavex.proximo.interfaces.h323.events.CallMessageSentEvent;
import com.rallavex.proximo.interfaces.h323.events.CallStateChangeEvent;
import com.sun.jna.ptr.PointerByReference;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;

/**
 * Tracks active calls and call proxies, each keyed by Guid. A proxy is created with its incoming
 * call's id, and its outgoing leg gets the same id, so events from either leg resolve to one
 * proxy.
 */
public class H323CallManagerImpl implements H323CallManager {

	protected static final Logger log = Logger
			.getLogger(H323CallManagerImpl.class);
	final StackSharedVariables vars;

	/**
	 * Hashtable synchronizes each single operation; compound steps across the two maps are not
	 * atomic.
	 */
	Map<Guid, CallInfo> activeCalls = new Hashtable<Guid, CallInfo>();
	Map<Guid, H323CallProxy> callProxies = new Hashtable<Guid, H323CallProxy>();

	public H323CallManagerImpl(StackSharedVariables vars) {
		this.vars = vars;
	}

	public H323CallProxy createCallProxy(Guid proxyId) throws H323Exception {
		return new H323CallProxyImpl(proxyId, this);
	}

	public H323CallProxy getProxy(Guid proxyId) {
		return callProxies.get(proxyId);
	}

	public void addCall(CallInfo callInfo) {
		log.info("call started [" + callInfo.getCallId() + "]");
		activeCalls.put(callInfo.getCallId(), callInfo);
	}

	public void releaseCall(Guid callId) {
		CallInfo info = activeCalls.remove(callId);
		if (null != info) {
			log.info("Call terminated [" + callId + "]");
		} else {
			log.info("Unexpected call [" + callId + "]");
		}
	}

	public CallInfo getCallDetails(Guid callId) {
		return activeCalls.get(callId);
	}

	/**
	 * Returns a copy, so callers can iterate or change it without touching the live map.
	 */
	@SuppressWarnings("unchecked")
	public Map<Guid, CallInfo> getCallList() {
		Map<Guid, CallInfo> result = new Hashtable();
		result.putAll(activeCalls);
		return result;
	}

	public boolean hasCall(Guid callID) {
		return activeCalls.containsKey(callID);
	}

	public void addProxy(H323CallProxy proxy) {
		log.info("Call proxy [" + proxy.getProxyId() + "] was added");
		callProxies.put(proxy.getProxyId(), proxy);
	}

	public void removeProxy(Guid proxyId) {
		H323CallProxy info = callProxies.remove(proxyId);
		if (null != info) {
			log.info("Call proxy [" + proxyId + "] was removed");
		} else {
			log.warn("Unexpected call proxy [" + proxyId + "]");
		}
	}

	/**
	 * Create an outgoing call. A call handle will be allocated and a call
	 * instance with the given id will be returned.
	 */
	@SuppressWarnings("unchecked")
	public H323Call createCall(final Guid callId) throws H323Exception {

		// Create the call
		final PointerByReference hsCall = new PointerByReference();
		// cmCallNew runs on vars.executor; hsCall is read only after this returns.
		RvStatus.processFuturePositiveIsOK(vars.executor, new Callable() {
			public RvStatus call() {
				return vars.rvCommands.cmCallNew(vars.hApp, null, hsCall);
			}
		}, "cmCallNew");
		RvCommands.HCALL hCall = new RvCommands.HCALL(hsCall.getValue());
		// The new call's id is set here, not by the stack. Outgoing proxy legs pass the proxy id,
		// which is the incoming call's id.
		H323CallImpl impl = new H323CallImpl(vars, hCall);
		impl.setCallId(callId);
		return impl;
	}

	/**
	 * This method forwards the event received from the stack to the call
	 * proxy bound to the call.
	 * 
	 * @param obj
	 *            H.323 Event
	 */
	public void forwardEvent(H323Event obj) throws H323Exception {

		// Events of any other type keep callId null and are dropped at the end.
		Guid callId = null; // For null calls there will be no Id
		if (obj instanceof CallMessageReceivedEvent) {
			callId = ((CallMessageReceivedEvent) obj).call.getCallId();

		} else if (obj instanceof CallMessageSentEvent) {
			callId = ((CallMessageSentEvent) obj).call.getCallId();

		} else if (obj instanceof CallStateChangeEvent) {
			CallStateChangeEvent stateChanged = (CallStateChangeEvent) obj;
			callId = stateChanged.call.getCallId();

			// IDLE is the last event for a call. For an answered call the proxy is closed,
			// dropping both legs, and unregistered before the call object is closed.
			if (stateChanged.state == H323Call.CallState.IDLE) { // implicit
																 // call drop
				if (stateChanged.call.isAnswerCall() && (callId != null)) {
					H323CallProxy proxy = callProxies.get(callId);
					if (proxy != null) {
						proxy.close();
						removeProxy(callId);
					}
				}

				stateChanged.call.closeCall();
				// Returning here means the proxy never sees IDLE.
				return; // The CallIdle state is only meaningful for the call
						// object, because it is performed
						// when the call is freed and no proxy id is anymore
						// bound to the call.
			} else if ((stateChanged.state == H323Call.CallState.OFFERING)
					&& stateChanged.call.isAnswerCall() && (callId != null)) {
				// The proxy is registered before the forward below, so this same OFFERING event
				// reaches it and starts the outgoing leg.
				H323CallProxy proxy = createCallProxy(callId);
				proxy.attachCall(stateChanged.call,
						H323CallProxy.CallLegType.INCOMING_LEG);
				addProxy(proxy);
			}
			// We should continue the process as long as there is proxy id for
			// that call.
		}

		// Events for calls without a registered proxy are silently ignored.
		if (callId != null) {
			H323CallProxy proxy = callProxies.get(callId);
			if (null != proxy)
				proxy.forwardEvent(obj);
		}
	}
}
