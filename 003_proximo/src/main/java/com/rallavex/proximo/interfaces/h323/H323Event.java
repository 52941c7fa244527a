package com.rallavex.proximo.interfaces.h323;

import com.jamonapi.Monitor;
import com.jamonapi.MonitorFactory;

/**
 * Base abstract class for all H.323 events.
 * 
 */
public abstract class H323Event 
{	
	/** Measures the time the event spends in the stack event queue. */
	private Monitor queueMonitor = MonitorFactory.start("H323StackEventQueue-QueueTime");
	
	/**
	 * This enum defines all the possible H.323 event types that can be published
	 * by the H.323 stack manager.  The publisher of the event and the data object
	 * that is the event's payload are documented in the javadocs for each event.
	 * <p>
	 * The event type may be retrieved from an instance of the appropriate event class
	 * by using the {@link H323Event#getEventType()}.
	 * 
	 */
	public static enum H323EventType {
		
		/** Alerts to incoming call
		 * Publisher: {@link H323CallManager}
		 * Event Object: {@link H323Call} */
		CALL_NEW_CALL,
		
		/** Terminates an incoming call
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */
		CALL_TERMINATE_CALL,
		
		/** Q.931 message received
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Message} */
		CALL_MESSAGE_RECEIVED,
		
		/** Q.931 message sent
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Message} */
		CALL_MESSAGE_SENT,
		
		/** Reports a state change in the call state
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */
		CALL_STATE_CHANGE,
		
		/** Reports a capability exchange in the Terminal Capability Negotiation
		 * step. 
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */
		CALL_CAPABILITIES,
		
		/**  Reports a master/slave determination related to who has control of the call
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */
		CALL_CONTROL_STATE_CHANGE,
		
		/** An Q.931 Notification of information on a non-call-associated channel
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */		
		CALL_NOTIFY,
		
		/** Reports a change in state for an H.245 channel
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */
		CHANNEL_STATE_CHANGE,		
		
		/** Reports a change in status of the master/slave determination 
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */
		CHANNEL_MASTERSLAVE_STATUS,
		
		/** Incoming channel has been opened
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */
		CHANNEL_NEW_CHANNEL,
		
		/** Local transmit address for outgoing media has been set by MGC
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */
		CHANNEL_SET_ADDRESS,
		
		/** Local transmit address for outgoing RTCP has been set by MGC
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */		
		CHANNEL_SET_RTCPADDRESS,	
		
		/** Used when H.323 Room starts the media library, to initialize channel parameters
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */	
		CHANNEL_PARAMETERS,
		
		/** Incoming miscellaneous command for an H.245 channel
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */	
		CHANNEL_MISCCOMMAND,
		
		/** Bit Rate changed for an H.245 channel 
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */	
		CHANNEL_NEW_RATE,
		
		/** Incoming BfcpChannelOpenReq
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */	
		CONTENT_REQUEST,
		
		/** Incoming BfcpChannelOpenConf message 
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */		
		CONTENT_RESPONSE,
		
		/** Incoming BFCP layout command 
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */	
		CONTENT_COMMAND,
		
		/** Incoming BFCP top info
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */	
		CONTENT_INDICATION,
		
		/** Reports the termination of an existing call and the session that was
		 * used for the outgoing message associated with it
		 * Publisher: {@link H323Call}
		 * Event Object: {@link H323Call} */		
		DISCONNECT_LOSTCONNECTION,
		
		/** An RAS request was received
		 * Publisher: {@link H323Ras}
		 * Event Object: {@link H323Ras} */			
		RAS_REQUEST_RECEIVED,
		
		/** An RAS response was received 
		 * Publisher: {@link H323Ras}
		 * Event Object: {@link H323Ras} */	
		RAS_RESPONSE_RECEIVED,
		
		/** An RAS message was sent
		 * Publisher: {@link H323Ras}
		 * Event Object: {@link H323Ras} */	
		RAS_MESSAGE_SENT,
		
		/** An RAS transaction timed out
		 * Publisher: {@link H323Ras}
		 * Event Object: {@link H323Ras} */	
		RAS_TIMEOUT,
		
		/** Room conference Mcu number is set
		 * Publisher: MCUConference
		 * Event Object: none */	
		CALL_CONF_NUMBER, 
		
		/** Room no video free placard is set
		 * Publisher: MCUConference
		 * Event Object: none */	
		CALL_SHOW_NOVIDEO_PICTURE,
		
		
	}
	
	/** Returns the type of this event. */
	public abstract H323EventType getEventType();
	
	/** Stops the queue monitor. */
	public void stopQueueMonitor() 
	{
		// The monitor starts when the event object is created, so the recorded time runs from
		// construction until the first call here. If this is never called, no queue time is
		// recorded for the event.
		if (null != queueMonitor)
		{
			// Stopping adds one elapsed-time sample to the H323StackEventQueue-QueueTime JAMon
			// monitor.
			queueMonitor.stop();
			// Clearing the reference makes later calls no-ops, so each event adds at most one
			// sample even if several consumers call this method.
			queueMonitor = null;
		}
	}
}
