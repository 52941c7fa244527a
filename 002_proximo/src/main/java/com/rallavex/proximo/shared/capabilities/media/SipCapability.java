/*
 * Marker capability with no state; all behaviour comes from Capability unchanged.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

public class SipCapability extends Capability {
	private static final long serialVersionUID = -6387210568749703202L;
}
