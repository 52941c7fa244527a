/*
 * Mutes each call unless its "role" attribute equals Role.CREATOR; a call with no role is muted
 * too.
 */
package com.rallavex.proximo.shared.application.utils;

import org.apache.commons.lang.Validate;

/**
 * AudioFilter: mutes every call whose role is not CREATOR.
 */

public class NotCreatorAudioMuteFilter implements AudioMuteFilter
{
   public static final long serialVersionUID = -8381105L;
   
   @Override
   public boolean shouldMuteCall(CallExternal call)
   {
      boolean shouldMute = false;
	  // A null call throws IllegalArgumentException before the role lookup.
	  Validate.notNull(call,"Call can't be null");
      Role role = (Role) call.get("role");
	  if (role == null || !role.equals(Role.CREATOR))
	  {
	      shouldMute = true;
	  }
      return shouldMute;
   }
}
