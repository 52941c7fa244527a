/*
 * The two ways, AND and OR, of joining ACL conditions.
 */
package com.rallavex.proximo.shared.acl;

public enum AclConditionRelation {
	
	AND,
	OR
}
