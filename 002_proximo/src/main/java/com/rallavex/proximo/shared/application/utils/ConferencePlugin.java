package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.shared.message.ConferenceEndedMessage;

import java.io.Serializable;

/**
 * Callbacks through which behavior may be injected into a conference.
 */
public interface ConferencePlugin extends Serializable
{
    /** Inform plugin of impending initialization */
    void pluginStart(Conference conf) throws ConferenceException;

    /** End participation of this plug-in in conference. */
    void pluginStop(Conference conf) throws ConferenceException;
    
    void handleCallAdded(Conference conf, ConferenceCallInfo call) throws ConferenceException;
    /**
     * handleCallAdded gets no plugDatum, but this and the mix callbacks receive one. Unlike the
     * others, handleConferenceEnding declares no checked exception.
     */
    void handleCallRemoved(Conference conf, ConferenceCallInfo call, Serializable plugDatum) throws ConferenceException;
    void handleJoinMix(Conference conf, ConferenceCallInfo call, Serializable plugDatum) throws ConferenceException;
    /** Perform tasks on leaving mixer */
    void handleLeaveMix(Conference conf, ConferenceCallInfo call, Serializable plugDatum) throws ConferenceException;
    
    /** Acknowledge audio mute state change, or lack thereof. */
    void handleAudioMuteChanged(Conference conf, ConferenceCallInfo call) throws ConferenceException;
    
    /** Acknowledge video mute state change, or lack thereof. */
    void handleVideoSuspendedChanged(Conference conf, ConferenceCallInfo call) throws ConferenceException;
    
    /** Perform any pre-termination cleanup. */
    void handleConferenceEnding(Conference conf, ConferenceEndedMessage endedMessage) ;

    /**
     * Allows a plugin to reset internal state when the media server of the conference died.
     */
    void handleMediaServerDied(Conference conf) throws ConferenceException;

    /**
     * Allows notification that the conference is locked or not.
     */
    void handleLockChanged(Conference conf, boolean locked) throws ConferenceException;

    /**
     * Allows notification that the muteAll is enabled or not.
     */
    void handleMuteAllAudioExceptChairChanged(Conference conf, boolean enabled, boolean internalLyncOnly) throws ConferenceException;

    /**
     * Subclasses of ConferencePluginBase inherit the fixed name "ConferencePluginBase" unless they
     * override this method.
     */
    String getName();
}
