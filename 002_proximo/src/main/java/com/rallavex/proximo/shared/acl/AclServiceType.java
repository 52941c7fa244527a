package com.rallavex.proximo.shared.acl;

/**
 * Enumeration describing the ACL type. ACL type can be based on specific signaling protocol
 * or common if it can be used with all supported protocol.
 * <p>
 * Supported signaling types:<br>
 * COMMON,<br>
 * SIP,<br>
 * H323<br> 
 * 
 */
public enum AclServiceType {
	
	SIP,
	H323,
	/**
	 * COMMON marks attributes and operators usable with any protocol; every expression operator
	 * uses it.
	 */
	COMMON
}
