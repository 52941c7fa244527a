/*
 * Connection parameters contract that exposes only which DomainType the directory uses.
 */
package com.rallavex.proximo.ldap;

public interface LdapConnectionParameters {

	public DomainType getType();
}
