package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.interfaces.audit.SystemFacet;
import com.rallavex.proximo.interfaces.audit.metadata.ConferenceFacet;
import com.rallavex.proximo.interfaces.audit.metadata.EventTypeEnum;
import com.rallavex.proximo.interfaces.audit.notification.ConfNotification;
import com.rallavex.proximo.shared.audit.Auditable;
import com.rallavex.proximo.shared.capabilities.CapabilityRequest;
import com.rallavex.proximo.shared.message.ConferenceEndedMessage;
import com.rallavex.proximo.shared.message.Message;
import com.rallavex.proximo.util.Pair;

import java.net.InetAddress;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.management.ObjectName;

/**
 * A conference as the application layer sees it. ConferenceNotRunningException and
 * ConferenceEndingException are subclasses of ConferenceException, so where they need their own
 * handling, catch them before the base type.
 */
public interface Conference extends Auditable<ConfNotification>
{

    /**
     *  State of the conference. 
     */
    enum ConferenceState {
        /** Conference is initializing */
        INIT,
        /** Conference is starting up */
        STARTING,
        /** Conference has started */
        STARTED,
        /** Conference is being asked to stop */
        ENDING,
        /** Conference has stopped */
        STOPPED,
    };

    /**
     * Per the state docs, a conference runs from INIT through STARTING, STARTED and ENDING to
     * STOPPED.
     */
    ConferenceState getState();

    /**
     * ConferenceId equality and hash come from its full string form, so ids read at different
     * times compare by value.
     */
    ConferenceId getId();

    String getHost();

    /**
     * Send a message to all participants.
     * <b>The implementation should not assume this message was sent by a call</b>
     *
     * @throws ConferenceException
     */
    ProximoFuture<?> sendMessageToAllCalls(Message msg) throws ConferenceException;

    /**
     * Ends the conference.
     *
     * @throws ConferenceException
     */
    void endConference() throws ConferenceException;
    
    /**
     * Ends the conference with the specified ended message.
     *
     * @throws ConferenceException
     */
    void endConference(ConferenceEndedMessage endedMessage) throws ConferenceException;
    
    /**
     * @return true iff the call is in the conference
     */
    boolean isInConf(CallExternal call) throws ConferenceException;

    /**
     * @return true iff the call is in the mixer (participating in conference audio)
     */
    boolean isInMix(CallExternal call) throws ConferenceException;

   /**
     * @return true iff the call's audio is muted
     */
    boolean isAudioMuted(CallExternal call) throws ConferenceException;

   /**
     * @return true iff the call's video is suspended
     */
    boolean isVideoSuspended(CallExternal call) throws ConferenceException;

    /**
     * A list of all calls in the conference, or empty list if none.
     */
    List<? extends CallExternal> getCallList() throws ConferenceException;

    /**
     * A list of all calls in the conference, or empty list if none along with their name recording fileName (if exists)
     */
    List<Playable> getCallNameFileList() throws ConferenceException;

    int getCSSCallCount() throws ConferenceException;
    int getLyncContentCallCount() throws ConferenceException;

    /**
     * @return size of getCallList()
     */
    int getCallCount() throws ConferenceException;

    /**
     *
     * @return number of calls in the conference's mix
     * @throws ConferenceException
     */
    int getMixCount() throws ConferenceNotRunningException, ConferenceException;

    /**
     * A list of calls in the mix of this conference along with their name recording fileName (if exists)
     */
    List<Playable> getMixNameFileList() throws ConferenceNotRunningException, ConferenceException;
    
    /**
     * Play the content of the file to all participants in the conference.
     * @param fileName
     * @return A Future that will return the MS ID when complete
     */
    ProximoFuture<String> playFile(String fileName) throws ConferenceException;

    /**
     * Play arbitrary content to all participants in the conference.
     * @param pb
     * @return         A Future that will return the MS ID when complete
     * @throws          ConferenceException
     */
    ProximoFuture<String> play(Playable pb) throws ConferenceException;

    /**
     * Play to all conference participants a recording that was earlier recorded.
     * @param pb
     * @return         A Future that will return the MS ID when complete
     * @throws  ConferenceException
     */
    ProximoFuture<String> playRecording(PlayableRecording pb) throws ConferenceException;
    
    /** Play recorded name and origin from the given call to all participants. This is typically used as part of a roll call */
    ProximoFuture<String> playRecordedName(CallExternal call, String originationLocationFileName) throws ConferenceException;

    /**
     * Allows conference to be configured to include/exclude callers from the roll call.
     *
     * @param filter
     * @throws     ConferenceNotRunningException,   ConferenceException
     */
    void setRollCallFilter(RollCallFilter filter) throws ConferenceNotRunningException,   ConferenceException;
    
    /**
     * Returns the number of anonymous callers in the conference
     */
    int getNumAnonCallers() throws ConferenceNotRunningException;
    
    /**
     * Generate a playlist built from the concatenation of existing names for each call in the conference.
     * A filter specified using RollCallFilter in setRollCallFilter() can be used to include/exclude anonymous (or otherwise) callers
     * From the playlist. 
     * 
     * @param ChairPersonDeptKey
     * @return A PlayList object containing the roll call on success, null otherwise.
     * @throws ConferenceNotRunningException,     ConferenceException
     */
    PlayList getRollCallPlayList(String ChairPersonDeptKey) throws ConferenceNotRunningException,     ConferenceException;
    
    /**
     * Plays a roll call to conference participants
     *
     * @param ChairPersonDeptKey
     * @return         A Future that will return the MS ID when complete
     */
    ProximoFuture<String> playRollCall(Playable pb, String ChairPersonDeptKey) throws ConferenceException;
    
    /**
     * Cancel the currently playing Play operation, if any.
     * No-op if nothing is playing.
     */
    void cancelCurrentPlay() throws ConferenceException;
    

    /** wrap a play operation for playing the specified dtmf sequence to all participants */
    ProximoFuture<String> playDTMF(String digitStr) throws ConferenceException;

    /** send chars, numbers, numerals and alphabet as voice */
    ProximoFuture<String> sayChars(String chars) throws ConferenceException;

    /** say number */
    ProximoFuture<String> sayNumber(int number) throws ConferenceException;

    /** say number */
    ProximoFuture<String> sayNumber(String number) throws ConferenceException;

    /** say date */
    ProximoFuture<String> sayDate(Calendar date) throws ConferenceException;

    /**
     * These are point-in-time checks that can be stale by the next call, so later calls must still
     * handle ConferenceNotRunningException and ConferenceEndingException.
     */
    boolean isStarted();
    boolean isEnding();

    /**
     * Wait for the conference to report ended, or this method times out in the specified number of seconds.
     */
    boolean waitForEndedInSeconds(int numSeconds);
    
    /** 
     * A list of all the calls that are talking (has-voice-energy) -- note the list may be empty.
     */ 
    List<CallExternal> getTalkers() throws ConferenceException;
    
    /**
     * The number of talkers known by the Conference.
     *
     * @return int - number of calls known as talkers in the conference
     * @throws ConferenceException
     */
    int getTalkerCount() throws ConferenceException;
    
    /**
     * @return true iff the conference is being recorded
     * @throws ConferenceException
     */
    boolean isRecording() throws ConferenceException;
    
    /**
     * Starts recording audio of the conference, to file.
     *
     * @throws ConferenceException
     */
    void record() throws ConferenceException;

    /**
     * Stops recording audio of the conference, to file.
     *
     * @throws ConferenceException
     */
    void stopRecord() throws ConferenceException;

    /**
     * The filter applies conference-wide. Per-call overrides are set separately through
     * setAudioMuteOverride, and toggleExplicitAudioMute works through that override.
     */
    ProximoFuture<?> setAudioMuteFilter(AudioMuteFilter muteFilter, boolean reapply) throws ConferenceException;
    /**
     * Returns the filter's class, not the instance, so callers can tell which filter is set but
     * cannot invoke it.
     */
    Class<? extends AudioMuteFilter> getAudioMuteFilter();

    AudioMuteState setAudioMuteOverride(CallExternal call, AudioMuteState override) throws ConferenceException;
    AudioMuteState getAudioMuteOverride(CallExternal call) throws ConferenceException;
    
    /** 
     * Used to toggle the explicit mute of the audio. 
     * 
     * This is accomplished by manipulating the AudioMuteOverride of the given call.
     * 
     * It will return the new mute state of the call
     */
    AudioMuteState toggleExplicitAudioMute( CallExternal call  ) throws ConferenceException ;
    
    /**
     * Any filter set here must be serializable, because JoinMixFilter-typed values travel with the
     * conference state.
     */
    void setJoinMixFilter(JoinMixFilter joinMixFilter) throws ConferenceException;
    Class<? extends JoinMixFilter> getJoinMixFilter();

    void setJoinMixOverrideFlag(CallExternal call, boolean flag) throws ConferenceException;
    boolean getJoinMixOverrideFlag(CallExternal call) throws ConferenceException;
    /**
     * Combines with the per-call override flag from setJoinMixOverrideFlag and the filter from
     * setJoinMixFilter to give the call's join answer.
     */
    boolean canJoinMix(CallExternal call) throws ConferenceException;

    /**
     * A JMX ObjectName, the same type that getMixerLocation and promoteFromMeshProbability return.
     */
    ObjectName getLocation();

    /** The ObjectName of the mixer the specified 'callToBeJoined' would join. */
    ObjectName getMixerLocation(CallExternal callToBeJoined) throws ConferenceException;

    /**
     * Facets are identified by class rather than by instance; the boolean reports whether the add
     * took effect.
     */
    boolean addFacet(Class<? extends ConferenceFacet> facet);
    boolean hasFacet(Class<? extends ConferenceFacet> facet);
    
    /**
     * eventStrings is varargs and may be empty. The second form ties the event to one call, while
     * fireEvent publishes internally.
     */
    void publishEvent( EventTypeEnum event, String... eventStrings );
    void publishEvent( EventTypeEnum event, CallExternal call, String... eventStrings );
    
    /**
     * Add a plugin that supports callbacks on various conference messages.
     *
     * @param plugin
     * @return null if add succeeded, or the existing plugin if it failed because a plugin of that class is already present
     */
    ConferencePlugin addConferencePlugin(ConferencePlugin plugin) throws ConferenceException;

    /**
     * Add a plugin that supports callbacks on various conference messages. This differs
     * from the method addConferencePlugin in that you can specify whether or not to throw an exception
     * if the plugin is already added to the conference.
     * @param plugin that extends conference plugins
     * @param throwOnAlreadyAdded whether or not to return null plugin or throw exception
     * 
     * @return null if add succeeded, or the existing plugin if it failed because a plugin of that class is already present
     */
    ConferencePlugin addConferencePlugin(ConferencePlugin plugin, boolean throwOnAlreadyAdded) throws ConferenceException;

    /** Remove a conference plugin. A no-op if specified plugin not installed */
    void removeConferencePlugin(Class<? extends ConferencePlugin> clazz) throws ConferenceException;

    /**
     * Increments counter for keeping track of number of 
     * entities that are interested in active talkers.
     * 
     * @throws ConferenceException
     */
    void incrementActiveTalkersInterest() throws ConferenceException;
    
    /**
     * Decrements counter for keeping track of number of 
     * entities that are interested in active talkers.
     * 
     * @throws ConferenceException
     */
    void decrementActiveTalkerInterest() throws ConferenceException;
    
    /**
     * Generates a conference valid unique ID for a participant.
     */
    int getUniqueParticipantId(); 

    /**
     * Output debug level logging statement.
     */
    void debug(String expression);

    /**
     * Check this before building costly strings for debug(String), so the work is skipped when
     * debug logging is off.
     */
    boolean isDebugEnabled();
    
    
    /**
     * Output info level logging statement.
     */
    void info(String expression);

    void warn(String expression);
    
    void error(String expression);
    
    void error(String expression, Throwable t);
    
    /**
     * Runs the callable against the conference and returns its result.
     *
     * @throws ConferenceException when running this call would result in communication errors
     */
    <T extends Object> T remoteRun( ConferenceCallable<T>  callable  ) throws ConferenceException;

    /**
     * InterruptedException and ExecutionException reach the caller as they are, not wrapped in
     * ConferenceException. The same callable type is also accepted by remoteRunAtomic.
     */
    void blockOnFuture( Future<String> future ) throws InterruptedException, ExecutionException;

	<T extends Object> T remoteRunAtomic(ConferenceCallable<T> callable) throws ConferenceException;
	
    /**
     * Get the MS capability requirements for this conference.
     * @return CapabilityRequest
     */
    CapabilityRequest getMsRequirements();
    
    /**
     * Set the MS capability requirements for this conference.
     * @param msCapabilities
     */
    void setMsRequirements(CapabilityRequest msCapabilities);

	/**
	 * Sets whether or not the conference should be supporting cascading.
	 * 
	 * @param b
	 */
	void setCascade(boolean b);

	/**
	 * Set if the conference should be cascading based upon a mediaserver
	 * being too full or not.
	 * 
	 * @param notFull
	 */
	void setCascadingForSize(boolean notFull);

	/**
	 * Set if the conference should be cascading based upon a mediaserver
	 * having SVC capability set or not.
	 * 
	 * @param svc
	 */
	void setCascadingForSVC(boolean svc);
	
	/**
	 * Sets support for MS to support RDP or not
	 *  
	 * @param enabled
	 */
	void setMsRdpContentSupport(boolean enabled);
	
	/**
	 * Gets the number of total external calls that are currently within the conference
	 */
	int externalCalls();
    /**
     * This is the video counterpart of setAudioMuteFilter. As with audio, getVideoSuspendFilter
     * hands back only the filter's class.
     */
    ProximoFuture<?> setVideoSuspendFilter(VideoSuspendFilter videoSuspendFilter, boolean reapply) throws ConferenceException;
    Class<? extends VideoSuspendFilter> getVideoSuspendFilter();

    /**
     * Per-call override beside the conference-wide VideoSuspendFilter; toggleExplicitVideoSuspend
     * changes the call's state through this override.
     */
    VideoSuspendState setVideoSuspendOverride(CallExternal call, VideoSuspendState override) throws ConferenceException;
    VideoSuspendState getVideoSuspendOverride(CallExternal call) throws ConferenceException;

    /**
     * @param call
     * @param displayText
     * @throws ConferenceException
     */
	void setParticipantDisplayText(CallExternal call, String displayText) throws ConferenceException;

    /**
     * @param text
     * @throws ConferenceException
     */
	void setDisplayText(String text) throws ConferenceException;

    /**
     * Mute all participants not in given list.
     *
     * @param exclusionList ids of participants not to mute
     * @throws ConferenceException
     */
	void muteAllEx(List<CallId> exclusionList) throws ConferenceException;

    /**
     * Unmute all participants.
     *
     */
	void unMuteAll() throws ConferenceException;

	/**
	 * Suspend video for all participants not in given list.
	 * 
	 * @param exclusionList
	 * @throws ConferenceException
	 */
	void suspendVideoAllEx(List<CallId> exclusionList) throws ConferenceException;
	
	/**
	 * Resumes video for all participants
	 * 
	 * @throws ConferenceException
	 */
	void resumeVideoAll() throws ConferenceException;

	/**
	 * Sets the lecturer of the conference.
	 * 
	 * @param callId
	 * @throws ConferenceException
	 */
	void setLecturer(CallId callId) throws ConferenceException;

	/**
     * Used to toggle the explicit suspend of the video. 
     * 
     * This is accomplished by manipulating the VideoSuspendOverride of the given call.
     * 
     * It will return the new video suspend state of the call
     * 
     */
    public VideoSuspendState toggleExplicitVideoSuspend( CallExternal call  ) throws ConferenceException;

    /**
     * Sets the conference layout.
     * 
     * @param layout
     * @throws ConferenceException
     */
    void setConferenceLayout( String layout ) throws ConferenceException;

    /**
     * Mutes all participants, except for the chairperson(s)
     * 
     * @param muteAll
     * @param internalOnly
     * @throws ConferenceException
     * 
     */
    void muteAllAudioExceptChair( boolean muteAll, boolean internalOnly ) throws ConferenceException;

    /**
     * Video mutes all participants, except for the chairperson(s)
     * 
     * @param muteAll
     * @param internalOnly
     * @throws ConferenceException
     */
    void muteAllVideoExceptChair( boolean muteAll, boolean internalOnly ) throws ConferenceException;
    
    /**
     * Method used to lock the conference.
     */
    void lockConference() throws ConferenceException;
    
    /**
     * Method used to unlock the conference.
     */
    void unlockConference() throws ConferenceException;
    

    /**
     * Method used to publish an event internally
     * 
     * @param event
     * @param eventStrings
     */
	void fireEvent( EventTypeEnum event, String... eventStrings );
	
	/**
	 * Method used to set the passthru for this conference.
	 * 
	 * @param passthru
	 * 
	 */
	void setPassthru( final String passthru ) throws ConferenceException;

    /**
     * Method to set num chairs value on conference.
     * 
     * @param dialString
     * @param numChairs
     */
    void setNumChairsValue( String dialString, Integer numChairs );
    
    /**
     * The map holds Object values, so each value's type depends on its ConferenceProperty key, and
     * a wrong type is not caught at compile time.
     */
    void updateConferenceProperties( Map<SystemFacet.ConferenceProperty, Object> properties ) throws ConferenceException;
    
    void updateCallProperties( Map<String, Map<SystemFacet.CallProperty, Object>> properties ) throws ConferenceException;
    
    /**
     * Given a signaling type and the remote address of a remote endpoint, choose a mixing location.
     * @param signaling
     * @param to
     * @return - the location to mix
     */
    String chooseMixerForMcuDialout( SignalingType signaling, InetAddress to) throws ConferenceException; 

    /**
     * Declares InterruptedException, so it may wait. A caller that catches it should restore the
     * thread's interrupt flag.
     */
    void setJoinNewCallsMuted( boolean join ) throws ConferenceException, InterruptedException;

    public void setParticipantIsChairperson(CallExternal call, boolean isChairperson) throws  ConferenceException ;

    /**
     * Declares no checked exception, unlike most queries here, so it can be called without
     * handling ConferenceException.
     */
    public boolean isChairpersonPresent();

    /**
     * True if all call legs are secure
     */
    boolean isSecure();

    /**
     * Promote call legs from mesh to starburst based on various criteria.
     */
    Pair<ObjectName, Exception> promoteFromMeshProbability( boolean simulate, int forceProbability );

    /**
     * Get isLyncConference flag
     * @return
     */
	boolean isDirectLyncConference();

	/**
	 * Get conference office365 flag
	 * @return
	 */
	boolean isO365Conference();

	/**
	 * A conference-type flag alongside isDirectLyncConference and isO365Conference; like them, it
	 * declares no exception.
	 */
	boolean isCaaLyncConference();
	
	/**
	 * Updates conference properties that have a
	 * greater chance of changing after a conference
	 * has started.
	 */
	void updateCallInProgressProperties() throws ConferenceException;
}
