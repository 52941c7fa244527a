/*
 * JNA callback type that receives a message's protocol, source address, port and raw bytes with
 * their length.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface AuditUnknownMessageFuncP extends Callback {
	void callback(CmProtocol protocol, String sFromAddr, int port, Pointer msgBuffer, int bufferSize);
}
