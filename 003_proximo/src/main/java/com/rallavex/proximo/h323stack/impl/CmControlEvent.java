package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * Table of H.245 control callbacks handed to the native stack. The fields map by position onto the
 * native struct, so adding, removing or reordering one shifts every later slot and the stack would
 * call the wrong function. Unassigned fields go to native code as NULL.
 */
@Structure.FieldOrder({"cmEvCallCapabilities", "cmEvCallCapabilitiesExt", "cmEvCallNewChannel", "cmEvCallCapabilitiesResponse", "cmEvCallMasterSlaveStatus", "cmEvCallMasterSlaveExpectedStatus", "cmEvCallRoundTripDelay", "cmEvCallUserInput", "cmEvCallRequestMode", "cmEvCallMiscStatus", "cmEvCallControlStateChanged", "cmEvCallMasterSlave", "cmEvCallControlMessage", "cmEvCallMultiplexEntryResponse", "cmEvCallMultiplexEntry", "cmEvCallTerminalNumberAssign", "cmEvCallVendorIdentification"})
public class CmControlEvent extends Structure {
    /**
     * Callback for receiving an incoming capability message. The callback is called when the local
     * endpoint has received a TerminalCapabilitySet message from the remote endpoint.
     * <p/>
     * Upon receiving this callback, the application may parse the capability message and append
     * new capabilities to it.
     */
    public CmEvCallCapabilitiesT cmEvCallCapabilities;

    /**
     * Callback for receiving an incoming capability message (this callback version supports different
     * versions of Open Logical Channel). The callback is called when the local endpoint has received
     * a TerminalCapabilitySet message from the remote endpoint.
     * <p/>
     * Upon receiving this callback, the application may parse the capability message and append
     * new capabilities to it.
     */
    public CmEvCallCapabilitiesExtT cmEvCallCapabilitiesExt;

    /**
     * Indication callback for a new incoming channel. The callback is called when the application
     * can accept or reject the channel.
     */
    public CmEvCallNewChannelT cmEvCallNewChannel;

    /**
     * Takes place when both endpoints (the local and remote) have fully opened their H.245
     * channels. After this callback, the stack starts joining capabilities and sending the local
     * capabilities.
     */
    public CmEvCallCapabilitiesResponseT cmEvCallCapabilitiesResponse;

    /**
     * Call-related H.245 endpoint determination.
     */
    public CmEvCallMasterSlaveStatusT cmEvCallMasterSlaveStatus;

    /**
     * Kept as a bare Pointer so this slot keeps its size and position without a Java callback
     * type. It stays NULL unless a native function pointer is stored in it.
     */
    public Pointer cmEvCallMasterSlaveExpectedStatus;

    public CmEvCallRoundTripDelayT cmEvCallRoundTripDelay;

    /**
     * Same role as the Pointer slot above, and it must stay in this position.
     */
    public Pointer cmEvCallUserInput;

    /**
     * Each Pointer slot still takes one entry, so dropping it misaligns every callback after it.
     */
    public Pointer cmEvCallRequestMode;

    /**
     * Call-related H.245 miscellaneous status notifications (e.g., "I frame needed for video").
     */
    public Pointer cmEvCallMiscStatus;

    /**
     * Call-related H.245 control state notifications for operations such as TerminalCapabilitySet,
     * master-slave determination, and master-slave determination end.
     */
    public CmEvCallControlStateChangedT cmEvCallControlStateChanged;

    /**
     * Call-related H.245 endpoint determination.
     */
    public CmEvCallMasterSlaveT cmEvCallMasterSlave;

    /**
     * Sent when an "unknown" H.245 message that was detected on the control channel for the specified
     * call. An "unknown" message is a message that the stack does not handle, such as a message with a
     * reserved type or vendor-specific message. The purpose of this callback is to receive a blind
     * indication of the message on the control channel for a call. In other words, this is
     * equivalent to setting the cm_evCallMultiplexEntry, the cm_evCallMultiplexEntryResponse, and
     * the cm_evCallControlMessage callbacks for a call. Do not use this callback with simultaneous
     * calls to the aforementioned callbacks; otherwise the control messages will be indicated twice.
     */
    public CmEvCallControlMessageT cmEvCallControlMessage;

    /**
     * Indication callback that a MultiplexEntrySend message was received. The callback is called
     * when the application can accept or reject the MultiplexEntrySend request.
     */
    public Pointer cmEvCallMultiplexEntryResponse;

    /**
     * Indication callback that a MultiplexEntryRejection message was received.
     */
    public Pointer cmEvCallMultiplexEntry;

    /**
     * Indication callback that a TerminalIDResponse or MCTerminalIDResponse was received.
     */
    public CmEvCallTerminalNumberT cmEvCallTerminalNumberAssign;

    /**
     * Indication callback that a VendorIdentification message was received.
     */
    public Pointer cmEvCallVendorIdentification;
}
