package com.rallavex.proximo.shared.application.utils;

public class AllMuteFilter implements AudioMuteFilter {

	/**
	 * Needed because AudioMuteFilter extends Serializable. Keep this value fixed so that
	 * serialized filters stay readable.
	 */
	private static final long serialVersionUID = -4202425641503224081L;

/**
   * @return always true; every call is muted
   */
  @Override
  public boolean shouldMuteCall(CallExternal call)
  {
    // The call is never inspected, so even a null call is muted.
    return true;
  }

}
