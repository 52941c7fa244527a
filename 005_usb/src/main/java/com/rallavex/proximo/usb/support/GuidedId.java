/*
 * Names a panel in a guided flow by a text it can display.
 */
package com.rallavex.proximo.usb.support;

public interface GuidedId {
	String getDisplayName();
}
