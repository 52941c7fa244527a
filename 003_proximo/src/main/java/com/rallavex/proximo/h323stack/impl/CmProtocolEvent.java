package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * JNA lays out the fields in declaration order, so this order must match the native struct of
 * hooks.
 */
@Structure.FieldOrder({"hookListen", "hookListening", "hookConnecting", "hookInConn", "hookOutConn", "hookSend", "hookRecv", "hookSendTo", "hookRecvFrom", "hookClose", "hookRawSend", "hookRawSendTo"})
public class CmProtocolEvent extends Structure {
	/**
	 * Hooks that stay plain Pointers are passed through as raw addresses. Only hookSend and
	 * hookSendTo are typed callbacks.
	 */
	public Pointer hookListen;                       /**< Hook to a function to notify about listening for incoming connection. */
	public Pointer hookListening;                    /**< Hook to a function to notify about succesfully listening for incoming connection. */
	public Pointer hookConnecting;                   /**< Hook to a function to notify about attempt to connect to a remote destination. */
	public Pointer hookInConn;                       /**< Hook to a function to notify about a succesfully accepted incoming connection. */
	public Pointer hookOutConn;                      /**< Hook to a function to notify about a succesfully connected to a remote address. */
	
	public CmHookSendT hookSend;                       /**< Hook to a function for sending data over a TPKT channel. */
	public Pointer hookRecv;                         /**< Hook to a function for receiving data from a TPKT channel. */
	public CmHookSendToT hookSendTo;                   /**< Hook to a function for sending UDP data. */
	public Pointer hookRecvFrom;                     /**< Hook to a function for receiving UDP data. */
	public Pointer hookClose;                        /**< Hook to a function to notify about connection closing. */
	public Pointer hookRawSend;                      /**< Hook to a function for sending raw TCP data over a TPKT channel. */
	public Pointer hookRawSendTo;                    /**< Hook to a function for sending raw UDP data. */
	
}
