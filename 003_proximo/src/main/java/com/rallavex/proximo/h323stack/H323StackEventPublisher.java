/*
 * Turns native H.323 stack callbacks into Java events: the constructor fills JNA callback structs
 * and registers them through rvCommands, and from then on each handler runs on a stack thread,
 * looks up or creates H323CallImpl and H323RasImpl objects and adds events to the shared
 * BlockingQueue. StackSharedVariables supplies the state all handlers share: the calls and RAS
 * maps, the PVT handle, the queue, the configuration and the runtime addresses. Received messages
 * are popped from ReceivedMessageCache by PVT node id, while outgoing ones store a
 * SentMessageAuditor in SentMessageCache that builds its event later. Capability handling
 * negotiates a call rate and opens or closes logical channels, and channel state handling reopens
 * waiting FECC or content channels depending on the remote product ID.
 */
package com.rallavex.proximo.h323stack;

import com.jamonapi.Monitor;
import com.jamonapi.MonitorFactory;
import com.rallavex.proximo.h323.media.CapabilityManager;
import com.rallavex.proximo.h323.media.capabilities.AudioCapability;
import com.rallavex.proximo.h323.media.capabilities.Capability;
import com.rallavex.proximo.h323.media.capabilities.CapsDefinitions;
import com.rallavex.proximo.h323.media.capabilities.CapsSet;
import com.rallavex.proximo.h323stack.audit.H323AuditMessage;
import com.rallavex.proximo.h323stack.audit.ReceivedMessageCache;
import com.rallavex.proximo.h323stack.audit.SentMessageAuditor;
import com.rallavex.proximo.h323stack.audit.SentMessageCache;
import com.rallavex.proximo.h323stack.impl.CmCallEvent;
import com.rallavex.proximo.h323stack.impl.CmCapStruct;
import com.rallavex.proximo.h323stack.impl.CmChannelEvent;
import com.rallavex.proximo.h323stack.impl.CmControlEvent;
import com.rallavex.proximo.h323stack.impl.CmEvCallCapabilitiesExtT;
import com.rallavex.proximo.h323stack.impl.CmEvCallControlMessageT;
import com.rallavex.proximo.h323stack.impl.CmEvCallControlStateChangedT;
import com.rallavex.proximo.h323stack.impl.CmEvCallFacilityT;
import com.rallavex.proximo.h323stack.impl.CmEvCallMasterSlaveStatusT;
import com.rallavex.proximo.h323stack.impl.CmEvCallNotifyT;
import com.rallavex.proximo.h323stack.impl.CmEvCallRecvMessageT;
import com.rallavex.proximo.h323stack.impl.CmEvCallRoundTripDelayT;
import com.rallavex.proximo.h323stack.impl.CmEvCallSendMessageT;
import com.rallavex.proximo.h323stack.impl.CmEvCallStateChangedT;
import com.rallavex.proximo.h323stack.impl.CmEvCallTerminalNumberT;
import com.rallavex.proximo.h323stack.impl.CmEvChannelMasterSlaveConflictT;
import com.rallavex.proximo.h323stack.impl.CmEvChannelMiscCommandT;
import com.rallavex.proximo.h323stack.impl.CmEvChannelNewRateT;
import com.rallavex.proximo.h323stack.impl.CmEvChannelStateChangedT;
import com.rallavex.proximo.h323stack.impl.CmEvNewCallT;
import com.rallavex.proximo.h323stack.impl.CmEvRASConfirmT;
import com.rallavex.proximo.h323stack.impl.CmEvRASMessageSendT;
import com.rallavex.proximo.h323stack.impl.CmEvRASRejectT;
import com.rallavex.proximo.h323stack.impl.CmEvRASTimeoutT;
import com.rallavex.proximo.h323stack.impl.CmEvRasRequestT;
import com.rallavex.proximo.h323stack.impl.CmGenEvent;
import com.rallavex.proximo.h323stack.impl.CmHookSendT;
import com.rallavex.proximo.h323stack.impl.CmHookSendToT;
import com.rallavex.proximo.h323stack.impl.CmProtocolEvent;
import com.rallavex.proximo.h323stack.impl.CmRASReason;
import com.rallavex.proximo.h323stack.impl.CmRASTrStage;
import com.rallavex.proximo.h323stack.impl.CmRasEvent;
import com.rallavex.proximo.h323stack.impl.RvCommands;
import com.rallavex.proximo.h323stack.impl.RvCommands.HAPP;
import com.rallavex.proximo.h323stack.impl.RvCommands.HAPPCALL;
import com.rallavex.proximo.h323stack.impl.RvCommands.HAPPCHAN;
import com.rallavex.proximo.h323stack.impl.RvCommands.HAPPRAS;
import com.rallavex.proximo.h323stack.impl.RvCommands.HCALL;
import com.rallavex.proximo.h323stack.impl.RvCommands.HCHAN;
import com.rallavex.proximo.h323stack.impl.RvCommands.HPROTCONN;
import com.rallavex.proximo.h323stack.impl.RvCommands.HPVT;
import com.rallavex.proximo.h323stack.impl.RvCommands.HRAS;
import com.rallavex.proximo.h323stack.impl.RvStatus;
import com.rallavex.proximo.h323stack.util.H323TypeConverter;
import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Capability;
import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.H323Exception;
import com.rallavex.proximo.interfaces.h323.H323Message;
import com.rallavex.proximo.interfaces.h323.H323Ras;
import com.rallavex.proximo.interfaces.h323.data.H323SourceInfo;
import com.rallavex.proximo.interfaces.h323.data.MediaChannel;
import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;
import com.rallavex.proximo.interfaces.h323.events.CallCapabilitiesEvent;
import com.rallavex.proximo.interfaces.h323.events.CallMessageReceivedEvent;
import com.rallavex.proximo.interfaces.h323.events.CallMessageSentEvent;
import com.rallavex.proximo.interfaces.h323.events.CallNewCallEvent;
import com.rallavex.proximo.interfaces.h323.events.CallNotifyEvent;
import com.rallavex.proximo.interfaces.h323.events.CallStateChangeEvent;
import com.rallavex.proximo.interfaces.h323.events.CallTerminalNumberEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelMiscCommandEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelNewRateEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelStateChangeEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentCommandEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentIndicationEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentRequestEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentResponseEvent;
import com.rallavex.proximo.interfaces.h323.events.DisconnectLostContactEvent;
import com.rallavex.proximo.interfaces.h323.events.MasterSlaveStatusEvent;
import com.rallavex.proximo.interfaces.h323.events.RasMessageSentEvent;
import com.rallavex.proximo.interfaces.h323.events.RasRequestReceivedEvent;
import com.rallavex.proximo.interfaces.h323.events.RasResponseReceivedEvent;
import com.rallavex.proximo.interfaces.h323.events.RasTimeOutEvent;
import com.rallavex.proximo.interfaces.h323.events.ShowNoVideoPictureEvent;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;

import org.apache.log4j.Logger;

/**
 * Registers the stack callbacks and publishes the resulting events to the shared event queue.
 * The callbacks are invoked on stack threads, so each of them must return quickly.
 */
public class H323StackEventPublisher {
    final Logger log = Logger.getLogger(H323StackEventPublisher.class);
    /**
     * Every handler publishes with add, not put or offer, so if the shared queue is bounded and
     * full, add throws IllegalStateException on the stack thread instead of blocking it.
     */
    final BlockingQueue<H323Event> eventQueue;
    /**
     * Same map object as vars.rasi, which several handlers read directly, so both names always see
     * the same RAS transactions.
     */
    final Map<HRAS, H323RasImpl> rasi;
    @SuppressWarnings("unused")
    private final HAPP hApp;
    /**
     * Its native pointer, together with a message node id, is the key under which messages are
     * popped from ReceivedMessageCache and auditors are stored in SentMessageCache.
     */
    final HPVT hPvt;
    final RvCommands rvCommands;
    final StackSharedVariables vars;

    /**
     * Set from the requested event types; the received-call-message handler is registered
     * regardless and checks this flag after popping the cached message.
     */
    final boolean auditReceivedCallMessage;
    @SuppressWarnings("UnusedDeclaration")
    private final boolean auditReceivedRasResponse;
    /**
     * Gates publication of RasRequestReceivedEvent; the RAS request handler itself is always
     * registered.
     */
    final boolean auditReceivedRasRequest;

    /**
     * Shared map from stack call handle to call object; most handlers resolve their call here, and
     * a miss gives null.
     */
    final Map<HCALL, H323CallImpl> calls;

    /**
     * Static, so one lock is shared by every publisher instance; it serializes
     * parseOpenLogicalChannelAckRx with the content-video channel reopening in the channel state
     * handler.
     */
    private static Object commomLock = new Object();

    /**
     * Registers six handler groups in a fixed order: call, RAS, generic, control, channel and
     * protocol. Only some slots depend on eventTobePublished; the others are always registered.
     * The handler fields referenced here are initialized before the constructor body runs, as Java
     * runs field initializers first, so none of them is null when assigned. They are kept in
     * fields so they stay reachable as long as this publisher is, which JNA callbacks need in
     * order to stay callable.
     */
    public H323StackEventPublisher(StackSharedVariables sharedVars, Set<Class<? extends H323Event>> eventTobePublished) throws H323Exception {
        vars = sharedVars;

        rvCommands = sharedVars.rvCommands;
        hApp = sharedVars.hApp;
        hPvt = sharedVars.hPvt;
        eventQueue = sharedVars.eventQueue;
        calls = sharedVars.calls;

        rasi = sharedVars.rasi;

        int status;

        // add call handlers to stack
        CmCallEvent cme = new CmCallEvent();
        // The struct is cleared before filling, so any callback slot not assigned below is left
        // empty for the stack.
        cme.clear();
        // State-change and sent-message callbacks are registered only when their event type was
        // asked for; without them the stack never calls back for these.
        if (eventTobePublished.contains(CallStateChangeEvent.class)) {
            cme.cmEvCallStateChanged = cmEvCallStateChanged;
        }
        if (eventTobePublished.contains(CallMessageSentEvent.class)) {
            cme.cmEvCallSendMessage = cmEvCallSendMessage;
        }
        cme.cmEvCallFacility = cmEvCallFacility;

        // The received-message callback is registered even when CallMessageReceivedEvent is not
        // requested, because it also drives open-logical-channel, flow-control and capability-set
        // processing.
        auditReceivedCallMessage = eventTobePublished.contains(CallMessageReceivedEvent.class);
        cme.cmEvCallRecvMessage = this.cmEvCallRecvMessage;
        cme.cmEvCallFacility = cmEvCallFacility;
        cme.cmEvCallNotify = cmEvCallNotify;

        // The struct size is passed with the struct so the stack knows how many callback slots it
        // holds; the status is then checked, and the constructor declares H323Exception for a
        // failed registration.
        status = rvCommands.cmSetCallEventHandler(hApp, cme, cme.size()).value;
        RvStatus.processStatusPositiveIsWarning(status, "cmSetCallEventHandler");
        // set up RAS setting
        CmRasEvent re = new CmRasEvent();
        re.clear();
        // Request, reject and confirm handlers are always registered; only their publication is
        // gated by the audit flags, while message-send and timeout handlers are registered only on
        // request.
        auditReceivedRasRequest = eventTobePublished.contains(RasRequestReceivedEvent.class);
        re.cmEvRASRequest = cmEvRasRequest;
        auditReceivedRasResponse = eventTobePublished.contains(RasResponseReceivedEvent.class);
        re.cmEvRASReject = cmEvRasReject;
        re.cmEvRASConfirm = cmEvRasConfirm;
        if (eventTobePublished.contains(RasMessageSentEvent.class)) {
            re.cmEvRASMessageSend = cmEvRasMessageSend;
        }
        if (eventTobePublished.contains(RasTimeOutEvent.class)) {
            re.cmEvRASTimeout = cmEvRasTimeout;
        }
        status = rvCommands.cmRASSetEventHandler(hApp, re, re.size()).value;
        RvStatus.processStatusPositiveIsWarning(status, "cmRASSetEventHandler");

        // add generic handler to stack
        CmGenEvent ge = new CmGenEvent();
        ge.clear();
        // The new-call handler creates the call object, so without CallNewCallEvent in the set no
        // H323CallImpl is created here for incoming calls.
        if (eventTobePublished.contains(CallNewCallEvent.class)) {
            ge.cmEvNewCall = cmEvNewCall;
        }

        status = rvCommands.cmSetGenEventHandler(hApp, ge, ge.size()).value;
        RvStatus.processStatusPositiveIsWarning(status, "cmSetGenEventHandler");

        // add control session handler to stack
        CmControlEvent ce = new CmControlEvent();
        ce.clear();
        // All control-session callbacks are registered unconditionally, since they run capability
        // negotiation, master-slave status and content messaging.
        ce.cmEvCallCapabilitiesExt = cmEvCallCapabilitiesExt;
        ce.cmEvCallMasterSlaveStatus = cmEvCallMasterSlaveStatus;
        ce.cmEvCallControlStateChanged = cmEvCallControlStateChanged;
        ce.cmEvCallControlMessage = cmEvCallControlMessage;
        ce.cmEvCallTerminalNumberAssign = cmEvCallTerminalNumberAssign;
        ce.cmEvCallRoundTripDelay = cmEvCallRoundTripDelay;

        status = rvCommands.cmSetControlEventHandler(hApp, ce, ce.size()).value;
        RvStatus.processStatusPositiveIsWarning(status, "cmSetControlEventHandler");

        // add channel handler to stack
        CmChannelEvent ch = new CmChannelEvent();
        ch.clear();
        // All channel callbacks are registered unconditionally; the state-change handler keeps the
        // call's running channel map up to date.
        ch.cmEvChannelStateChanged = cmEvChannelStateChanged;
        ch.cmEvChannelMiscCommand = cmEvChannelMiscCommand;
        ch.cmEvChannelMasterSlaveConflict = cmEvChannelMasterSlaveConflict;
        ch.cmEvChannelNewRate = cmEvChannelNewRate;
        status = rvCommands.cmSetChannelEventHandler(hApp, ch, ch.size());
        RvStatus.processStatusPositiveIsWarning(status, "cmSetChannelEventHandler");

        //add protocol event handler to stack
        CmProtocolEvent cmProtocolEvent = new CmProtocolEvent();
        // Both protocol hooks hand every outgoing message node to CapabilityManager before it is
        // sent.
        cmProtocolEvent.hookSend = cmHookSend;
        cmProtocolEvent.hookSendTo = cmHookSendTo;
        status = rvCommands.cmSetProtocolEventHandler(hApp, cmProtocolEvent, cmProtocolEvent.size()).value;
        RvStatus.processStatusPositiveIsWarning(status, "cmSetProtocolEventHandler");
    }

    /**
     * Runs HookSendProcess on each sent message node and always returns 0, whatever the capability
     * manager did.
     */
    private CmHookSendT cmHookSend = new CmHookSendT() {
        @Override
        public int invoke(HPROTCONN hsConn, int sMsg, int expectedSegmentSize) {
            CapabilityManager.getInstance().HookSendProcess(sMsg);
            return 0;
        }
    };

    /**
     * Unlike the plain send hook, this one returns the capability manager's result to the stack as
     * the hook's answer.
     */
    private CmHookSendToT cmHookSendTo = new CmHookSendToT() {
        @Override
        public int invoke(HPROTCONN hsConn, int sMsg, int expectedSegmentSize, int hasSegmentSent) {
            return CapabilityManager.getInstance().HookSendToProcess(sMsg);
        }
    };


    /**
     * Reacts to H.245 transport state for a known call; no event is queued here, and an unknown
     * call is only logged.
     */
    private CmEvCallControlStateChangedT cmEvCallControlStateChanged = new CmEvCallControlStateChangedT() {
        @Override
        public int invoke(HAPPCALL haCall, HCALL hsCall, int cmCallControlState, int ownerExtractedParam) {
            Monitor mon = MonitorFactory.start("cmEvCallControlStateChanged.invoke");
            try {
                H323CallImpl call = calls.get(hsCall);
                if (null != call) {
                    // The raw stack value is mapped to the enum; states other than the two handled
                    // below are only logged.
                    H323Call.ControlSessionState ctrlSessionState = H323Call.ControlSessionState.fromRadApi(cmCallControlState);
                    log.info("ctrlSessionState+" + ctrlSessionState);
                    // On connect the call is marked H.245-connected first, then the capability set
                    // is sent before master-slave determination, so the local capabilities go out
                    // first.
                    if (ctrlSessionState == H323Call.ControlSessionState.TRANSPORT_CONNECTED) {
                        log.info("H.245 session connected for call " + call);
                        call.setH245Connected(true);

                        //send TCS
                        call.sendCapabilitySet();

                        //send MS
                        call.sendMasterSlave();
                    } else if (ctrlSessionState == H323Call.ControlSessionState.TRANSPORT_DISCONNECTED) {
                        log.info("H.245 session disconnected for call " + call);
                    }
                } else {
                    log.error("Control session state change event for unknown call: " + hsCall);
                }
                return 0;
            } finally {
                mon.stop();
            }
        }
    };


    /**
     * Builds a new call object from the shared variables and the stack handle and queues
     * CallNewCallEvent; the ptrCall_ out parameter is not written.
     */
    private CmEvNewCallT cmEvNewCall = new CmEvNewCallT() {
        @Override
        public int invoke(HAPP happ, HCALL hsCall, PointerByReference ptrCall_) {
            Monitor mon = MonitorFactory.start("cmEvNewCall.invoke");
            try {
                H323CallImpl call = new H323CallImpl(vars, hsCall);

                eventQueue.add(new CallNewCallEvent(call));
                return 0;
            } finally {
                mon.stop();
            }
        }
    };

    /**
     * Writes 1 into the out parameter for every facility message, whatever the call or message,
     * and publishes no event.
     */
    private CmEvCallFacilityT cmEvCallFacility = new CmEvCallFacilityT() {

        @Override
        public int invoke(HAPPCALL haCall, HCALL hsCall, int message, IntByReference o) {
            Monitor mon = MonitorFactory.start("cmEvCallFacility.invoke");
            try {
                o.setValue(1);
                return 0;
            } finally {
                mon.stop();
            }
        }
    };

    /**
     * Updates the call's state, acts on connect or disconnect, then queues one
     * CallStateChangeEvent for every state change of a known call.
     */
    private CmEvCallStateChangedT cmEvCallStateChanged = new CmEvCallStateChangedT() {
        @Override
        public int invoke(HAPPCALL haCall, HCALL hsCall, int rawState, int rawMode) {
            Monitor mon = MonitorFactory.start("cmEvCallStateChanged.invoke");
            try {
                H323CallImpl call = calls.get(hsCall);
                if (null != call) {
                    H323Call.CallState state = H323Call.CallState.fromRadApi(rawState);
                    H323Call.CallStateMode mode = H323Call.CallStateMode.fromRadApi(rawMode);
                    call.setCallState(state, mode);

                    // Stays null unless the call disconnected and the stack reported a
                    // release-complete reason.
                    H323Call.CmDropCallReason dropReason = null;

                    // once the call is connected, open the logical channels for media
                    if (state == H323Call.CallState.CONNECTED && mode == H323Call.CallStateMode.CONNECTED_CALL) {

                        // Only the pair CONNECTED with CONNECTED_CALL opens media; the channels
                        // come from the capabilities stored for sending, and a failure is printed
                        // while the event is still queued.
                        try {
                            call.OpenLogicalChannels(call.getCapsForSend(), true);
                        } catch (H323Exception h323Exception) {
                            h323Exception.printStackTrace();
                        }
                    } else if (state == H323Call.CallState.DISCONNECTED) {
                        // Marked as shutting down before the reason is read, so other code sees
                        // the flag by the time the event is consumed.
                        call.setActiveShuttingDownFlag(true);
                        try {
                            // Only the first element of the parameter array is used as the reason;
                            // an empty array leaves dropReason null.
                            Object[] dropReasonInInternalFormat = call.getParam(H323Call.CallParam.ParamReleaseCompleteReason);
                            if (dropReasonInInternalFormat.length > 0) {
                                dropReason = H323Call.CmDropCallReason.fromRadApi((Integer) dropReasonInInternalFormat[0]);
                            }
                        } catch (H323Exception h323Exception) {
                            log.error(h323Exception, h323Exception.fillInStackTrace());
                        }
                    }
                    eventQueue.add(new CallStateChangeEvent(call, state, mode, dropReason));
                } else {
                    log.error("Call state change event for unknown call: " + hsCall);
                }
                return 0;
            } finally {
                mon.stop();
            }
        }
    };

    /**
     * Lets the call reinterpret the raw notify value through parseNotify and queues the result
     * with the call.
     */
    private CmEvCallNotifyT cmEvCallNotify = new CmEvCallNotifyT() {
        @Override
        public int invoke(HAPPCALL haCall,
                          HCALL hsCall,
                          int notify) {
            H323CallImpl call = calls.get(hsCall);
            notify = call.parseNotify(notify);
            eventQueue.add(new CallNotifyEvent(call, notify));
            return 0;
        }
    };

    /**
     * Handles every received call-signalling or control message: it pops the audit copy, resolves
     * the call, names the message and dispatches a few message kinds to the call.
     */
    private CmEvCallRecvMessageT cmEvCallRecvMessage = new CmEvCallRecvMessageT() {
        @SuppressWarnings("UnusedAssignment")
        @Override
        public int invoke(HAPPCALL haCall, HCALL hsCall, int messageNodeId) {
            Monitor mon = MonitorFactory.start("cmEvCallRecvMessaged.invoke");

            try {
                // The pop happens before the audit flag is tested, so it runs for every received
                // message, not only audited ones.
                H323AuditMessage auditMessage = ReceivedMessageCache.popMessage(hPvt.getPointer(), messageNodeId);

                if (!auditReceivedCallMessage)
                    return 0;

                // When nothing was cached for this node id the handler returns before any parsing,
                // so the call-side dispatch below is skipped too.
                if (null == auditMessage) {
                    log.error("CmEvCallRecvMessageT:No message cached for messageNodeId: " + messageNodeId);
                    return 0;
                }

                // The address, binary and time values gathered below are not passed on; only the
                // message name drives the dispatch that follows.
                H323CallImpl call = calls.get(hsCall);
                if (null != call) {
                    String messageDesc;
                    messageDesc = null;
                    messageDesc = auditMessage.getMsgDesc();
                    MessageProtocol protocol = auditMessage.getProtocol();
                    byte[] binary = null;
                    InetSocketAddress remote_addr = null;
                    InetSocketAddress local_addr = null;
                    try {
                        remote_addr = new InetSocketAddress(auditMessage.getRemoteAddr(), auditMessage.getRemotePort());
                        local_addr = vars.config.runtimeCallSignalAddr;
                    } catch (Exception e) {
                        log.error("Fail to parse remote or local address of message");
                    }
                    binary = auditMessage.getEncodedMessage();

                    long receiveTime = System.currentTimeMillis();

                    String messageNameAllText = rvCommands.cmGetProtocolMessageName(vars.hApp, messageNodeId);
                    log.info("receive <---- " + messageNameAllText);

                    // The stack's message name must match an enum constant exactly; any other text
                    // logs a warning and leaves unknown, which matches no branch of the dispatch.
                    H323Message.MessageName messageName = H323Message.MessageName.unknown;
                    try {
                        messageName = H323Message.MessageName.valueOf(H323Message.MessageName.class, messageNameAllText);
                    } catch (IllegalArgumentException e) {
                        log.warn("Unable to parse message [" + messageNameAllText + "]");
                    }
                    H323Message message = new H323Message(messageNodeId, protocol, messageName);
                    try {
                        // Incoming openLogicalChannel and its ack update the call's channel data,
                        // flowControlIndication adjusts the rate, and terminalCapabilitySet queues
                        // ShowNoVideoPictureEvent; other messages cause no action.
                        if (message.getMessageName() == H323Message.MessageName.openLogicalChannel) {
                            call.parseOpenLogicalChannelRx(messageNodeId);
                        } else if (message.getMessageName() == H323Message.MessageName.openLogicalChannelAck) {
                            // Held so that processing an incoming ack cannot interleave with
                            // content-video channel reopening in the channel state handler.
                            synchronized (commomLock) {
                                call.parseOpenLogicalChannelAckRx(messageNodeId);
                            }
                        } else if (message.getMessageName() == H323Message.MessageName.flowControlIndication) {
                            call.parseFlowControlIndication(messageNodeId);
                        } else if (message.getMessageName() == H323Message.MessageName.terminalCapabilitySet) {
                            eventQueue.add(new ShowNoVideoPictureEvent(call));
                        }
                    } catch (Throwable t) {
                        // Any failure in the call-side parsing is logged and swallowed so the
                        // callback still returns 0 to the stack.
                        log.error("Error preserving call message", t);
                    }

                    synchronized (binary) {
                    }
                } else {
                    log.error("Call message received for unknown call: " + hsCall);
                }
                return 0;
            } finally {
                mon.stop();
            }
        }
    };

    /**
     * Runs when the stack is about to send a call message; the real work is deferred to an auditor
     * stored under the message node id and invoked later with the audited message.
     */
    private CmEvCallSendMessageT cmEvCallSendMessage = new CmEvCallSendMessageT() {
        @Override
        public int invoke(HAPPCALL haCall, HCALL hsCall, int messageNodeId) {
            Monitor mon = MonitorFactory.start("cmEvCallSendMessage.invoke");
            try {
                // Looked up once, now; the auditor captures this value, so a call added to the map
                // afterwards is not seen when auditing.
                final H323CallImpl call = calls.get(hsCall);

                // the auditor is registered even if the call is not known yet; the call is checked when the message is audited
                SentMessageAuditor auditor = new SentMessageAuditor() {
                    @Override
                    public void auditSentMessage(final H323AuditMessage auditMessage) {
                        // The captured call is checked here rather than at registration, so an
                        // unknown call is logged only when the message is actually audited.
                        if (null != call) {
                            String messageName = auditMessage.getMsgDesc();
                            MessageProtocol protocol = auditMessage.getProtocol();
                            InetSocketAddress remote_addr = null;
                            InetSocketAddress local_addr = null;
                            try {
                                remote_addr = new InetSocketAddress(auditMessage.getRemoteAddr(), auditMessage.getRemotePort());
                                local_addr = vars.config.runtimeCallSignalAddr;
                            } catch (Exception e) {
                                log.error("Fail to parse remote or local address of message");
                            }
                            final byte[] encodedMessage = auditMessage.getEncodedMessage();
                            long sentTimeInMs = System.currentTimeMillis();

                            // The name is fetched from the stack with the node id captured from
                            // the outer callback, so it relies on that node still being valid at
                            // audit time.
                            String messageNameAllText = rvCommands.cmGetProtocolMessageName(vars.hApp, messageNodeId);
                            log.info("send ----> " + messageNameAllText);
                            H323Message message;
                            H323Message.MessageName messageName1 = null;
                            try {
                                // An unmatched name falls back to unknown, which neither
                                // open-logical-channel branch matches.
                                messageName1 = H323Message.MessageName.valueOf(H323Message.MessageName.class, messageNameAllText);
                            } catch (IllegalArgumentException e) {
                                log.warn("Unable to parse message [" + messageNameAllText + "]");
                                messageName1 = H323Message.MessageName.unknown;
                            }
                            message = new H323Message(messageNodeId, protocol, messageName1);

                            try {
                                // try to handle those special messages first
                                if (null != message) {
                                    // Only outgoing openLogicalChannel and its ack are recorded on
                                    // the call; other sent messages are just logged.
                                    if (message.getMessageName() == H323Message.MessageName.openLogicalChannel) {
                                        call.parseOpenLogicalChannelTx(messageNodeId);
                                    } else if (message.getMessageName() == H323Message.MessageName.openLogicalChannelAck) {
                                        call.parseOpenLogicalChannelAckTx(messageNodeId);
                                    }
                                }
                            } catch (Throwable t) {
                                log.error("Error preserving call message to send", t);
                            }
                        } else {
                            log.error("Call message sent for unknown call: " + hsCall);
                        }
                    }
                };
                // Keyed by the PVT pointer and node id, matching the key used for received
                // messages, so the cache can find this auditor when the message is sent.
                SentMessageCache.putAuditor(hPvt.getPointer(), messageNodeId, auditor);
                return 0;
            } finally {
                mon.stop();
            }
        }
    };

    /**
     * Converts the remote capability set from native memory and then negotiates: the first set
     * stores caps and assigns channels, an identical repeat is ignored, a different one
     * renegotiates and closes affected channels.
     */
    private CmEvCallCapabilitiesExtT cmEvCallCapabilitiesExt = new CmEvCallCapabilitiesExtT() {
        @Override
        public int invoke(HAPPCALL happcall, HCALL hcall, PointerByReference capabilities) {
            Monitor mon = MonitorFactory.start("cmEvCallCapabilities.invoke");
            try {
                // Result shape: one map per priority entry, each map from group index to the list
                // of capability structs in that group.
                List<Map<Integer, List<CmCapStruct>>> capsSetHandle = new ArrayList<Map<Integer, List<CmCapStruct>>>();

                // Each level is read with getPointerArray(0), which in JNA reads pointers up to
                // the first null, so every native list is expected to be null-terminated.
                Pointer pVal = capabilities.getPointer();
                Pointer[] ptrPriList = pVal.getPointerArray(0);
                Pointer pPriHand = null;
                int iPriTypeLoop = 0, iGroupLoop = 0, iCapStructLoop = 0;
                for (iPriTypeLoop = 0; iPriTypeLoop < ptrPriList.length; iPriTypeLoop++) {
                    Map<Integer, List<CmCapStruct>> mapPriTypes = new HashMap<Integer, List<CmCapStruct>>();
                    pPriHand = ptrPriList[iPriTypeLoop];
                    Pointer[] ptrGroupList = pPriHand.getPointerArray(0);
                    for (iGroupLoop = 0; iGroupLoop < ptrGroupList.length; iGroupLoop++) {
                        Pointer pGroupHand = null;
                        List<CmCapStruct> listCapStructs = new ArrayList<CmCapStruct>();
                        pGroupHand = ptrGroupList[iGroupLoop];
                        Pointer[] ptrCapList = pGroupHand.getPointerArray(0);
                        for (iCapStructLoop = 0; iCapStructLoop < ptrCapList.length; iCapStructLoop++) {
                            Pointer pCapStruct = null;
                            // Each struct is copied byte for byte into Java-owned memory and then
                            // read into fields, so the parsed caps do not depend on native memory
                            // after the callback returns.
                            CmCapStruct cmCapStruct = new CmCapStruct();
                            pCapStruct = ptrCapList[iCapStructLoop];
                            byte[] byteCapStruct = pCapStruct.getByteArray(0, cmCapStruct.size());
                            cmCapStruct.getPointer().write(0, byteCapStruct, 0, byteCapStruct.length);
                            cmCapStruct.read();
                            listCapStructs.add(cmCapStruct);
                        }
                        // Groups are keyed by their position in the native list, starting at 0.
                        mapPriTypes.put(iGroupLoop, listCapStructs);
                    }
                    capsSetHandle.add(mapPriTypes);
                }

                H323CallImpl call = calls.get(hcall);
                CapsSet cs = null;
                List<Capability> CapsListNeedChange = null;
                List<Capability> matchCapsList = null;
                if (capsSetHandle != null) {
                    // The call rate is pushed into the singleton capability manager before
                    // parsing, since parsing and negotiation read it from there.
                    log.info("set call rate into capability manager:" + call.getCallRate());
                    CapabilityManager cm = CapabilityManager.getInstance();
                    cm.setCallRate(call.getCallRate());
                    cs = cm.CapsSetParser(capsSetHandle, call.getCall());
                    // An identical repeat of the stored remote set returns early, and no
                    // CallCapabilitiesEvent is queued for it.
                    if (null != call.getCapsSetRemote() && true == cm.CompareCaps(cs, call.getCapsSetRemote())) {
                        log.info("receive a same TCS from remote, ignore it");
                        return 0;
                    } else if (null != call.getCapsSetRemote()) {
                        log.info("receive a different TCS, begin to negotiation again");
                        // the 2 remote caps are different, we should use the new capability set
                        call.setCapsSetRemote(cs);
                        // The new remote caps are merged first, and the merged result is what rate
                        // negotiation and capability negotiation work on.
                        CapsSet dst = cm.mergeCapability(cs);
                        //call rate negotiation
                        int rate = callRateNegotiation(call, dst);
                        //calculate the final alternative caps list
                        CapsListNeedChange = cm.CapsSetNegotiation(dst, rate);
                        // Bit rates in the negotiated list are adjusted in place; the rate kept
                        // for the call is the one from callRateNegotiation.
                        CheckCapsRate(call, rate, CapsListNeedChange);
                        call.setCallRate(rate);

                        List<Capability> extraCapsList = new ArrayList<Capability>();
                        // Splits the current send list against the new result; both the extra caps
                        // and the matched caps have their channels closed, and the matched list
                        // becomes the new send list.
                        matchCapsList = cm.CompareCapsList(call.getCapsForSend(), CapsListNeedChange, extraCapsList);
                        if (!extraCapsList.isEmpty()) {
                            call.CloseLogicalChannels(extraCapsList);
                        }

                        if (!matchCapsList.isEmpty()) {
                            call.CloseLogicalChannels(matchCapsList);
                        }
                        call.UpdateCapsListForSend(matchCapsList);
                        log.info("capabilities changed number is;" + matchCapsList.size());
                    } else {
                        // the 1st time receive TCS from remote endpoint
                        call.setCapsSetRemote(cs);
                        // First capability set from the remote side: it is stored, merged and
                        // negotiated, and the adjusted rate from CheckCapsRate becomes the call
                        // rate.
                        CapsSet dst = cm.mergeCapability(cs);
                        //call rate negotiation
                        int rate = callRateNegotiation(call, dst);
                        //calculate the final alternative caps list
                        CapsListNeedChange = cm.CapsSetNegotiation(dst, rate);
                        // Here the adjusted rate is kept, which matters when the maximum call rate
                        // is 10240 and the rate is recomputed from the audio and video caps.
                        rate = CheckCapsRate(call, rate, CapsListNeedChange);
                        call.setCallRate(rate);
                        //store the final caps for sending to remote endpoint
                        call.storeCapsForSend(CapsListNeedChange);
                        log.info("CapsListForSend size:" + CapsListNeedChange.size());
                        //allocate the entire channel openlogicalChannel for media
                        call.AssignMediaChannels(CapsListNeedChange);
                        // resend TCS when only audio is left at a low negotiated rate
                        if (CapsListNeedChange.size() == 1 &&
                                H323TypeConverter.getDiversionForSend(CapsListNeedChange.get(0)) == H323Capability.H323CapDiversion.transmitAudioCapability &&
                                call.getMaxCallRate() > 64 && rate <= 64) {
                            // When negotiation left a single audio transmit capability and a rate
                            // of 64 or less on a call whose maximum rate is above 64, the
                            // capability set is sent again.
                            call.sendCapabilitySet();
                        }
                    }
                } else {
                    log.info("receive a empty terminalCapabilitiesSet request");
                }

                // Queued for the first set and for a changed set; matchCapsList is still null on
                // the first set, and call rate logging assumes a known call.
                CallCapabilitiesEvent cap = new CallCapabilitiesEvent(call, cs, CapsListNeedChange, matchCapsList);
                eventQueue.add(cap);
                return 0;
            } finally {
                mon.stop();
            }
        }

        // Adjusts bit rates in place and may recompute the rate. Unless the remote product ID
        // contains one of three listed substrings, each video and multiplexed cap loses the audio
        // rate seen so far. For example, audio MaxBitRate 64 followed by video Max 768 and Min 128
        // gives video 704 and 64.
        private int CheckCapsRate(H323CallImpl call, int rate, List<Capability> CapsListNeedChange) {
            try {
                boolean Rate2KRmx4000 = true;
                H323SourceInfo destEndpoint = call.getDestinationInfo(call.getCallingParty());
                // The remote endpoint is looked up using the calling-party flag, and the product
                // ID is compared lower-cased by substring.
                if(destEndpoint != null && destEndpoint.productID!=null && (
                        destEndpoint.productID.toLowerCase().contains("rmx 2000") ||
                                destEndpoint.productID.toLowerCase().contains("rmx 4000") ||
                                destEndpoint.productID.toLowerCase().contains("mgc"))) {
                    Rate2KRmx4000 = false;
                }
                int audioMaxRate = 0;
                if(Rate2KRmx4000) {
                    // Order matters: a video or multiplexed cap listed before the audio cap is
                    // reduced by 0, because audioMaxRate is still 0 then.
                    for(Capability capability : CapsListNeedChange) {
                        if(H323TypeConverter.getDiversionForSend(capability) == H323Capability.H323CapDiversion.transmitAudioCapability) {
                            audioMaxRate = capability.MaxBitRate;
                        } else if(H323TypeConverter.getDiversionForSend(capability) == H323Capability.H323CapDiversion.transmitVideoCapability){
                            capability.MaxBitRate -= audioMaxRate;
                            capability.MinBitRate -= audioMaxRate;
                        } else if(H323TypeConverter.getDiversionForSend(capability) == H323Capability.H323CapDiversion.transmitMultiplexedStreamCapability) {
                            capability.MaxBitRate -= audioMaxRate;
                            capability.MinBitRate -= audioMaxRate;
                        }
                    }
                }

                // Applies only when the maximum call rate is 10240 and the rate is above 384: the
                // rate becomes the audio plus video MaxBitRate, such as 64 plus 704 giving 768.
                if (call.getMaxCallRate() == 10240 && rate > 384) {
                    audioMaxRate = 0;
                    int videoMaxRate = 0;
                    for(Capability capability : CapsListNeedChange) {
                        if(H323TypeConverter.getDiversionForSend(capability) == H323Capability.H323CapDiversion.transmitAudioCapability) {
                            audioMaxRate = capability.MaxBitRate;
                        } else if(H323TypeConverter.getDiversionForSend(capability) == H323Capability.H323CapDiversion.transmitVideoCapability) {
                            videoMaxRate = capability.MaxBitRate;
                        }
                    }
                    // If no audio or video cap is in the list, its share counts as 0, so the sum
                    // can be smaller than the incoming rate.
                    rate = audioMaxRate + videoMaxRate;

                    destEndpoint = call.getDestinationInfo(true);
                    if (null != destEndpoint && null != destEndpoint.productID &&
                            (destEndpoint.productID.toLowerCase().contains("rmx 2000") ||
                                    destEndpoint.productID.toLowerCase().contains("rmx 4000") ||
                                    destEndpoint.productID.toLowerCase().contains("mgc"))){
                        // Rounds up to the next multiple of 64 when not already one: 460 gives
                        // (524/64)*64 = 8*64 = 512.
                        if(rate % 64 != 0) rate = (((rate+64)/64)*64);
                    }
                }
            } catch (H323Exception e) {
                e.printStackTrace();
            }
            return rate;
        }
    };

    /**
     * Picks the rate for the call. The calling side starts from the smaller of call rate and
     * outbound rate and caps it at the highest people-video MaxBitRate; the called side takes the
     * smallest of maximum, incoming and inbound rates.
     */
    private int callRateNegotiation(H323CallImpl call, CapsSet dst) {
        //call rate negotiation
        int rate = 0;
        if(call.getCallingParty()) {
            // Example for the calling side: call rate 1024 and outbound 768 give 768; a highest
            // video MaxBitRate of 512 then lowers it to 512.
            rate = Math.min(call.getCallRate(),call.getOutboundCallRate());
            // With no people-video caps the result is 64 at once, and the product-ID adjustment
            // below is skipped.
            if(dst.peopleVideoList.isEmpty()) return 64;
            int maxVideoRate = 0;
            for(Capability capability : dst.peopleVideoList) {
                if(capability.MaxBitRate > maxVideoRate) {
                    maxVideoRate = capability.MaxBitRate;
                }
            }
            // A highest video rate of 0 leaves the rate unchanged rather than forcing it to 0.
            if(maxVideoRate != 0 && rate > maxVideoRate) {
                rate = maxVideoRate;
            }
            try {
                H323SourceInfo destEndpoint = call.getDestinationInfo(true);
                if (null != destEndpoint && null != destEndpoint.productID &&
                        (destEndpoint.productID.toLowerCase().contains("rmx 2000") || destEndpoint.productID.toLowerCase().contains("rmx 4000")
                                || destEndpoint.productID.toLowerCase().contains("mgc"))){
                    // For a remote product ID with one of the listed substrings, a rate of 320 or
                    // more gets the highest audio MaxBitRate added: 512 plus 48 gives 560.
                    if(rate >= 320 ) {
                        int audiorate = 0;
                        for(AudioCapability audioCapability : dst.audioList) {
                            if(audioCapability.MaxBitRate > audiorate) audiorate = audioCapability.MaxBitRate;
                        }
                        rate += audiorate;
                    }
                    // Then rounded up to a multiple of 64: 560 gives (624/64)*64 = 9*64 = 576,
                    // while 576 would stay as is.
                    if(rate % 64 != 0) rate = (((rate+64)/64)*64);
                }
            } catch (H323Exception e) {
                log.error(e, e.fillInStackTrace());
            }
        }else{
            // Example for the called side: maximum 2048, incoming 1024 and inbound 768 give 768.
            rate = Math.min(call.getMaxCallRate(),call.getIncomingCallRate());
            if (rate > call.getInboundCallRate()) {
                rate = call.getInboundCallRate();
            }
        }
        return rate;
    }

    /**
     * Registered but does nothing beyond timing; the stack always gets 0 back.
     */
    private CmEvChannelMasterSlaveConflictT cmEvChannelMasterSlaveConflict = new CmEvChannelMasterSlaveConflictT() {
        @Override
        public int invoke(HAPPCHAN haChan, HCHAN hsChan, int errorCode, Pointer reason, int hCtrlChan, int hCall) {
            Monitor mon = MonitorFactory.start("cmEvChannelMasterSlaveConflict.invoke");
            try {
                return 0;
            } finally {
                mon.stop();
            }
        }
    };



    /**
     * Records master-slave status on the call and queues MasterSlaveStatusEvent. Status 2 means
     * master and 1 means slave; any other value is logged and treated as slave. The master-slave
     * flag is set in every case.
     */
    private CmEvCallMasterSlaveStatusT cmEvCallMasterSlaveStatus = new CmEvCallMasterSlaveStatusT() {
        @Override
        public int invoke(HAPPCALL haCall, HCALL hsCall, int status) {
            Monitor mon = MonitorFactory.start("cmEvCallMasterSlaveStatus.invoke");
            try {
                H323CallImpl call = calls.get(hsCall);
                call.setMasterSlaveFlag(true);
                boolean isMaster = false;
                if (status == 1) isMaster = false;
                else if (status == 2) isMaster = true;
                else log.info("receive wrong master slave status!!!");

                call.setMaster(isMaster);
                eventQueue.add(new MasterSlaveStatusEvent(call, isMaster));
                return 0;
            } finally {
                mon.stop();
            }
        }
    };

    /**
     * Only a negative status is acted on: it queues DisconnectLostContactEvent for the call; zero
     * or positive values are ignored.
     */
    private CmEvCallRoundTripDelayT cmEvCallRoundTripDelay = new CmEvCallRoundTripDelayT() {
        @Override
        public int invoke(HAPPCALL happcall, HCALL hcall, int status) {
            H323CallImpl call = calls.get(hcall);
            long timeDelay = (long) status;
            if (timeDelay < 0) {
                log.info("round trip is delayed");
                eventQueue.add(new DisconnectLostContactEvent(call));
            }
            return 0;
        }
    };

    /**
     * Answers a rate change on a channel with a flow control indication and updates the stored
     * rate. The stack rate is ten times the unit used for call and channel rates: 5120 becomes
     * 512, and the indication is sent with bitrate*10.
     */
    private CmEvChannelNewRateT cmEvChannelNewRate = new CmEvChannelNewRateT() {
        @Override
        public int invoke(HAPPCHAN haChan, HCHAN hsChan, int rate) {
            Monitor mon = MonitorFactory.start("cmEvChannelNewRate.invoke");
            try {
                log.info("receive new rate request:"+rate/10);
                PointerByReference ptr = new PointerByReference();
                // Only the call handle is requested, since the channel carries no direct link to
                // the call object.
                rvCommands.cmChannelGetCallHandles(hsChan, ptr, null);
                HCALL hCall = new HCALL(ptr.getValue());
                H323CallImpl call = calls.get(hCall);
                MediaChannel mediaChannel = call.getMediaChannelFromMap(hsChan);

                if(mediaChannel != null) {
                    int bitrate = 0;
                    if(mediaChannel.h323CapDiversion == H323Capability.H323CapDiversion.transmitVideoCapability) {//people sending video rate
                        int contentRate = 0, audioRate = 0;
                        // The video rate is bounded by what is left of the call rate after the
                        // audio channel and, while content is being sent, the content channel.
                        audioRate = call.getMediaChannelFromMap(call.getChannelByPortId(H323Capability.H323CapDiversion.transmitAudioCapability)).maxBitRate;
                        if(call.getContentStatus() == H323Call.ContentStatus.isSending) {
                            contentRate = call.getMediaChannelFromMap(call.getChannelByPortId(H323Capability.H323CapDiversion.transmitMultiplexedStreamCapability)).maxBitRate;
                        }
                        // Example: call rate 1024, audio 64, content 256 and request 8000 give
                        // min(704, 800) = 704.
                        bitrate = Math.min(call.getCallRate()-audioRate-contentRate, rate/10);
                    } else if(mediaChannel.h323CapDiversion == H323Capability.H323CapDiversion.transmitMultiplexedStreamCapability) {//content sending video rate
                        // Content is bounded by the capability manager's content rate for this
                        // call rate.
                        bitrate = Math.min(CapabilityManager.getInstance().getContentRate(call.getCallRate()), rate/10);
                    }

                    // The flow control indication is sent every time a media channel is found; for
                    // channel kinds other than the two above bitrate stays 0.
                    call.sendFlowControlIndication(hsChan, bitrate*10);
                    // The event is queued and the stored maxBitRate changed only when the new
                    // value differs.
                    if(mediaChannel.maxBitRate != bitrate) {
                        log.info("update"+mediaChannel.h323CapDiversion+" video rate into:" + bitrate);
                        mediaChannel.maxBitRate = bitrate;
                        eventQueue.add(new ChannelNewRateEvent(hsChan, bitrate));
                    }
                }
                return 0;
            } finally {
                mon.stop();
            }
        }
    };

    /**
     * Maps the raw command to the enum and queues it with both channel handles.
     */
    private CmEvChannelMiscCommandT cmEvChannelMiscCommand = new CmEvChannelMiscCommandT() {
        @Override
        public int invoke(HAPPCHAN haChan, HCHAN hsChan, int rawCmCommand) {
            Monitor mon = MonitorFactory.start("cmEvChannelStateChanged.invoke");
            try {
                H323Call.CmMiscCommand miscCommand = H323Call.CmMiscCommand.fromRadApi(rawCmCommand);
                eventQueue.add(new ChannelMiscCommandEvent(haChan, hsChan, miscCommand));
                return 0;
            } finally {
                mon.stop();
            }
        }
    };

    /**
     * Declared synchronized on the handler object, so channel state changes passed to this
     * publisher are processed one at a time. On connect it marks the channel opened and may reopen
     * a waiting FECC or content channel; on disconnect it marks the channel closed.
     */
    private CmEvChannelStateChangedT cmEvChannelStateChanged = new CmEvChannelStateChangedT() {
        @Override
        public synchronized int invoke(HAPPCHAN haChan, HCHAN hsChan, int rawState, int rawMode) {
            Monitor mon = MonitorFactory.start("cmEvChannelStateChanged.invoke");
            try {
                H323Call.ChannelState state = H323Call.ChannelState.fromRadApi(rawState);
                H323Call.ChannelStateMode mode = H323Call.ChannelStateMode.fromRadApi(rawMode);
                PointerByReference ptr = new PointerByReference();
                // The call is found through the channel's call handle, as in the new-rate handler.
                rvCommands.cmChannelGetCallHandles(hsChan, ptr, null);
                HCALL hCall = new HCALL(ptr.getValue());
                H323CallImpl call = calls.get(hCall);
                // Later checks read the media channel's kind from the call's map, so the channel
                // must already have an entry there.
                if (state == H323Call.ChannelState.CONNECTED) {
                    call.SetChannelRunningStatus(hsChan, H323Call.ChannelRunningStatus.ChannelOpened);
                    MediaChannel mediaChannel = call.getMediaChannelFromMap(hsChan);
                    // A connected video transmit channel to a remote whose product ID has one
                    // listed substring reopens a waiting FECC channel using the first FECC cap in
                    // the send list.
                    if (mediaChannel.h323CapDiversion == H323Capability.H323CapDiversion.transmitVideoCapability) {
                        H323SourceInfo destEndpoint = call.getDestinationInfo(call.getCallingParty());
                        //for rss server
                        if (null != destEndpoint && null != destEndpoint.productID &&
                                destEndpoint.productID.toLowerCase().contains("rss") && call.isWaitFeccFlag()) {
                            for (Capability caps : call.getCapsForSend()) {
                                if (caps.mediaType == CapsDefinitions.PayloadType.kDataPayloadFECC) {
                                    log.info("start to resend FECC channel");
                                    call.setWaitFeccFlag(false);
                                    call.OpenLogicalChannel(caps);
                                    break;
                                }
                            }
                        }
                    }
                    // Content video is reopened from the first send cap whose roleLabel is 1, only
                    // when the call is not master and is waiting for content video; which channel
                    // kind triggers it depends on whether the product ID contains one of two
                    // listed substrings.
                    if(mediaChannel.h323CapDiversion == H323Capability.H323CapDiversion.transmitVideoCapability ||
                            mediaChannel.h323CapDiversion == H323Capability.H323CapDiversion.receiveMultiplexedStreamCapability) {
                        H323SourceInfo destEndpoint = call.getDestinationInfo(call.getCallingParty());
                        //for content received
                        if (null != destEndpoint && null != destEndpoint.productID &&
                                (!destEndpoint.productID.toLowerCase().contains("sony") &&
                                        !destEndpoint.productID.toLowerCase().contains("aethra")) && !call.getMaster() && call.isWaitContentVideoFlag()) {
                            // The wait flag is cleared and the channel opened under the shared
                            // lock, so this cannot interleave with ack parsing in the
                            // received-message handler.
                            for (Capability caps : call.getCapsForSend()) {
                                if (caps.roleLabel == 1) {
                                    log.info("start to resend content video channel");
                                    synchronized (commomLock) {
                                        call.setWaitContentVideoFlag(false);
                                        call.OpenLogicalChannel(caps);
                                    }
                                    break;
                                }
                            }
                        }
                    } else if(mediaChannel.h323CapDiversion == H323Capability.H323CapDiversion.receiveVideoCapability) {
                        // The reverse product-ID test of the branch above: only remotes that match
                        // one of the two substrings reopen content here, on a receive video
                        // channel.
                        H323SourceInfo destEndpoint = call.getDestinationInfo(call.getCallingParty());
                        //for content received
                        if (null != destEndpoint && null != destEndpoint.productID &&
                                (destEndpoint.productID.toLowerCase().contains("sony") ||
                                        destEndpoint.productID.toLowerCase().contains("aethra")) && !call.getMaster() && call.isWaitContentVideoFlag()) {
                            for (Capability caps : call.getCapsForSend()) {
                                if (caps.roleLabel == 1) {
                                    log.info("start to resend content video channel");
                                    synchronized (commomLock) {
                                        call.setWaitContentVideoFlag(false);
                                        call.OpenLogicalChannel(caps);
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // Which receive channel triggers the FECC reopen depends on content support:
                    // the multiplexed receive channel when content is supported, the plain video
                    // receive channel when it is not.
                    if ((call.getContentStatus() != H323Call.ContentStatus.UnSupported && mediaChannel.h323CapDiversion == H323Capability.H323CapDiversion.receiveMultiplexedStreamCapability) ||
                            (call.getContentStatus() == H323Call.ContentStatus.UnSupported && mediaChannel.h323CapDiversion == H323Capability.H323CapDiversion.receiveVideoCapability)) {
                        H323SourceInfo destEndpoint = call.getDestinationInfo(call.getCallingParty());
                        //for rmx2000/4000 and mgc
                        if (null != destEndpoint && null != destEndpoint.productID &&
                                (destEndpoint.productID.toLowerCase().contains("rmx 2000") ||
                                        destEndpoint.productID.toLowerCase().contains("rmx 4000") ||
                                        destEndpoint.productID.toLowerCase().contains("mgc")) && call.isWaitFeccFlag()) {
                            for (Capability caps : call.getCapsForSend()) {
                                if (caps.mediaType == CapsDefinitions.PayloadType.kDataPayloadFECC) {
                                    log.info("start to resend FECC channel");
                                    call.setWaitFeccFlag(false);
                                    call.OpenLogicalChannel(caps);
                                    break;
                                }
                            }
                        }
                    } else if (mediaChannel.h323CapDiversion == H323Capability.H323CapDiversion.receiveDataApplicationCapability
                            && !call.getMaster() && call.isWaitFeccFlag()) {
                        // For a data application receive channel, FECC is reopened only when the
                        // call is not master and still waits for FECC.
                        for (Capability caps : call.getCapsForSend()) {
                            if (caps.mediaType == CapsDefinitions.PayloadType.kDataPayloadFECC) {
                                log.info("start to resend FECC channel");
                                // Here the channel is opened before the wait flag is cleared, so
                                // if opening throws the flag stays set; in the branches above the
                                // flag is cleared first.
                                call.OpenLogicalChannel(caps);
                                call.setWaitFeccFlag(false);
                                break;
                            }
                        }
                    }
                } else if (state == H323Call.ChannelState.DISCONNECTED) {
                    // A disconnect only updates the running channel map; no channel is reopened.
                    call.updateRunningChannelMap(hsChan, H323Call.ChannelRunningStatus.ChannelClosed);
                }
                // Queued for every state, but only when nothing above threw H323Exception; on an
                // exception it is logged, no event is queued, and 0 is still returned.
                eventQueue.add(new ChannelStateChangeEvent(hsChan, state, mode));
            } catch (H323Exception e) {
                log.error(e, e.fillInStackTrace());
            } finally {
                mon.stop();
            }
            return 0;
        }
    };


    /**
     * Dispatches content messages by the subMessageIdentifier read from the control message,
     * following the kinds named in the inline comments; a failed read or any other value does
     * nothing.
     */
    private CmEvCallControlMessageT cmEvCallControlMessage = new CmEvCallControlMessageT() {
        @Override
        public int invoke(HAPPCALL happcall, HCALL hcall, HAPPCHAN happchan, HCHAN hchan, int hsControlMessage, int ownerExtractedParam) {
            IntByReference value = new IntByReference();
            H323CallImpl call = calls.get(hcall);
            // A negative status means the field was not read, and the whole message is then
            // ignored.
            int status = rvCommands.pvtGetByPath(hPvt, hsControlMessage, "subMessageIdentifier",
                    null, value, null);
            if (status >= 0) {
                if (value.getValue() == 3) {//cmSubmsgRequestMode
                    // While the call is still waiting for a response, a new request is rejected
                    // through processGenericRequest with false, and no event is queued.
                    if (call.getContentProcessingFlag()) {
                        log.info("we are waiting for generic respones, reject it!");
                        call.processGenericRequest(hsControlMessage, false);
                    } else {
                        // The content status is read before the request is accepted, so the event
                        // carries the status as it was when the request arrived.
                        H323Call.ContentStatus contentStatus = call.getContentStatus();
                        call.processGenericRequest(hsControlMessage, true);
                        eventQueue.add(new ContentRequestEvent(call, contentStatus));
                    }
                } else if (value.getValue() == 4) {//cmSubmsgResponseMode
                    // The event carries whether processGenericResponse found the response
                    // accepted.
                    boolean accept = call.processGenericResponse(hsControlMessage);
                    eventQueue.add(new ContentResponseEvent(call, accept));
                } else if (value.getValue() == 5) {//cmSubmsgCommandMode
                    call.processGenericCommand(hsControlMessage);
                    eventQueue.add(new ContentCommandEvent(call));
                } else if (value.getValue() == 6) {//cmSubmsgIndictionMode
                    eventQueue.add(new ContentIndicationEvent(call));
                }
            }
            return 0;
        }
    };

    /**
     * Queues the assigned MCU and terminal numbers with the call, whatever call the lookup
     * returns.
     */
    private CmEvCallTerminalNumberT cmEvCallTerminalNumberAssign = new CmEvCallTerminalNumberT() {
        @Override
        public int invoke(HAPPCALL happcall, HCALL hcall, int mcuNumber, int terminalNumber) {
            H323CallImpl call = calls.get(hcall);
            eventQueue.add(new CallTerminalNumberEvent(call, mcuNumber, terminalNumber));
            return 0;
        }
    };

    /**
     * Publishes an incoming RAS request when auditing is on, with a fresh H323RasImpl built from
     * the stack handle and transaction type rather than one from the RAS map.
     */
    private CmEvRasRequestT cmEvRasRequest = new CmEvRasRequestT() {
        @SuppressWarnings("UnusedAssignment")
        @Override
        public int invoke(HRAS hsRas, HCALL hsCall, PointerByReference ppRasMessageBuffer, int eRasTransType, Pointer hsRasTrans, HAPPCALL haRasTrans) {
            Monitor mon = MonitorFactory.start("cmEvRasRequest.invoke");
            try {
                // The request's node id is the child of the request node, and that is the key its
                // audit copy was cached under.
                int requestNodeId = rvCommands.pvtChild(hPvt, rvCommands.cmiRASGetRequest(hsRas));
                H323AuditMessage auditMessage = ReceivedMessageCache.popMessage(hPvt.getPointer(), requestNodeId);

                // As for call messages, the cache entry is popped before the audit flag is tested.
                if (!auditReceivedRasRequest)
                    return 0;

                if (null == auditMessage) {
                    log.error("cmEvRasRequest:No message cached for messageNodeId: " + requestNodeId);
                    return 0;
                }

                H323RasImpl rasImpl = new H323RasImpl(vars, hsRas, H323Ras.RasTransaction.fromRadApi(eRasTransType));
                H323CallImpl call = null;
                // A RAS request may come without a call; the call stays null then.
                if (null != hsCall) {
                    call = calls.get(hsCall);
                }
                String messageName = null;
                messageName = auditMessage.getMsgDesc();
                MessageProtocol protocol = auditMessage.getProtocol();
                byte[] binary = null;
                InetSocketAddress remote_addr = null;
                InetSocketAddress local_addr = null;
                try {
                    remote_addr = new InetSocketAddress(auditMessage.getRemoteAddr(), auditMessage.getRemotePort());
                    // RAS events use the runtime RAS address as the local address, not the call
                    // signalling address.
                    local_addr = vars.config.runtimeRasAddr;
                } catch (Exception e) {
                    log.error("Fail to parse remote or local address of message");
                }
                binary = auditMessage.getEncodedMessage();
                long receiveTime = System.currentTimeMillis();

                eventQueue.add(new RasRequestReceivedEvent(rasImpl, call, messageName, protocol, remote_addr, local_addr, binary, receiveTime));
                return 0;
            } finally {
                mon.stop();
            }
        }
    };

    /**
     * Sets the transaction to CONFIRMED, then publishes the response message through
     * rasRecvResponse; a transaction missing from the map is logged and skipped.
     */
    private CmEvRASConfirmT cmEvRasConfirm = new CmEvRASConfirmT() {
        @Override
        public int invoke(HAPPRAS haRequest, HRAS hsRequest) {
            Monitor mon = MonitorFactory.start("cmEvRasConfirm.invoke");
            try {
                H323RasImpl rasImpl = vars.rasi.get(hsRequest);
                if (rasImpl == null) {
                    log.error("The RAS transaction has already been closed.");
                } else {
                    rasImpl.setStatus(H323Ras.RasStatus.CONFIRMED);
                    rasRecvResponse(haRequest, hsRequest);
                }
                return 0;
            } finally {
                mon.stop();
            }
        }
    };

    /**
     * Same flow as confirm with REJECTED status; the reject reason argument is not read.
     */
    private CmEvRASRejectT cmEvRasReject = new CmEvRASRejectT() {
        @Override
        public int invoke(HAPPRAS haRequest, HRAS hsRequest, CmRASReason reason) {
            Monitor mon = MonitorFactory.start("cmEvRasReject.invoke");
            try {
                H323RasImpl rasImpl = vars.rasi.get(hsRequest);

                if (null == rasImpl) {
                    log.error("The RAS transaction has already been closed.");
                } else {
                    rasImpl.setStatus(H323Ras.RasStatus.REJECTED);
                    rasRecvResponse(haRequest, hsRequest);
                }
                return 0;
            } finally {
                mon.stop();
            }
        }
    };

    /**
     * Sets TIMEOUT and queues RasTimeOutEvent directly, as no response message exists to audit.
     */
    private CmEvRASTimeoutT cmEvRasTimeout = new CmEvRASTimeoutT() {
        @Override
        public int invoke(HAPPRAS haRequest, HRAS hsRequest) {
            Monitor mon = MonitorFactory.start("cmEvRasTimeout.invoke");
            try {
                H323RasImpl rasImpl = vars.rasi.get(hsRequest);
                if (rasImpl == null) {
                    log.error("The RAS transaction has already been closed.");
                } else {
                    rasImpl.setStatus(H323Ras.RasStatus.TIMEOUT);
                    eventQueue.add(new RasTimeOutEvent(rasImpl));
                }
                return 0;
            } finally {
                mon.stop();
            }
        }
    };

    /**
     * Like sent call messages, the RAS message is published later by an auditor stored under its
     * node id; the transaction is looked up now and captured.
     */
    private CmEvRASMessageSendT cmEvRasMessageSend = new CmEvRASMessageSendT() {
        @Override
        public int invoke(HAPPRAS haRas, final HRAS hsRas, CmRASTrStage eConfirmMsgType, int hsRasMessage) {
            Monitor mon = MonitorFactory.start("cmEvRasMessageSend.invoke");
            try {
                final H323RasImpl ras = rasi.get(hsRas);
                // Sent RAS events are always published without a call.
                final H323CallImpl call = null;
                SentMessageAuditor auditor = new SentMessageAuditor() {
                    @Override
                    public void auditSentMessage(H323AuditMessage auditMessage) {
                        if (null != ras) {
                            String messageName = auditMessage.getMsgDesc();
                            MessageProtocol protocol = auditMessage.getProtocol();
                            InetSocketAddress remote_addr = null;
                            InetSocketAddress local_addr = null;
                            try {
                                remote_addr = new InetSocketAddress(auditMessage.getRemoteAddr(), auditMessage.getRemotePort());
                                local_addr = vars.config.runtimeRasAddr;
                            } catch (Exception e) {
                                log.error("Fail to parse remote or local address of message");
                            }
                            final byte[] encodedMessage = auditMessage.getEncodedMessage();
                            long sentTimeInMs = System.currentTimeMillis();

                            synchronized (encodedMessage) {
                                eventQueue.add(new RasMessageSentEvent(ras, call, messageName, protocol, remote_addr, local_addr, encodedMessage, sentTimeInMs));
                            }
                        } else {
                            log.error("RAS response for sent for unknown RAS: " + hsRas);
                        }
                    }
                };
                // Keyed by the PVT pointer and RAS message node id so the cache can find this
                // auditor when the message is actually sent.
                SentMessageCache.putAuditor(hPvt.getPointer(), hsRasMessage, auditor);
                return 0;
            } finally {
                mon.stop();
            }
        }
    };

    /**
     * Shared by the confirm and reject handlers: pops the cached response and, when response
     * auditing is on and the transaction is still known, queues RasResponseReceivedEvent.
     */
    void rasRecvResponse(HAPPRAS haRas, HRAS hsRas) {
        // The response's node id is the child of the response node, mirroring how request node ids
        // are found.
        int responseNodeId = rvCommands.pvtChild(hPvt, rvCommands.cmiRASGetResponse(hsRas));
        H323AuditMessage auditMessage = ReceivedMessageCache.popMessage(hPvt.getPointer(), responseNodeId);

        // Popped first so the cache entry is consumed even when response events are not requested.
        if (!auditReceivedRasResponse)
            return;

        if (null == auditMessage) {
            log.error("rasRecvResponse:No message cached for messageNodeId: " + responseNodeId);
            return;
        }

        // Looked up again here even though callers already checked it, so a transaction gone from
        // the map by now is logged instead of published.
        H323RasImpl rasImpl = vars.rasi.get(hsRas);
        if (rasImpl == null) {
            log.error("The RAS transaction has already been closed.");
        } else {
            String messageName = null;
            messageName = auditMessage.getMsgDesc();
            MessageProtocol protocol = auditMessage.getProtocol();
            InetSocketAddress remote_addr = null;
            InetSocketAddress local_addr = null;
            try {
                remote_addr = new InetSocketAddress(auditMessage.getRemoteAddr(), auditMessage.getRemotePort());
                local_addr = vars.config.runtimeRasAddr;
            } catch (Exception e) {
                log.error("Fail to parse remote or local address of message");
            }
            byte[] binary = auditMessage.getEncodedMessage();
            long receiveTime = System.currentTimeMillis();

            eventQueue.add(new RasResponseReceivedEvent(rasImpl, messageName, protocol, remote_addr, local_addr, binary, receiveTime));
        }
    }

}
