/*
 * Takes H323 events off a caller-supplied blocking queue on one dedicated thread and routes each
 * one by its event type to a protected handler method for that type. start launches the thread
 * once. The thread polls the queue with a one-second timeout so that it notices when the volatile
 * started flag turns false. stop clears that flag and waits up to three seconds for the thread to
 * end. Each event taken off the queue has its queue monitor stopped, then its handling is timed
 * under a JAMon monitor. The default handlers only log an error, so subclasses override the ones
 * they need, and any Throwable a handler throws goes to handleException.
 */
package com.rallavex.proximo.interfaces.h323.util;

import com.jamonapi.Monitor;
import com.jamonapi.MonitorFactory;
import com.rallavex.proximo.interfaces.h323.H323Event;
import com.rallavex.proximo.interfaces.h323.events.CallCapabilitiesEvent;
import com.rallavex.proximo.interfaces.h323.events.CallControlStateChangeEvent;
import com.rallavex.proximo.interfaces.h323.events.CallMessageReceivedEvent;
import com.rallavex.proximo.interfaces.h323.events.CallMessageSentEvent;
import com.rallavex.proximo.interfaces.h323.events.CallNewCallEvent;
import com.rallavex.proximo.interfaces.h323.events.CallNotifyEvent;
import com.rallavex.proximo.interfaces.h323.events.CallStateChangeEvent;
import com.rallavex.proximo.interfaces.h323.events.CallTerminalNumberEvent;
import com.rallavex.proximo.interfaces.h323.events.CallTerminateCallEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelMiscCommandEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelNewChannelEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelNewRateEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelParametersEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelSetAddressEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelSetRTCPAddressEvent;
import com.rallavex.proximo.interfaces.h323.events.ChannelStateChangeEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentCommandEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentIndicationEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentRequestEvent;
import com.rallavex.proximo.interfaces.h323.events.ContentResponseEvent;
import com.rallavex.proximo.interfaces.h323.events.DisconnectLostContactEvent;
import com.rallavex.proximo.interfaces.h323.events.MasterSlaveStatusEvent;
import com.rallavex.proximo.interfaces.h323.events.RasMessageSentEvent;
import com.rallavex.proximo.interfaces.h323.events.RasRequestReceivedEvent;
import com.rallavex.proximo.interfaces.h323.events.RasResponseReceivedEvent;
import com.rallavex.proximo.interfaces.h323.events.RasTimeOutEvent;
import com.rallavex.proximo.interfaces.h323.events.ShowNoVideoPictureEvent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Meant to be subclassed: the dispatch is fixed here, and the per-type reactions come from
 * overriding the protected handle methods.
 */
public class H323EventWatcher {
	final static Logger log = Logger.getLogger(H323EventWatcher.class);
	
	/**
	 * Static counter shared by every instance and used only to name threads. Each constructor
	 * takes its current value and then advances it, so the first watcher's thread is named
	 * H323EventWatcher-1 and the next one H323EventWatcher-2.
	 */
	private static int instanceCount = 1;
	
	/**
	 * The wildcard element type lets the watcher take events out of this queue but not put any in.
	 * Whoever holds the queue supplies the events.
	 */
	final BlockingQueue<? extends H323Event> events;
	
	/**
	 * True after start and before stopping. 
	 */
	volatile boolean started = false;
	
	/**
	 * The runnable that processes events. 
	 */
	private Runnable runner = new Runnable() {
		
		@Override
		public void run() {
			// The flag is checked once per pass. After stop clears it, the loop ends once the
			// current poll times out or the current handler returns.
			while (started) {
				
				try {
					// One second sanity check if stop has been called 
					H323Event event = events.poll(1, TimeUnit.SECONDS);
					// poll returns null when no event arrives within the second. The loop then
					// simply rechecks started.
					if (null != event) {
						
						// Called right after the event leaves the queue and before the run-time
						// monitor starts. This keeps the event's own monitor from also covering
						// the time spent handling it.
						event.stopQueueMonitor();
						
						// The finally stops this monitor even if handleEvent throws, so every
						// started monitor is stopped and each recorded time covers one handleEvent
						// call.
						Monitor monitor = MonitorFactory.start("H323StackEventQueue-RunTime");
				        try {
				        	handleEvent(event);
				        } finally {
				        	monitor.stop();
				        }
					}
				} catch (InterruptedException e) {
					// An interrupt during poll is only logged. The loop keeps running while
					// started is true, so interrupting the thread does not end it. Only clearing
					// the flag does.
					log.error("Unexpected exception", e);
				}
			}
		}
	};

	/**
	 * The thread used to process events.
	 */
	private final Thread thread;


	/**
	 * Builds the thread but does not start it, so no events are taken until start is called. A
	 * Thread object can be started only once, so each watcher runs one thread for its whole life.
	 */
	public H323EventWatcher(BlockingQueue<? extends H323Event> events) {
		
		this.events = events;
		thread = new Thread(runner, "H323EventWatcher-" + instanceCount++);
	}

	public void start() {
		
		// Locking on the runner object makes start and stop exclusive of each other. A second
		// start while already started does nothing.
		synchronized (runner) {
			
			if (! started) {
				
				// The flag is set before thread.start so that the run loop sees true on its first
				// check. In the other order, the new thread could read false and exit at once.
				started = true;
				
				thread.start();
			}
		}		
	}

	public void stop() {

		synchronized (runner) {

			if (started) {

				// Clearing the volatile flag is the only stop signal. The runner sees it within
				// about one poll timeout, or after its current handler returns.
				started = false;
				
				try {
					// Wait a bit to give the watcher a chance to die
					thread.join(3000);
				} catch (InterruptedException e) {
					log.error("Unexpected exception", e);
				}
			}
		}	
	}
	
	/**
	 * Chooses the handler from getEventType and casts the event to the matching class; for
	 * example, CALL_NEW_CALL goes to handleNewCallEvent as a CallNewCallEvent. If an event's type
	 * and class disagree, the ClassCastException is caught below and passed to handleException,
	 * like any exception from a handler.
	 */
	void handleEvent(H323Event event) {

		try {
			switch (event.getEventType()) {
				case RAS_REQUEST_RECEIVED:
					handleRasRequestReceivedEvent((RasRequestReceivedEvent)event);
					break;
				case RAS_MESSAGE_SENT:
					handleRasMessageSentEvent((RasMessageSentEvent)event);
					break;
				case RAS_RESPONSE_RECEIVED:
					handleRasResponseReceivedEvent((RasResponseReceivedEvent)event);
					break;
				case RAS_TIMEOUT:
					handleRasTimeOutEvent((RasTimeOutEvent)event);
					break;
				case CALL_STATE_CHANGE:
					handleCallStateChange((CallStateChangeEvent)event);
					break;
				case CALL_MESSAGE_RECEIVED:
					handleCallMessageReceived((CallMessageReceivedEvent)event);
					break;
				case CALL_MESSAGE_SENT:
					handleCallMessageSent((CallMessageSentEvent)event);
					break;
					
				case CALL_NEW_CALL:
					handleNewCallEvent((CallNewCallEvent)event);
					break;

				case CALL_TERMINATE_CALL:
					handleTerminateCallEvent((CallTerminateCallEvent)event);
					break;
					
				case CALL_CAPABILITIES:
					handleCallCapabilitiesEvent((CallCapabilitiesEvent)event);
					break;
				
				case CALL_CONTROL_STATE_CHANGE:
					handleCallControlStateChangeEvent((CallControlStateChangeEvent)event);
					break;
				case CALL_NOTIFY:
					handleCallNotifyEvent((CallNotifyEvent)event);
					break;
				case CHANNEL_STATE_CHANGE:
					handleChannelStateChange((ChannelStateChangeEvent)event);
					break;
				case CHANNEL_MASTERSLAVE_STATUS:
					handleMasterSlaveStatus((MasterSlaveStatusEvent)event);
					break;
				case CHANNEL_NEW_CHANNEL:
					handleNewChannelEvent((ChannelNewChannelEvent)event);
					break;
				case CHANNEL_SET_ADDRESS:
					handleChannelSetAddressEvent((ChannelSetAddressEvent)event);
					break;
				case CHANNEL_SET_RTCPADDRESS:
					handleChannelSetRTCPAddressEvent((ChannelSetRTCPAddressEvent)event);
					break;
				case CHANNEL_PARAMETERS:
					handleChannelParametersEvent((ChannelParametersEvent)event);
					break;
				case CHANNEL_MISCCOMMAND:
					handleChannelMiscCommandEvent((ChannelMiscCommandEvent)event);
					break;
				case CHANNEL_NEW_RATE:
					handleChannelNewRateEvent((ChannelNewRateEvent)event);
					break;
				case CONTENT_REQUEST:
					handleContentRequestEvent((ContentRequestEvent)event);
					break;
				case CONTENT_RESPONSE:
					handleContentResponseEvent((ContentResponseEvent)event);
					break;
				case CONTENT_COMMAND:
					handleContentCommandEvent((ContentCommandEvent)event);
					break;
				case CONTENT_INDICATION:
					handleContentIndicationEvent((ContentIndicationEvent)event);
					break;
				case DISCONNECT_LOSTCONNECTION:
					handleLostConnectionEvent((DisconnectLostContactEvent)event);
					break;
				case CALL_CONF_NUMBER:
					handleCallTerminalNumberEvent((CallTerminalNumberEvent)event);
					break;
				case CALL_SHOW_NOVIDEO_PICTURE:
					handleShowNoVideoPictureEvent((ShowNoVideoPictureEvent)event);
					break;
				// Reached by any event type that has no case above. The event is logged and
				// dropped without calling any handler.
				default:
					log.error("Unexpected event type: " + event.getEventType());
			}
		} catch (Throwable e) {
			// Allow all exceptions thrown by the event handler to be handled.
			handleException(e);
		}
	}

	/**
	 * This and every default handler below only logs an error that names the method to override.
	 * The event itself is otherwise ignored.
	 */
	protected void handleShowNoVideoPictureEvent(ShowNoVideoPictureEvent event) {
		log.error("Applications that handle show no video picture events should override the handleShowNoVideoPictureEvent method.");		
	}

	/**
	 * Called for DISCONNECT_LOSTCONNECTION events.
	 */
	protected void handleLostConnectionEvent(DisconnectLostContactEvent event) {
		log.error("Applications that handle terminate call events should override the handleLostConnectionEvent method.");
	}

	protected void handleTerminateCallEvent(CallTerminateCallEvent event) {
		log.error("Applications that handle terminate call events should override the handleTerminateCallEvent method.");
	}
	
	protected void handleNewCallEvent(CallNewCallEvent event) {
		log.error("Applications that handle new call events should override the handleNewCallEvent method.");
	}

	protected void handleCallNotifyEvent(CallNotifyEvent event) {
		log.error("Applications that handle new call events should override the handleCallNotifyEvent method.");
	}

	protected void handleRasTimeOutEvent(RasTimeOutEvent event) {
		log.error("Applications that handle ras timeout events should override the handleRasTimeOutEvent method.");
	}

	protected void handleRasResponseReceivedEvent(RasResponseReceivedEvent event) {
		log.error("Applications that handle ras response received events should override the handleRasResponseReceivedEvent method.");
	}

	protected void handleRasRequestReceivedEvent(RasRequestReceivedEvent event) {
		log.error("Applications that handle ras request received events should override the handleRasRequestReceivedEvent method.");
	}

	protected void handleRasMessageSentEvent(RasMessageSentEvent event) {
		log.error("Applications that handle ras response sent events should override the handleRasResponseSentEvent method.");
	}
	
	/**
	 * Called for CALL_STATE_CHANGE events, which have a separate event class and handler from
	 * CALL_CONTROL_STATE_CHANGE.
	 */
	protected void handleCallStateChange(CallStateChangeEvent event) {
		log.error("Applications that handle call state change events should override the handleCallStateChange method.");
	}

	protected void handleCallMessageSent(CallMessageSentEvent event) {
		log.error("Applications that handle call message sent events should override the handleCallMessageSent method.");
	}

	protected void handleCallMessageReceived(CallMessageReceivedEvent event) {
		log.error("Applications that handle call message received events should override the handleCallMessageReceived method.");
	}

	protected void handleCallCapabilitiesEvent(CallCapabilitiesEvent event) {
		log.error("Applications that handle call message received events should override the handleCallCapabilitiesEvent method.");
	}

	protected void handleCallControlStateChangeEvent(CallControlStateChangeEvent event) {
		log.error("Applications that handle call message received events should override the handleCallControlStateChangeEvent method.");
	}
	
	protected void handleChannelStateChange(ChannelStateChangeEvent event) {
		log.error("Applications that handle channle state change events should override the handleChannelStaeChange method.");
	}
	
	/**
	 * Called for CHANNEL_MASTERSLAVE_STATUS events.
	 */
	protected void handleMasterSlaveStatus(MasterSlaveStatusEvent event) {
		log.error("Applications that handle channle state change events should override the handleMasterSlaveStatus method.");
	}	

	protected void handleNewChannelEvent(ChannelNewChannelEvent event) {
		log.error("Applications that handle new channel events should override the handleNewChannelEvent method.");
	}
	
	protected void handleChannelSetAddressEvent(ChannelSetAddressEvent event) {
		log.error("Applications that handle new channel events should override the handleChannelSetAddressEvent method.");
	}	

	protected void handleChannelSetRTCPAddressEvent(ChannelSetRTCPAddressEvent event) {
		log.error("Applications that handle new channel events should override the handleChannelSetRTCPAddressEvent method.");
	}	
	
	protected void handleChannelParametersEvent(ChannelParametersEvent event) {
		log.error("Applications that handle new channel events should override the handleChannelParametersEvent method.");
	}	

	protected void handleChannelMiscCommandEvent(ChannelMiscCommandEvent event) {
		log.error("Applications that handle new channel events should override the handleChannelMiscCommandEvent method.");
	}	
	
	protected void handleChannelNewRateEvent(ChannelNewRateEvent event) {
		log.error("Applications that handle new channel events should override the handleChannelNewRateEvent method.");
	}	

	protected void handleContentRequestEvent(ContentRequestEvent event) {
		log.error("Applications that handle content request events should override the handleContentRequestEvent method.");
	}	

	protected void handleContentResponseEvent(ContentResponseEvent event) {
		log.error("Applications that handle content response events should override the handleContentResponseEvent method.");
	}	

	protected void handleContentCommandEvent(ContentCommandEvent event) {
		log.error("Applications that handle content command events should override the handleContentCommandEvent method.");
	}	

	protected void handleContentIndicationEvent(ContentIndicationEvent event) {
		log.error("Applications that handle content command events should override the handleContentIndicationEvent method.");
	}	
	
	/**
	 * Called for CALL_CONF_NUMBER events.
	 */
	protected void handleCallTerminalNumberEvent(CallTerminalNumberEvent event) {
		log.error("Applications that handle content command events should override the handleConfTerminalNumberEvent method.");
	}	
	
	/**
	 * Receives every Throwable caught in handleEvent, Errors included. When it returns normally,
	 * the run loop goes on to the next event, so one failing handler does not stop the watcher.
	 * Subclasses can override it to react differently.
	 */
	protected void handleException(Throwable e) {
		
		log.error("Unprocessed exception", e);
	}
	
}
