/*
 * A JoinMixFilter that lets every call join the mix, since canJoinMix returns true whatever call
 * it is given.
 */
package com.rallavex.proximo.shared.application.utils;

/**
 * Allow all.
 */
public class AllowAllMixAccessFilter implements JoinMixFilter {

	private static final long serialVersionUID = 677396543992235251L;

/**
   * @return true 
   */
	@Override
  public boolean canJoinMix(CallExternal call) {
    return true;
  }

}
