/*
 * Marker capability with no state; all behaviour comes from Capability unchanged.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

public class VideoQcifCapability  extends Capability {
	private static final long serialVersionUID = 2939487107787917070L;
}
