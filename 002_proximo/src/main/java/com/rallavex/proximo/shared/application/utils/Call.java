package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.interfaces.audit.metadata.EventTypeEnum;
import com.rallavex.proximo.shared.capabilities.CapabilitySet;
import com.rallavex.proximo.shared.message.MessageHandler;
import com.rallavex.proximo.shared.message.ToneAndMessageHandler;
import com.rallavex.proximo.util.Duration;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.management.ObjectName;

/**
 * Application-side view of a call. It adds play, collect, record, conference and mix membership,
 * call joining and language handling to CallExternal. Every overload that takes a MessageHandler
 * also declares ApplicationSignal, so a signal such as hookup can end the operation early.
 */
public interface Call extends CallExternal {

	/**
	 * Default time limits: 30 seconds to join a call, 120 seconds to play, 30 seconds to dial and
	 * 10 seconds to record a name.
	 */
	public static final Duration DEFAULT_JOIN_CALL_CUTOFF = Duration.newSeconds(30L);
	public static final Duration DEFAULT_PLAY_CUTOFF = Duration.newSeconds(120L);
	public static final Duration DEFAULT_DIAL_CUTOFF = Duration.newSeconds(30L);
	public static final Duration DEFAULT_RECORD_NAME_CUTOFF = Duration.newSeconds(10L);

    /**
     * Causes the thread to sleep for the specified time while
     * still responding to hookup messages if another applications hooks up.
     * Throws CallDisconnectedException - if call disconnects before the specified time has elapsed.
     * Throws ApplicationSignal - for the hookup signal.
     * @param awaitTime
     *        The time to idle for.
     */
    public void idleWait(MessageHandler handler, Duration awaitTime)
    		throws CallDisconnectedException, ApplicationSignal;
    
    /**
     * Gets the conference room ID from the MCU if it can be found there. After querying all participants,
     * presumes this conference room is over. Can ignore a participant if needed. 
     * Return either Complete (naming a room) or Cancel (room already used or not found)
     */
    public CollectResponse getConferenceRoomIdFromMCU(ConferenceRoomIdCallback handlerFactory, 
    		Duration timeoutTime) throws CallException, CallDisconnectedException, ApplicationSignal;

    
    /**
     * Return a copy of all ConferenceIds of which the Call is a member
     */
    public Set<ConferenceId> getConferenceIds();

    /**
     * Return a List of all Conferences of which the Call is a member
     */
    public List<Conference> getConferences();

    /**
     * If the Call is a member of the specified Conference, return the ConferenceId under which is it
     * the member. Return null if no such Conference exists or the Call is not a member.
     * @param conf
     */
    public ConferenceId getConferenceIdentifier(Conference conf);

    /**
     * Return the CallExternal with which this Call was joined. If this Call is a DialOut, then the
     * other CallExternal is the Originating CallExternal. Otherwise, the other CallExternal is the 
     * DialedOut CallExternal.
     */
    public CallExternal getOriginatingCall();
    
    /**
     * Join the Call to the Conference.
     */
    public int joinConference(Conference conf) throws ConferenceException;
    
    /**
     * Same join, but the ConferenceJoinValidator given by the caller takes part in it.
     */
    public int joinConference(Conference conf, ConferenceJoinValidator conferenceJoinValidator) 
    		throws ConferenceException;
    
    /**
     * Counterpart of joinConference. It can throw ConferenceException just as the join can.
     */
    public int leaveConference(Conference conf) throws ConferenceException;
    /**
     * The conferenceOverrideHint only has to be Serializable. The same kind of hint is accepted by
     * joinMix and leaveMix.
     */
    public int leaveConference(Conference conf, Serializable conferenceOverrideHint) 
    		throws ConferenceException;

    /**
     * Join the Call (audio) to the mix of Conference entities. Call must have a MediaStream.
     * This is different from joinConference in that the audio of Conference members (like human 
     * participants) is mixed.
     */
    public void joinMix(Conference conf) throws ConferenceException, MixPermissionException;
    /**
     * Same as joinMix(Conference), with an override hint. The Call must still have a MediaStream.
     */
    public void joinMix(Conference conf, Serializable conferenceOverrideHint) 
    		throws ConferenceException, MixPermissionException;
    
    /**
     * Leave the audio mix in this Conference.
     */
    public void leaveMix(Conference conf) throws ConferenceException;
    /**
     * Same as leaveMix(Conference), with the same kind of override hint that joinMix accepts.
     */
    public void leaveMix(Conference conf, Serializable conferenceOverrideHint) 
    		throws ConferenceException;

    /**
     * Join this Call with another Call.
     * Throws CallException if either call has more than 1 MediaStream.
     * @param otherCall - the Call leg to join with this one
     * @param joinCallId - unique identifer for this joined call that can be passed into a conference invite
     * so that a conference invite is able to dial out on the MCU and slide in the passed CallExternal's stream 
     * to a conference to seamlessly move a participant from one conference to another
     * @param cutoffTime - the amount of time to wait for the two calls to join.
     * Throws CallJoinCutoffException if call not joined before the cutoff has elapsed.
     */
    public void joinCall(ToneAndMessageHandler handler,
    		CallExternal otherCall, JoinCallId joinCallId, Duration cutoffTime) 
            throws CallException, CallExternalException, ApplicationSignal,
            	CallDisconnectedException, CallExternalDisconnectedException,
            	CallJoinCutoffException;
    /**
     * Form without a cutoffTime. It still declares CallJoinCutoffException, just as the
     * four-argument form does.
     */
    public void joinCall(ToneAndMessageHandler handler,
    		CallExternal otherCall, JoinCallId joinCallId) 
            throws CallException, CallExternalException, ApplicationSignal,
            	CallDisconnectedException, CallExternalDisconnectedException,
            	CallJoinCutoffException;

    /**
     * Dial-out to the number using the calling parameters from the incoming call.
     * Throws CallException if the dialout fails.
     * @param handler -
     *        The MessageHandler for any incoming messages.
     * @param cutoffTime -
     *        The time to wait for the dial-out.
     */
    public void dialCall(MessageHandler handler, Duration cutoffTime)
    		throws CallException, CallDisconnectedException;

    /**
     * Dial-out to the number using the calling parameters from the incoming call while
     * adding a dialing indication message (Your call is being transferred, etc... some text prompt) and send it out 
     * using the dial-out callexternal's preferred language.
     * Convenience method that dials out and waits for the BRIDGED event.
     * 
     * Throws ApplicationSignal for hookup
     * @param handler -
     *        The MessageHandler for any incoming messages.
     * @param otherCall
     *        The CallExternal that can be joined with this call and with which bridged media
     *        is associated if a BRIDGED event is generated.
     */
    public void dialAndJoinCall(Duration dialCutoff, ToneAndMessageHandler handler, 
    		CallExternal otherCall, JoinCallId joinCallId, Duration joinCutoff) 
    		throws CallException, CallExternalException, ApplicationSignal,
    			CallDisconnectedException, CallExternalDisconnectedException,
    			CallJoinCutoffException;
    
    /**
     * Form without a joinCutoff. The dialCutoff still bounds the dial-out.
     */
    public void dialAndJoinCall(Duration dialCutoff, ToneAndMessageHandler handler, 
    		CallExternal otherCall, JoinCallId joinCallId) 
    		throws CallException, CallExternalException, ApplicationSignal,
    			CallDisconnectedException, CallExternalDisconnectedException,
    			CallJoinCutoffException;

    
    /**
     * Play the specified immediate playable
     * Throws CallException - if the play fails.
     * 
     * @param playable
     * @param isInterruptible
     */
    public PlayResponse play(Playable playable, boolean isInterruptible) 
            throws CallException, CallDisconnectedException;
    /**
     * Handler form of play. Unlike the form above, it declares ApplicationSignal, so a hookup can
     * end the prompt.
     */
    public PlayResponse play(MessageHandler handler, Playable playable, boolean isInterruptible) 
            throws CallException, ApplicationSignal, CallDisconnectedException;
    /**
     * Spoken-prompt conveniences. For each String form there is a handler form that also declares
     * ApplicationSignal.
     */
    public PlayResponse sayChars(String charsToSay) 
            throws CallException, CallDisconnectedException;
    public PlayResponse sayChars(MessageHandler handler, String charsToSay) 
            throws CallException, ApplicationSignal, CallDisconnectedException;
    public PlayResponse sayNumber(String numberToSay) 
            throws CallException, CallDisconnectedException;
    /**
     * The int overload has no handler form. Only the String form of sayNumber does.
     */
    public PlayResponse sayNumber(int numberToSay)
          throws CallException, CallDisconnectedException;
    public PlayResponse sayNumber(MessageHandler handler, String numberToSay) 
            throws CallException, ApplicationSignal, CallDisconnectedException;
    /**
     * Takes a Calendar. The handler form below adds ApplicationSignal.
     */
    public PlayResponse sayDate(Calendar calendarDate) 
            throws CallException, CallDisconnectedException;
    public PlayResponse sayDate(MessageHandler handler, Calendar calendarDate) 
            throws CallException, ApplicationSignal, CallDisconnectedException;

    /**
     * Play the specified immediate playable and then collect DTMF per the specified criteria
     * Throws CallException - if the play fails.
     * 
     * @param playable
     * @param params
     */
    public PlayCollectResponse playCollect(Playable playable, 
            CollectParameters params) throws CallException, CallDisconnectedException;
    /**
     * Handler form: both the play and the collect that follows can be ended by ApplicationSignal.
     */
    public PlayCollectResponse playCollect(MessageHandler handler, 
            Playable playable, CollectParameters params) 
            throws CallException, ApplicationSignal, CallDisconnectedException;

    /**
     * Start to collect DTMF and when the collect completes, return the collected dtmf.
     * Throws CallException - if the collect fails.
     * 
     * @param params
     * @throws CallException
     * @throws CallDisconnectedException
     */
    public CollectResponse collect(CollectParameters params) 
            throws CallException, CallDisconnectedException;
    
    /**
     * Handler form of collect. ApplicationSignal can end the collection before the
     * CollectParameters criteria are met.
     */
    public CollectResponse collect(MessageHandler handler,
    		CollectParameters params) 
    				throws CallException, ApplicationSignal, CallDisconnectedException;

    /**
     * Flush the DTMF buffer.
     */
    public void flushDtmfBuffer()
    		throws CallException, CallDisconnectedException;

    
    /**
     * maxDurationSeconds is a Duration, not a plain number of seconds.
     */
    public PlayRecordResponse playRecord(String recordingUrl, 
            Playable recordPrompt, boolean isInterruptible, 
            Duration maxDurationSeconds, String feedbackSound) 
            throws CallException, CallDisconnectedException;
    /**
     * Handler form of playRecord, with the same parameters plus ApplicationSignal.
     */
    public PlayRecordResponse playRecord(MessageHandler handler, 
            String recordingUrl, Playable recordPrompt, boolean isInterruptible, 
            Duration maxDurationSeconds, String feedbackSound)
            throws CallException, ApplicationSignal, CallDisconnectedException;

    /**
     * Record an audio stream as a name file for the CallExternal in PCM format. Throws CallException
     * if the stream is not "recordable" (no Provider, etc.
     * Throws CallDisconnectedException if the consumer disconnects before the playing completes.
     * 
     * @param recordPrompt
     * @throws CallException
     * @throws CallDisconnectedException
     */ 
    public PlayRecordResponse recordName(Playable recordPrompt)
            throws CallException, CallDisconnectedException;
    /**
     * Handler form of recordName, which adds ApplicationSignal.
     */
    public PlayRecordResponse recordName(MessageHandler handler,
            Playable recordPrompt)
            throws CallException, ApplicationSignal, CallDisconnectedException;

    /**
     * Remove the recording, if one exists, from this call.
     * @throws CallException
     * @throws CallDisconnectedException
     */
    public void removeRecordedName() 
            throws CallException, CallDisconnectedException;

    /**
     * Play the recording back to the CallExternal. Throws CallException
     * if the stream is not "recordable" (no Provider, etc.
     * Throws CallDisconnectedException if the consumer disconnects before the playing completes.
     * @throws CallException
     * @throws CallDisconnectedException
     */ 
    public PlayResponse playRecordedName(String n)
            throws CallException, CallDisconnectedException;
    /**
     * Handler form of playRecordedName, which adds ApplicationSignal.
     */
    public PlayResponse playRecordedName(MessageHandler handler, String n)
            throws CallException, ApplicationSignal, CallDisconnectedException;

    /**
     * Play roll call and play back the prompt for beep.
     * @param conf 
     *        The conference to mix roll call audio into if the call attaches to the mix.
     * @param beepSoundPrompt
     * @throws CallException
     * @throws CallDisconnectedException
     */
    public PlayResponse playRollCall(Conference conf, 
            Playable beepSoundPrompt, String rollCallUrl)
            throws CallException, CallDisconnectedException;
    /**
     * Handler form of playRollCall. Conf is the Conference whose mix receives the roll call audio
     * if the call attaches to it.
     */
    public PlayResponse playRollCall(MessageHandler handler, Conference conf, 
            Playable beepSoundPrompt, String rollCallUrl)
            throws CallException, ApplicationSignal, CallDisconnectedException;
	
    /**
     * Is this Call currently recording?
     * 
     * @return true if the call is currently recording
     */
    public boolean isRecording();
    
    /**
     * Record incoming audio into the specified url
     * 
     * @param recordingUrl
     */
    public void record(String recordingUrl);
    
    public Locale getPreferredLanguage();
    public Locale getDefaultLanguage();
    public void setExplicitLanguage(Locale lang);
    public Locale getExplicitLanguage();

    /**
     * The location is given as a JMX ObjectName.
     */
    public ObjectName getMediaServerLocation();
    
    public void messageEndpoint(String endpointMessage);
    
    /**
     * Varargs, so zero or more strings may accompany the event.
     */
    public void audit(EventTypeEnum event, String... objects);

    public CapabilitySet getCallCapabilities();
	public String getLyncFocusURI();
	public String getLyncConferenceTemplateId();
	public String getLyncConferenceRegisteredDomain();
	public String getLyncZoneOrderId();
	public String getLyncCaaPrefix();
    /**
     * Returns a boxed Boolean. The type admits null, so unbox it with care.
     */
    public Boolean getLyncFirstCallerMcuAffinity();

}
