/*
 * Lays out five RAS callback slots (request, confirm, reject, timeout and message-send) in the
 * native order fixed by FieldOrder.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

@Structure.FieldOrder({"cmEvRASRequest", "cmEvRASConfirm", "cmEvRASReject", "cmEvRASTimeout", "cmEvRASMessageSend"})
public class CmRasEvent extends Structure {

	public CmEvRasRequestT cmEvRASRequest;
	public CmEvRASConfirmT cmEvRASConfirm;
	public CmEvRASRejectT cmEvRASReject;
	public CmEvRASTimeoutT cmEvRASTimeout;
	public CmEvRASMessageSendT cmEvRASMessageSend;
	
}
