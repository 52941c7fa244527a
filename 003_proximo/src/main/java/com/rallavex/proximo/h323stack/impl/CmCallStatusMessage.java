/*
 * JNA structure laying out cause info, call-state info and a 128-byte display array inline, in
 * that order.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

@Structure.FieldOrder({"callCauseInfo", "callStateInfo", "display"})
public class CmCallStatusMessage extends Structure {
	public CmCallCauseInfo callCauseInfo;
	public CmCallStateInfo callStateInfo;
	public byte display[] = new byte[128];
}
