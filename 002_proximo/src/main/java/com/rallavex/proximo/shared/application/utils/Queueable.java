package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.shared.message.Message;

/**
 * A Queueable is anything that can put Messages onto
 * a Message incoming queue 
 */
public interface Queueable {
	
	/** 
	 * Put a Message onto a Message incoming queue
	 * @param message to be queued
	 */
    public void putMessage( Message message );
    
}
