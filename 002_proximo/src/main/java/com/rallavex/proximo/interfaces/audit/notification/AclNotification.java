package com.rallavex.proximo.interfaces.audit.notification;

import com.rallavex.proximo.interfaces.audit.SystemFacet;

/**
 * AclNotification defines a unique type of Proximo-internal notification.
 * In particular, AclNotification is expected to be used only
 * when the the Agent takes an action to direct Untrusted Web Gateway traffic
 * from the southbound (untrusted side) to northbound (trusted side) of UWG.
 * In effect, each AclNotification relays the on-going effort by UWG to
 * construct a policy to forward message traffic.
 * <p>
 * Although each Proximo internal notification supports generic field placeholders,
 * AclNotification designates those placeholders as needed by the Agent to communicate
 * the results of the Acl policy engine.
 *
 */

public class AclNotification extends ProximoNotification {
	/** Value used when Acl is denied globally (fixed string as a safety check). */
	public static final String BLOCKED_TEXT = "-- BLOCKED --";
	/**
	 * Stored as the action by the blocked constructor, alongside BLOCKED_TEXT in aclName and
	 * ruleName.
	 */
	public static final String BLOCKED_ACTION = "DENY";
	
	final int listeningPort;	//< management port on Agent connecting to UWG
	final String  requestId;	//< unique id for this acl transaction
	final String  aclName;		//< set to BLOCKED_TEXT when blocked
	final String  ruleName;		//< set to BLOCKED_TEXT when blocked
	final String  action;		//< set to BLOCKED_ACTION when blocked
	final String  address;		//< source address of the message acted upon
	final String  data;			//< additional data
	/**
	 * True only through the throttling constructor. The policy constructor sets blockedKey to ""
	 * and count, maxCount and intervalMS to 0.
	 */
	final boolean blocked;
	final String  blockedKey;
	final int     count;
	final int     maxCount;
	final int     intervalMS;



	private static final long serialVersionUID = 8630540717320553266L;

	/**
	 * Constructor used by the core agent to notify ProximoCoordinator of any updates
	 * to the UntrustedWebGateway policy by forwarding the ACL-related request message.
	 *
	 * @param listeningPort the management port on Agent receiving the relayed Acl
	 * 			request message that describes the Acl policy change
	 * @param requestId correlation id of this request
	 * @param address the source address of the message being acted upon
	 * @param aclName the ACL policy updated
	 * @param ruleName the rule in policy being updated
	 * @param action ACL's processing action (ALLOW or DENY)
	 * @param data additional data
	 */

	public AclNotification(int listeningPort,
			String requestId,
			String address,
			String aclName,
			String ruleName, 
			String action, 
			String data) 
	{
		// The source UUID is always null and the sequence is always 0 for ACL notifications;
		// requestId carries the correlation instead.
		super(null,0L,SystemFacet.ProximoEvent.ACL_POLICY_RESULT);
		this.listeningPort = listeningPort;
		this.requestId = requestId;
		this.aclName = aclName;
		this.ruleName = ruleName;
		this.action = action;
		this.data = data;
		this.address = address;
		// The policy-result form leaves blockedKey as "" rather than null, so callers can test it
		// without a null check.
		this.blocked = false;
		this.blockedKey = "";
		this.count = 0;
		this.maxCount = 0;
		this.intervalMS = 0;
	}

	/**
	 * Constructor used by the Agent to relay the unusually-formatted Acl "blocked" messages
	 * that the core agent considers to be Acl-related policy changes.
	 *
	 * @param listeningPort the management port on Agent receiving the relayed Acl
	 * 			request message that describes the Acl policy change
	 * @param requestId correlation id of this request
	 * @param address the source address of the message being acted upon by Acl "blocked" result
	 * @param blockedKey IP address that is subject to throttling
	 * @param count message count experienced by key
	 * @param maxCount maximum message count allowed before throttling
	 * @param intervalMS interval of the throttling period in milliseconds
	 * @param data additional data
	 */

	public AclNotification(int listeningPort,
			String requestId,
			String address,
			String blockedKey,
			int count,
			int maxCount,
			int intervalMS,
			String data) 
	{
		// The overloads differ only in argument types after address (String,String,String,String
		// versus String,int,int,int,String), so the argument types pick the form.
		super(null,0L,SystemFacet.ProximoEvent.ACL_POLICY_RESULT);
		this.listeningPort = listeningPort;
		this.requestId = requestId;
		// Both names take the BLOCKED_TEXT marker so that consumers can tell a throttle result
		// from a named policy and rule.
		this.aclName = this.ruleName = BLOCKED_TEXT;
		this.action = BLOCKED_ACTION;
		this.data = data;
		this.address = address;
		this.blocked = true;
		this.blockedKey = blockedKey;
		this.count = count;
		this.maxCount = maxCount;
		this.intervalMS = intervalMS;
	}

	@Override
	public NotificationType getNotificationType() {
		return NotificationType.ACL_NOTIFICATION;
	}

	@Override
	public boolean isValidNotification() {
		// This always reports valid, and a null source UUID is accepted.
		return true;
	}

	/** @return the name of the Acl policy being installed into UWG */
	public String getAclName() {
		return aclName;
	}
	
	/** @return a human-readable name describing this specific transaction. */
	public String getRuleName() {
		return ruleName;
	}
	
	/** @return the action (allow or block) attached to each filtered message. */
	public String getAction() {
		return action;
	}
	
	/** @return the additional data line that acompanies each issued Acl rule. */
	public String getData() {
		return data;
	}
	
	/** @return the source address of the message acted upon */
	public String getAddress() {
		return address;
	}

	/** @return true if UWG has throttled a network address or false otherwise. */
	public boolean isBlocked() {
		return blocked;
	}
	
	/**
	 * Allows to identify a transaction carried out with UWG.
	 * @return a transaction id in a string representation.
	 */
	public String getRequestId() {
		return requestId;
	}
	
	/**
	 * Return the ip address that UWG is throttling (an empty string unless the filter is blocked).
	 * @return throttled ip address
	 */
	public String getBlockedKey() {
		return blockedKey;
	}
	
	/** @return the number of throttled messages associated to the ip address. */
	public int getCount() {
		return count;
	}

	/** @return the maximum number of messages before Acl throttling occurs. */
	public int getMaxCount() {
		return maxCount;
	}

	/** @return the time before Acl block expires. */
	public int getIntervalMS() {
		return intervalMS;
	}

	/** @return the management port on the Agent communicating with UWG. */
	public int getListeningPort() {
		return listeningPort;
	}
}
