/*
 * Holds the call the signal applies to and reports CALL_SHOW_NOVIDEO_PICTURE from getEventType; it
 * carries no message data, unlike the RAS message events.
 */
package com.rallavex.proximo.interfaces.h323.events;

import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Event;

/**
 * Event indicates a signal to show <no video> picture
 */

public class ShowNoVideoPictureEvent extends H323Event {

	public final H323Call h323Call;

	public H323EventType getEventType() {
		return H323EventType.CALL_SHOW_NOVIDEO_PICTURE;
	}
	
	public ShowNoVideoPictureEvent(H323Call h323Call) {
		this.h323Call = h323Call;
	}
	
}
