/*
 * JNA callback type that native code can invoke with one audited message's protocol, description,
 * source address and port, raw buffer and size, and an incoming flag.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface AuditCallbackFuncP extends Callback {
	  void callback(CmProtocol protocol, String msgDesc, String sFromAddr, int port, Pointer hvalParam, int messageNodeId,
	                    Pointer msgBuffer, int bufferSize, boolean isIncoming);
}
