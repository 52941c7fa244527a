/*
 * Marker capability with no state; all behaviour comes from Capability unchanged.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;

public class CascadingForSVCCapability extends Capability {
	private static final long serialVersionUID = -4996510087006240408L;
}
