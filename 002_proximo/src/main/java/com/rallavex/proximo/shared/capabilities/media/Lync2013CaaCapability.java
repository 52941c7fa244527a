/*
 * Marker capability with no state; all behaviour comes from Capability unchanged.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

public class Lync2013CaaCapability extends Capability {
	private static final long serialVersionUID = 5917455760434185710L;
}
