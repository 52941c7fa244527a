package com.rallavex.proximo.interfaces.audit;

public enum CallServiceStatus {
	/**
	 * Reasons a call was forwarded, recorded by the audit service.
	 */
	FORWARD_UNCONDITIONALLY,
	FORWARD_ON_BUSY,
	FORWARD_NO_ANSWER,

	// reject call as there is no media path or there is no enough bandwith to forward call to new destination.
	FORWARD_NO_MEDIA_PATH_OR_NO_ENOUGH_BANDWITH,
	
	/**
	 * Hunt group counterparts, for passing a call on to the next member.
	 */
	HUNT_GROUP_NEXT_MEMBER_NO_ANSWER,
	HUNT_GROUP_NEXT_MEMBER_ON_BUSY,
	HUNT_GROUP_NEXT_MEMBER_NO_MEDIA_PATH_OR_NO_ENOUGH_BANDWITH;
}
