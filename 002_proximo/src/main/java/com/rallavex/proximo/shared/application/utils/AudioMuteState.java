package com.rallavex.proximo.shared.application.utils;

/**
 * Differentiates default mute state from explicitly set state.
 */
public enum AudioMuteState 
{
  /**
   * Call mute state is the default one
   */
  DEFAULT,
  
  /**
   * Call has explicitly been set muted
   */
  MUTE,
  
  /**
   * Call has explicitly been set unmuted
   */
  UNMUTE
}
