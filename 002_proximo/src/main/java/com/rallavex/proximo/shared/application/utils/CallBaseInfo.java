package com.rallavex.proximo.shared.application.utils;

import java.util.UUID;

/**
 * Identity of a call (UUID, call number, server ID) together with its stopped flag.
 */
public interface CallBaseInfo {

    /**
     * Returns a UUID that identifiers this CallBaseInfo object.
     */
    
	public UUID getUuid();

	/**
	 * compareAndSetStopped returns a boolean, so concurrent stop attempts can tell whether their
	 * change was applied.
	 */
	public void setUuid(UUID uuid);
    
	/** 
	 * Return the call number of this call. Unique on the server ID. In number space managed by the local
	 * server.
	 */
	public long getCallNumber();
    
	/** 
	 * Set the call number of this call. 
	 */
	public void setCallNumber(long callNumber);

	/** 
	 * Return the ID of the server on which this call was started. 
	 */
	public String getServerId();
    
	/** 
	 * Set the server ID of this call. 
	 */
	public void setServerId(String serverId);
    
	/** 
	 * Is the call stopped? 
	 */
	public boolean isStopped();
    
	/** 
	 * Set the call to stopped. 
	 */
	public void setStopped(boolean stopped);

	/**
	 * Set the stopped state to newStopped if it currently equals expectedStopped.
	 */
	public boolean compareAndSetStopped(boolean expectedStopped, boolean newStopped);


}
