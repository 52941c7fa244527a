/*
 * JNA structure laid out as a native table of channel-event entries, in FieldOrder's sequence.
 * Some slots are declared with dedicated CmEv...T types, and the rest are plain Pointer fields.
 * JNA writes a Pointer slot left null as a native null.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * Offsets come from this order, so it must match the native layout name for name; any change
 * shifts the slots that follow it.
 */
@Structure.FieldOrder({"cmEvChannelStateChanged", "cmEvChannelNewRate", "cmEvChannelMaxSkew", "cmEvChannelSetAddress", "cmEvChannelSetRTCPAddress", "cmEvChannelParameters", "cmEvChannelRTPDynamicPayloadType", "cmEvChannelVideoFastUpdatePicture", "cmEvChannelVideoFastUpdateGOB", "cmEvChannelVideoFastUpdateMB", "cmEvChannelHandle", "cmEvChannelGetRTCPAddress", "cmEvChannelRequestCloseStatus", "cmEvChannelTSTO", "cmEvChannelMediaLoopStatus", "cmEvChannelReplace", "cmEvChannelFlowControlToZero", "cmEvChannelTransportCapInd", "cmEvChannelMiscCommand", "cmEvChannelSetNSAPAddress", "cmEvChannelSetATMVC", "cmEvChannelRecvMessage", "cmEvChannelSendMessage", "cmEvChannelMasterSlaveConflict", "cmEvChannelSetRole"})
public class CmChannelEvent extends Structure {
	public CmEvChannelStateChangedT cmEvChannelStateChanged;
	public CmEvChannelNewRateT cmEvChannelNewRate;
	public Pointer cmEvChannelMaxSkew;
	public CmEvChannelSetAddressT cmEvChannelSetAddress;
	public CmEvChannelSetRTCPAddressT cmEvChannelSetRTCPAddress;
	public CmEvChannelParametersT cmEvChannelParameters;
	public Pointer cmEvChannelRTPDynamicPayloadType;
	public Pointer cmEvChannelVideoFastUpdatePicture;
	public Pointer cmEvChannelVideoFastUpdateGOB;
	public Pointer cmEvChannelVideoFastUpdateMB;
	public Pointer cmEvChannelHandle;
	public Pointer cmEvChannelGetRTCPAddress;
	public Pointer cmEvChannelRequestCloseStatus;
	public Pointer cmEvChannelTSTO;
	public Pointer cmEvChannelMediaLoopStatus;
	public Pointer cmEvChannelReplace;
	public Pointer cmEvChannelFlowControlToZero;
	public Pointer cmEvChannelTransportCapInd;
	public CmEvChannelMiscCommandT cmEvChannelMiscCommand;
	public Pointer cmEvChannelSetNSAPAddress;
	public Pointer cmEvChannelSetATMVC;
	public Pointer cmEvChannelRecvMessage;
	public Pointer cmEvChannelSendMessage;
	public CmEvChannelMasterSlaveConflictT cmEvChannelMasterSlaveConflict;
	public Pointer cmEvChannelSetRole;
}
