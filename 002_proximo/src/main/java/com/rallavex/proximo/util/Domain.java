/*
 * Holds one directory domain: its name, root DN, search base DN and a non-empty list of LDAP
 * connection parameters. The domain type is read from the first connection entry, and containment
 * is a plain suffix test on the root DN.
 */
package com.rallavex.proximo.util;

import com.rallavex.proximo.ldap.DomainType;
import com.rallavex.proximo.ldap.LdapConnectionParameters;

import java.util.List;

import org.apache.commons.lang.Validate;

public class Domain {

	public static final String LOCAL_DOMAIN = "LOCAL";

	private final String name;
	private final String rootDN;
	private final List<LdapConnectionParameters> connectionParams;
	private final String searchBaseDN;

	public Domain(String name, String rootDN,
			List<LdapConnectionParameters> ldapConnectionParameters,
			String searchBaseDN) {
		// Rejects an empty list with IllegalArgumentException, because getType reads index 0; a
		// null list fails earlier on isEmpty.
		Validate.isTrue(!ldapConnectionParameters.isEmpty());
		this.name = name;
		this.rootDN = rootDN;
		this.connectionParams = ldapConnectionParameters;
		this.searchBaseDN = searchBaseDN;
	}

	public String getName() {
		return name;
	}

	public DomainType getType() {
		return connectionParams.get(0).getType();
	}

	public List<LdapConnectionParameters> getLdapConnectionParameters() {
		return connectionParams;
	}

	public String getRootDN() {
		return rootDN;
	}

	public String getSearchBaseDN() {
		return searchBaseDN;
	}

	public boolean contains(String dn) {
		// Case-sensitive text match with no DN parsing: with rootDN "dc=corp,dc=com",
		// "cn=u,dc=corp,dc=com" is contained.
		return dn.endsWith(rootDN);
	}

	/**
	 * True for the domain itself and for any domain whose root DN ends with this one's.
	 */
	public boolean contains(Domain d) {
		return contains(d.getRootDN());
	}

	@Override
	public String toString() {
		return "Domain(name=" + getName() + " rootDN=" + getRootDN()
				+ " searchBaseDN=" + getSearchBaseDN() + ")";
	}
}
