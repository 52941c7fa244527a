/*
 * Marker capability with no state; all behaviour comes from Capability unchanged.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

public class MsRdpContentCapability extends Capability {
	private static final long serialVersionUID = -5031305293670233183L;
}
