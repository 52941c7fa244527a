/*
 * Callback type that msSetStackNotify registers; it receives one string.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

public interface MyLogFunction extends Callback {
	public void print(String msg);
}
