/*
 * Callback type taken by pvtPrint, receiving a raw pointer and a string.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

public interface PvtPrintCallbackFuncP extends Callback {
	void print(Pointer p, String msg);
}
