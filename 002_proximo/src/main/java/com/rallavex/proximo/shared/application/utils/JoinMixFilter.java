package com.rallavex.proximo.shared.application.utils;

import java.io.Serializable;

/**
 * Decides whether a call may join the mix.
 */

public interface JoinMixFilter extends Serializable 
{
	/**
	 * Returns true when the call may join. Implementations must be serializable, since the
	 * interface extends Serializable.
	 */
	boolean canJoinMix(CallExternal call);
}
