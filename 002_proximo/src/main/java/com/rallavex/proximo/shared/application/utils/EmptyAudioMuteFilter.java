/*
 * Audio mute filter that never mutes: shouldMuteCall returns false for every call.
 */
package com.rallavex.proximo.shared.application.utils;

public class EmptyAudioMuteFilter implements AudioMuteFilter
{
    private static final long serialVersionUID = -4202425641503224081L;

    public boolean shouldMuteCall(CallExternal call)
    {
        return false;
    }
}
