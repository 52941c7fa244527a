package com.rallavex.proximo.interfaces.h323;

/**
 * This is the callback interface to get notified of any changes to RAS status.
 * Implementations need to be attached/detached to an {@link H323Ras} instance using the  
 * {@link H323Ras#addRasWatcher(H323RasWatcher)} and  {@link H323Ras#removeRasWatcher()} methods, 
 * respectively.
 * <p>
 * Unless an implementation of this interface is attached to an {@link H323Ras} instance, the callback  
 * is not invoked.
 * 
 */
public interface H323RasWatcher 
{	
	/** Notifies the watcher about any RAS status change. */
	public void rasStatusChange(final H323Ras ras);
}
