/*
 * No-op implementation of every ConferencePlugin callback, so a plugin can extend it and override
 * only the events it handles. Each lifecycle and event method returns without touching its
 * arguments, and getName returns a fixed string.
 */
package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.shared.message.ConferenceEndedMessage;

import java.io.Serializable;

public class ConferencePluginBase implements ConferencePlugin
{
    private static final long serialVersionUID = 2330149661125073132L;

    public ConferencePluginBase()
    { }

    /**
     * Both lifecycle hooks are empty, so a subclass needs no setup or teardown unless it overrides
     * them.
     */
    public void pluginStart(Conference conf) throws ConferenceException
    { }

    public void pluginStop(Conference conf) throws ConferenceException
    { }

    public void handleCallAdded(Conference conf, ConferenceCallInfo info) throws ConferenceException
    {
        // NO OP
    }

    public void handleCallRemoved(Conference conf, ConferenceCallInfo call, Serializable plugDatum) throws ConferenceException
    {
        // NO OP
    }

    public void handleJoinMix(Conference conf, ConferenceCallInfo call, Serializable plugDatum) throws ConferenceException
    {
        // NO OP
    }

    public void handleLeaveMix(Conference conf, ConferenceCallInfo call, Serializable plugDatum) throws ConferenceException
    {
        // NO OP
    }

    public void handleAudioMuteChanged(Conference conf, ConferenceCallInfo info) throws ConferenceException
    {
        // NO OP
    }

    /**
     * This is the only callback declared without throws ConferenceException, as in the interface,
     * so an override here cannot throw that checked exception.
     */
    public void handleConferenceEnding(Conference conf, ConferenceEndedMessage msg) 
    {
        // NO OP
    }
    
    public void handleVideoSuspendedChanged(Conference conf, ConferenceCallInfo info) throws ConferenceException
    {
        // NO OP
    }

    public void handleMediaServerDied(Conference conf) throws ConferenceException
    {
        // NO OP
    }

    public void handleLockChanged(Conference conf, boolean locked) throws ConferenceException
    {
        // NO OP
    }

    public void handleMuteAllAudioExceptChairChanged(Conference conf, boolean enabled, boolean internalLyncOnly) throws ConferenceException
    {
        // NO OP
    }

    /**
     * The literal does not change with the subclass, so every subclass that does not override this
     * method reports this same name.
     */
    public String getName()
    {
        return "ConferencePluginBase";
    }
}
