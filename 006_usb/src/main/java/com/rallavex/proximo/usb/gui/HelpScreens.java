/*
 * Enumerates six constants: MAIN, NETWORK, FTSU, SERVICES, TIME, ROUTINGCONFIGURATION.
 */
package com.rallavex.proximo.usb.gui;

public enum HelpScreens
{
	MAIN, NETWORK, FTSU, SERVICES, TIME, ROUTINGCONFIGURATION;
}
