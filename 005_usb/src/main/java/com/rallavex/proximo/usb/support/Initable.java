/*
 * Marks an object whose setup runs through a separate init call.
 */
package com.rallavex.proximo.usb.support;

public interface Initable {
	void init();
}
