/*
 * Abstract base for ACL condition values, with a static factory taking a string.
 */
package com.rallavex.proximo.shared.acl;

public abstract class AclConditionValue {

	public static AclConditionValue fromString(String value) {
		return null;
	}
}
