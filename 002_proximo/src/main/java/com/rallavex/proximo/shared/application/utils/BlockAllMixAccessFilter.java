package com.rallavex.proximo.shared.application.utils;

/**
 * Block ALL access to this mix.
 */
public class BlockAllMixAccessFilter implements JoinMixFilter {

	private static final long serialVersionUID = -648492281354383622L;

/**
   * @return false 
   */
	@Override
  public boolean canJoinMix(CallExternal call) {
    return false;
  }

}
