/*
 * Marker capability with no state; all behaviour comes from Capability unchanged.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

public class H323Capability extends Capability {
	private static final long serialVersionUID = -3204637972419211882L;
}
