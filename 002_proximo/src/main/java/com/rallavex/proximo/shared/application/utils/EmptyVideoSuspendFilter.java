/*
 * Video suspend filter that never suspends: shouldSuspendVideo returns false for every call.
 */
package com.rallavex.proximo.shared.application.utils;

public class EmptyVideoSuspendFilter implements VideoSuspendFilter
{
	private static final long serialVersionUID = 1179402055180757351L;

	public boolean shouldSuspendVideo(CallExternal call)
    {
        return false;
    }
}
