package com.rallavex.proximo.shared.acl;

/**
 * Enumerator with the complete list of all available actions which can be assigned to ACL policy rules.
 * <br><br> 
 */
public enum AclPolicyRuleAction {

	ALLOW,
	DENY,
	NEXT
}
