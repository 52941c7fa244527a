package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.interfaces.audit.metadata.CallFacet;
import com.rallavex.proximo.interfaces.audit.metadata.EventTypeEnum;
import com.rallavex.proximo.interfaces.audit.notification.CallNotification;
import com.rallavex.proximo.shared.audit.Auditable;
import com.rallavex.proximo.shared.capabilities.CapabilityRequest;
import com.rallavex.proximo.shared.error.SIPWarning;
import com.rallavex.proximo.util.ProximoURIIface;

/**
 * An external representation of a call.
 */
public interface CallExternal extends Auditable<CallNotification>, Queueable {

    /**
     * Get the channel signaling id of the CallExternal.
     */
    public String getChannelSignalingId();

    /**
     * Get the unique identifier of this call.
     */
    public CallId getCallId();

    /**
     * Get the ip address associated with the other party.
     */
    public String getHost();

    /**
     * Disconnect the call.
     * 
     * @param reason
     *        The reason to use in disconnecting the call.
     */
    public void disconnect(DisconnectReason reason, String message);

    /**
     * Disconnect the call.
     * 
     * @param reason
     *        The reason to use in disconnecting the call.
     * @param sipWarning
     *        The appended SIP warning.
     */
    public void disconnect(DisconnectReason reason, String message,
            SIPWarning sipWarning);

    /**
     * Get the endpoint's uri.
     */
    public ProximoURIIface getEndpointUri();

    /**
     * Get the signaling type of the endpoint.
     */
    public SignalingType getEndpointSignalingType();

    /**
     * Get the application's uri.
     */
    public ProximoURIIface getApplicationURI();

    /**
     * Is this call a dial out?
     * 
     * @return true if this call is a dial-out
     */
    public boolean isDialOut();

    /**
     * Returns true if this call is an answered dialout.
     */
    public boolean isAnsweredDialOut();

    /**
     * Appends requirements used to select the Media
     * Server that will run this signaling leg.
     * 
     * @param requirements
     *        Requirements to be appended.
     */
    public void appendMsRequirements(CapabilityRequest requirements);

    /**
     * Does this call have a Facet of the provided class?
     * 
     * @return True if a Facet of the specified actual class exists
     */
    public boolean hasFacet(
            Class<? extends CallFacet> facetClass);

    /**
     * Add a Facet of specified type to this Call if one does not exist.
     * 
     * @return true if the facet was added, false if it already existed
     */
    public boolean addFacet(
            Class<? extends CallFacet> facetClass);

    /**
     * Return the recorded name for this call if one exists. Otherwise return null.
     */
    public PlayableRecording getRecordedName();

    /**
     * Log a message at the debug level in the context of this call.
     */
    public void debug(String message);

    /**
     * Are debug logs enabled?
     */
    public boolean isDebugEnabled();

	/**
	 * Audio mute and video suspension are reported through separate methods.
	 */
	public boolean isAudioMuted();

	public boolean isVideoSuspended();

    /**
     * Log a message at the info level in the context of this call.
     */
    public void info(String message);

    /**
     * Log a message at the warn level in the context of this call.
     */
    public void warn(String message);

    /**
     * Log a message at the error level in the context of this call.
     */
    public void error(String message);

    /**
     * Log a message at the error level in the context of this call. The Throwable is logged as well.
     */
    public void error(String message, Throwable t);

    /**
     * As a convenience for Groovy application developers, methods delegating to the Audit interface
     */
    public void publishEvent(EventTypeEnum eventType, String... messageArguments);

    /**
     * Get the currently running application 
     */
    public ApplicationId getCurrentApplication();
    
    /**
     * Sets the speaker volume of the Call.
     * @param value must be a value between the endpoints supported values for
     * Video Call.
     * @throws CallException if the value is not valid or if the call is not
     * supported by the endpoint.
     */
    public void setVolume(double value) throws CallException;
    
    /**
     * Sets the Call's chairperson property.
     * @param chairperson New value of the chairperson property
     * @param isClearChairperson whether to clear the other CallExternal's. This basically clears the chairperson in
     * 							 the namesake conference
     */
    public void setChairperson(boolean chairperson, boolean isClearChairperson);
    
    /**
     * Returns the chairperson property of the Call.
     */
    public boolean isChairperson();

    /**
     * Returns true if the call is associated with a Lync RDP CallExternal
     */
    public boolean isLyncRDP();

    /**
     * Set the Endpoint ID for this call
     */
    public void setEndpointId(String endpointId);

    /**
     * Retrieves the Endpoint ID for this call
     */
    public String getEndpointId();
    
    /**
     * Returns true if the call is coming from a CSS gateway, false otherwise.
     */
    public boolean isCssGateway();
    
    /**
     * A separate flag from isCssGateway and isLyncRDP.
     */
    public boolean isFromUccApi();
}
