package com.rallavex.proximo.shared.application.utils;

import java.io.Serializable;

/**
 * Declares the services provided by muting services that can be applied on a per call basis, 
 * independent of the current application that is in control of the call. That is, the application
 * which places the MuteFilter on a call does not need to know what application the call is muted for.
 * 
 */
public interface AudioMuteFilter extends Serializable
{
  /**
   * @return true if the given call is to be muted
   */
  boolean shouldMuteCall( CallExternal callInfo);
}
