/*
 * Maps a native protocol int to one of four shared wrappers around MessageProtocol. It forwards
 * equals, hashCode, ordinal, name and compareTo to the wrapped value, so a wrapper behaves much
 * like the MessageProtocol it carries. The premade array, indexed by CmProtocolImpl ordinal,
 * supplies the ProtocolRAS, ProtocolQ931 and ProtocolH245 constants and every value fromNative
 * returns.
 */
package com.rallavex.proximo.h323stack.impl;

import com.rallavex.proximo.interfaces.h323.data.MessageProtocol;
import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

public class CmProtocol implements NativeMapped {

	private static CmProtocol[] premade = new CmProtocol[CmProtocolImpl.values().length];

	public static enum CmProtocolImpl {
		Unknown(MessageProtocol.Unknown),
		RAS(MessageProtocol.RAS),
		Q931(MessageProtocol.Q931),
		H245(MessageProtocol.H245);
		
		
		public final MessageProtocol messageProtocol;


		private CmProtocolImpl(MessageProtocol messageProtocol){
			this.messageProtocol = messageProtocol;
		}
	}

	static {
		for(CmProtocolImpl impl: CmProtocolImpl.values()){
			premade[impl.ordinal()] = new CmProtocol(impl);
		}
	}
	
	/**
	 * These constants must stay below the static block that fills premade; declared above it, they
	 * would read empty slots and be null.
	 */
	public static final CmProtocol ProtocolRAS = premade[CmProtocolImpl.RAS.ordinal()];
	
	public static final CmProtocol ProtocolQ931 = premade[CmProtocolImpl.Q931.ordinal()];
	
	public static final CmProtocol ProtocolH245 = premade[CmProtocolImpl.H245.ordinal()];
	// -- Attribute(s) -------------------------------------------------------------------------------------------------------------------------------------------
	public final MessageProtocol val;

	// -- Constructor(s) -----------------------------------------------------------------------------------------------------------------------------------------
	public CmProtocol() {
		this.val = MessageProtocol.Unknown;
	}

	public CmProtocol(MessageProtocol val) {
		this.val = val;
	}
	private CmProtocol(CmProtocolImpl val) {
		this.val = val.messageProtocol;
	}


	// -- Method(s) ----------------------------------------------------------------------------------------------------------------------------------------------

	public MessageProtocol getMessageProtocol(){
		return val;
	}


	public Object fromNative(Object nativeObject, FromNativeContext context) {
		if(nativeObject instanceof Integer) {
			int native_val = ((Integer)nativeObject).intValue();
			// The native int is taken as the CmProtocolImpl ordinal, so 2 yields the Q931 wrapper;
			// a non-Integer yields the Unknown wrapper instead of null.
			return premade[native_val];
		}
		return premade[CmProtocolImpl.Unknown.ordinal()];
	}

	public Class<?> nativeType() {
		return int.class;
	}

	public Object toNative() {
		// Sends the ordinal of the wrapped MessageProtocol, not the ordinal of CmProtocolImpl.
		return ordinal();
	}

	public final int compareTo(MessageProtocol o) {
		return val.compareTo(o);
	}

	public final boolean equals(Object other) {
		if (other instanceof CmProtocol) {
			return val.equals(((CmProtocol) other).val);
		}
		// Any other object, such as MessageProtocol.RAS, is compared to val directly, so a RAS
		// wrapper equals the bare enum constant.
		return val.equals(other);
	}

	public final Class<MessageProtocol> getDeclaringClass() {
		return val.getDeclaringClass();
	}

	public final int hashCode() {
		return val.hashCode();
	}

	public final String name() {
		return val.name();
	}

	public final int ordinal() {
		return val.ordinal();
	}


	public String toString() {
		return val.toString();
	}

}
