/*
 * Marker capability with no state; all behaviour comes from Capability unchanged.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

public class Lync2013CascadingCapability extends Capability {
	private static final long serialVersionUID = 2535860275694454467L;
}
