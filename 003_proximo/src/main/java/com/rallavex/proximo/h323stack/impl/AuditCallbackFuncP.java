package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

/**
 * Keep a strong reference to implementations while native code may still call them.
 */
public interface AuditCallbackFuncP extends Callback {
	  void callback(CmProtocol protocol, String kind, String desc, int type, Pointer buf, int bufLen,
	                    Pointer traceBuffer, int bytesLen, boolean isSend);
}
