/*
 * JNA structure laid out as a native table of call-event entries, one slot per event in
 * FieldOrder's sequence. Some slots are declared with dedicated CmEv...T types, and the rest are
 * plain Pointer fields. JNA writes a Pointer slot left null as a native null.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * The order in this list sets each slot's offset, so it must match the native table exactly;
 * moving or dropping a name shifts every later entry.
 */
@Structure.FieldOrder({"cmEvCallStateChanged", "cmEvCallNewRate", "cmEvCallInfo", "cmCallNonStandardParam", "cmEvCallFacility", "cmEvCallFastStartSetup", "cmEvCallStatus", "cmEvCallUserInfo", "cmEvCallH450SupplServ", "cmEvCallIncompleteAddress", "cmEvCallAdditionalAddress", "cmEvCallTunnNewMessage", "cmEvCallFastStart", "cmEvCallProgress", "cmEvCallNotify", "cmEvCallNewAnnexLMessage", "cmEvCallNewAnnexMMessage", "cmEvCallRecvMessage", "cmEvCallSendMessage", "cmEvCallStatusEnquiryTimeout", "cmEvExtFastConnectProposalCanceled", "cmEvCallNatRequest"})
public class CmCallEvent extends Structure {
	public CmEvCallStateChangedT cmEvCallStateChanged;
	public Pointer cmEvCallNewRate;
	public Pointer cmEvCallInfo;
	public Pointer cmCallNonStandardParam;
	public CmEvCallFacilityT cmEvCallFacility;
	public Pointer cmEvCallFastStartSetup;
	public Pointer cmEvCallStatus;
	public Pointer cmEvCallUserInfo;
	public Pointer cmEvCallH450SupplServ;
	public Pointer cmEvCallIncompleteAddress;
	public Pointer cmEvCallAdditionalAddress;
	public Pointer cmEvCallTunnNewMessage;
	public Pointer cmEvCallFastStart;
	public Pointer cmEvCallProgress;
	public CmEvCallNotifyT cmEvCallNotify;
	public Pointer cmEvCallNewAnnexLMessage;
	public Pointer cmEvCallNewAnnexMMessage;
	public CmEvCallRecvMessageT cmEvCallRecvMessage;
	public CmEvCallSendMessageT cmEvCallSendMessage;
	public Pointer cmEvCallStatusEnquiryTimeout;
	public Pointer cmEvExtFastConnectProposalCanceled;
	public Pointer cmEvCallNatRequest;
}
