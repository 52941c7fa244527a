/*
 * Capability whose score is the inherited Capability score scaled by 100.
 */
package com.rallavex.proximo.shared.capabilities.media;

import com.rallavex.proximo.shared.capabilities.Capability;
import com.rallavex.proximo.shared.capabilities.CapabilitySet;

public class MeshCapability extends Capability
{
	private static final long serialVersionUID = 1L;

	/**
	 * An inherited score of 1.0 becomes 100.0; zero stays zero.
	 */
	@Override
	public float calcScore(final CapabilitySet check)
	{
		return super.calcScore(check) * 100.0f;	
	}
}
