/*
 * Declares two operations keyed by a conference UUID: an in-use check and stopping its traffic.
 */
package com.rallavex.proximo.shared.admin.utils;

import com.rallavex.proximo.shared.error.ProximoAdminException;

public interface MediaServerAdminRemote 
{	
	public boolean checkInUse(String conferenceUUID);
	public void killTraffic(String conferenceUUID) throws ProximoAdminException;
}
