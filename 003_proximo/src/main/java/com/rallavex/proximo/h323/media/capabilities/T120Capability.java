/*
 * Capability carrying a T.120 enabled flag and a reserved int.
 */
package com.rallavex.proximo.h323.media.capabilities;

public class T120Capability extends Capability {
	public boolean t120Enabled;
	public int	reserved;
}
