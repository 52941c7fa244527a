/*
 * Native function-pointer type taking two C strings, seen in Java as Strings.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

public interface LoggingCallbackFuncP extends Callback {
	void callback(String cat, String msg);
}
