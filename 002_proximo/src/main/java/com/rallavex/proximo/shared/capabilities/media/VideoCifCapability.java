/*
 * Marker capability with no state; all behaviour comes from Capability unchanged.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

public class VideoCifCapability  extends Capability {
	private static final long serialVersionUID = -8997716877787652506L;
}
