package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Callback;

/**
 *  An interface that all callbacks must implement, in order to be        
 *  called for H.323 Stack socket events. 
 */
public interface SeliCallback extends Callback {
	
	/**
	 * The callback function for the H.323 stack SELI interface, which is an emulation of 
	 * the OS socket APIs.  The availability (or failure) of the socket for read/write operations is reported to the 
	 * H.323 stack on this thread, then management is handed back to the 
	 * Stack code.  
	 * 
	 * @param sockFd  This is an integer representation of the socket Id.  It is a unique value associated with this socket.  
	 * @param seliEvents The read and write event types that are available for signaling AFTER the Stack returns control
	 * to the calling thread.
	 * @param status  indicates the status of the socket. 
	 */
    void invoke(int sockFd, int seliEvents, boolean status);

}
