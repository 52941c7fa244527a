package com.rallavex.proximo.interfaces.h323;

import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;

/**
 * Wrapper for an H.323 Q.931/H.245 message.  
 * 
 */
public class H323Message {

	/**
	 * All fields are final and set only in the constructor, so an instance never changes after
	 * creation.
	 */
	private final int messageId;
	private final MessageProtocol protocol;
	private final MessageName messageName;
	
	/**
	 * Message name corresponding to the message id.
	 */
	public static enum MessageName {
		
		// Q.931
		setup, 
		connect, 
		releaseComplete,
		alerting,
		notify,
		callProceeding,
		facility,
		
		// H.245 
		terminalCapabilitySet,
		terminalCapabilitySetAck,
		terminalCapabilitySetReject,
		masterSlaveDetermination,
		masterSlaveDeterminationAck,
		masterSlaveDeterminationReject,
		openLogicalChannel,
		openLogicalChannelAck,
		openLogicalChannelReject,
		closeLogicalChannel,
		closeLogicalChannelAck,
		roundTripDelayRequest,
		roundTripDelayResponse,
		miscellaneousIndication,
		miscellaneousCommand,
		endSessionCommand,
		flowControlCommand,
		flowControlIndication,
		genericRequest,
		genericResponse,
		genericIndication,
		genericCommand,
		
		/**
		 * Fallback name for message ids that have no entry above.
		 */
		unknown
	};
	
	/** Public constructor to allow instantiation by mocks. */
	public H323Message(final int messageId, 
					   final MessageProtocol protocol, 
					   final MessageName messageName) 
	{
		this.messageId = messageId;
		this.protocol = protocol;
		this.messageName = messageName;
	}
	
	/** Returns the message identifier -- this can be directly defined in the native code
	 * or it can be a mapping from a native API. */
	public int getMessageId() {
		return messageId;
	}
	
	/** Returns the message protocol -- Q.931 or H.245. */
	public MessageProtocol getMessageProtocol() {
		return protocol;
	}
	
	/** Returns the message name. */
	public MessageName getMessageName() {
		return messageName;
	}
	
	/** Returns a human-readable message string. */
	@Override
	public String toString() {
		// Calls name() on protocol and messageName, so this throws NullPointerException if either
		// was passed as null; the constructor does not check.
		return "Message id=" + messageId + ", protocol=" + protocol.name() + 
				", name=" + messageName.name( );
	}
}
