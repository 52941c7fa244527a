package com.rallavex.proximo.interfaces.h323;

import com.rallavex.proximo.interfaces.h323.data.H323MessageProperties;
import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;

import java.net.InetSocketAddress;
import java.util.Set;
import java.util.concurrent.BlockingQueue;

/**
 * This interface is an abstraction of the H.323 stack manager.  It has operations
 * for creating and managing H.323 calls, as well as decoding/encoding H.323 messages.
 * <p>
 * The underlying manager is linked natively, but this interface provides the
 * ability to exercise the various stack operations from the Java layer.
 * 
 */
public interface H323Stack 
{	
	/**
	 * Values reported by getState(). Per the lifecycle methods below, suspend keeps existing calls
	 * while rejecting new ones, and stop drops existing calls.
	 */
	public static enum STACK_STATE {
		INIT,
		ACTIVE,
		INACTIVE,
		STOPPED		
	};
	
	/**
	 * Starts the MCU's stack instance.
	 * 
	 * @throws H323Exception if an error occurred while starting the stack.
	 */
	public void start() throws H323Exception;
	
	/**
	 * End the MCU's stack instance.
	 * 
	 * @throws H323Exception if an error occurred while ending the stack.
	 */
	public void end() throws H323Exception;
	
	/**
	 * Suspends the MCU's stack instance. The stack keeps handling messages for 
	 * existing calls but will reject new incoming calls.
	 * 
	 * @throws H323Exception if an error occurred while suspending the stack.
	 */
	public void suspend() throws H323Exception;
	
	/**
	 * Resumes the MCU's stack instance. The stack will resume accepting new 
	 * incoming calls.
	 * 
	 * @throws H323Exception if an error occurred while resuming the stack.
	 */
	public void resume() throws H323Exception;
	
	/**
	 * Stops the MCU's stack instance. The stack drops existing calls and releases everything.
	 * 
	 * @throws H323Exception if an error occurred while stopping the stack.
	 */
	public void stop() throws H323Exception;
	
	/**
	 * Declares no H323Exception, so failure can only be reported through the returned int, which
	 * callers must check.
	 */
	public int StackLogInit();
	
	/**
	 * Sets the event types of H.323 events that should be published to the event queue.
	 * If this method is never called, then no events will be published by default.  
	 * (Events can also be polled directly using the event callbacks in the H.323 
	 * stack API).
	 * 
	 * @param eventTypes the H.323-type events to be published on the stack manager's queue.
	 * 
	 * @throws H323Exception if the events types could not be published successfully.
	 */
	public void setPublishedEventTypes(Set<Class<? extends H323Event>> eventTypes) throws H323Exception;
	
	/**
	 * Returns a reference to the queue that publishes H.323 events to the MCU.  Note
	 * that it is up to the MCU to poll this queue and handle any {@link H323Event}s
	 * published on it.
	 * 
	 * @return the event queue for the H.323 stack
	 */
	public BlockingQueue<H323Event> getEventQueue();
		
	/**
	 * Allocates and returns a new H.323 call instance, populated with defaults
	 * that contain the necessary parameters for building an H.323 call.
	 *  
	 * @return default instance of an H.323 call.
	 * 
	 * @throws H323Exception if an error occurred while creating the call, usually
	 * the call has not been created properly and it needs to be freed.
	 */
	public H323Call newCall() throws H323Exception;
	
	/**
	 * Creates one RAS transaction of the given type directed at rasSocketAddress. Its status,
	 * parameters and watcher are then managed through the returned H323Ras.
	 */
	public H323Ras newRasTransaction(H323Ras.RasTransaction rasTransaction, InetSocketAddress rasSocketAddress) throws H323Exception;
	
	/**
	 * Encodes an H.323 message (Q.931 or H.245).
	 * 
	 * @param messageProperties the content to be encoded.
	 * 
	 * @return the encoded byte buffer for the message.
	 * 
	 * @throws H323Exception if an error occurred during encoding.
	 */
	public byte[] encodeMessage(H323MessageProperties messageProperties) throws H323Exception;
	
	/**
	 * Decodes an H.323 message (Q.931 or H.245).
	 * 
	 * @param protocol the protocol used by the message.
	 * @param buffer the byte content of the message.
	 * 
	 * @return the decoded H.323 message properties.
	 * 
	 * @throws H323Exception if an error occurred during decoding.
	 */
	public H323MessageProperties decodeMessage(MessageProtocol protocol, 
											   byte[] buffer) throws H323Exception;
	
	/**
	 * Returns the configuration used to create the stack.  This is useful if the
	 * a part of the stack is restarted at some point, and the client needs to
	 * reconfigure the underlying stack.
	 * 
	 * @return the configuration that was used to initialize the stack
	 */
	public H323StackConfiguration getStackConfiguration();
	
	
	/**
	 * Create an instance of the callstack manager to receive callbacks from
	 * the H.323 stack.  
	 */
	public H323CallManager createH323CallManager();

	/**
	 * Local Q.931/H.245 call-signaling address; throws H323Exception when it cannot be obtained.
	 */
	public InetSocketAddress getLocalCallSignalAddress() throws H323Exception;
	
	/**
	 * Local RAS address, the RAS counterpart of getLocalCallSignalAddress.
	 */
	public InetSocketAddress getLocalRasAddress() throws H323Exception;
	
	/**
	 * Returns the current stack state.
	 */
	public STACK_STATE getState();
	
}
