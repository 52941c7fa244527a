package com.rallavex.proximo.shared.application.utils;

/**
 * Call end reasons with their descriptions.
 */
public enum CallEndReason 
{
    /**
     * Endpoint ended the call normally
     */
    NORMAL("Endpoint ended the call normally."),
    
    /**
     * DMA ended the call while being shut down
     */
    SERVICE_DOWN("DMA ended the call while being shut down."),
    
    /**
     * The endpoint did not respond to signaling
     */
    UNRESPONSIVE_ENDPOINT("Endpoint was unreachable. It did not respond to an information request query (IRQ), session refresh, or other signaling message."),
    
    /**
     * Failed to connect to the endpoint.
     */
    FAILED_TO_CONNECT("Failed to connect to the endpoint"),
    
    /**
     * Could not forward the call to destination.
     */
    FORWARDING_FAILED("Could not forward the call to destination."),
    
    /**
     * Call not set up in the time permitted.
     */
    TIME_OUT("Call not set up in the time permited."),

    /**
     * Could not locate the call destination.
     */
    LOCATE_DESTINATION_FAILED("Could not locate call destination."),

    /**
     * The endpoint authentication account was removed from the gatekeeper.
     */
    SECURITY_DENIAL("The endpoint authentication account was removed from the gatekeeper."),

    /**
     * The call was rejected
     */
    REJECT("Call rejected."),
    
    /**
     * The call was rejected
     */
    REJECTROUTETOGK("Call rejected."),
    
    /**
     * A constant's name(), not its description, identifies the reason. REJECT and REJECTROUTETOGK
     * share the same text.
     */
    REPLACED("Call session replaced."),
    
    /**
     * The constant is spelled CANCELED. Code using valueOf must use that spelling, not the one in
     * the description.
     */
    CANCELED("Call cancelled."),
    
    /**
     * there is an internal error
     */
    INTERNAL_ERROR("Call ended due to internal error."),
    
    /**
     * the error response was received from the call leg
     */
    ERROR_RESPONSE("Call leg returned error response."),

    /**
     * The server evicted the call
     */
    EVICTED("Call evicted by server."), 

    /**
     * DMA received U0 STATUS while the call was in progress
     */
    U0STATUS_RECEIVED("U0 STATUS received when the call was in progress."), 
    
    /**
     * Call end reason is missing
     */
    MISSING_REASON("Call end reason code missing. Please call support."), 
    
    /**
     * Dial-out on MCU failed
     */
    FAILED_TO_DIAL_OUT_ON_MCU("Dial-out attempt on MCU failed."),
    
    /**
     * Dial-out is not allowed on an MCU that is not H.323 registered to the DMA or supercluster.
     */
    DO_NOT_ALLOWED_ON_H323_UNREGISTERED_MCU("Dial-out not allowed on an MCU not H.323 registered to the DMA or supercluster.");
    
	/**
	 * Human-readable text, fixed for each constant. Renaming a constant changes name() and
	 * valueOf(), so previously stored names would no longer resolve.
	 */
	private final String description;
    
	private CallEndReason(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return description;
	}
}
