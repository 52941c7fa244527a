/*
 * Maps each of the two directory kinds to the three LDAP attribute names the code needs: the
 * attribute giving the root DN, the one holding the user id, and the one holding the first name.
 */
package com.rallavex.proximo.ldap;

public enum DomainType {
	LocalOpenLdap("namingContexts", "uid", "cn"),
	EnterpriseActiveDirectory("rootDomainNamingContext", "sAMAccountName", "givenName");
	
	private final String rootDnAttribute;
	private final String userIdAttributeName;
	private final String firstNameAttributeName;
	
	private DomainType(final String rootDnAttribute,
					   final String userIdAttributeName,
					   final String firstNameAttributeName) {
		
		this.rootDnAttribute = rootDnAttribute;
		this.userIdAttributeName = userIdAttributeName;
		this.firstNameAttributeName = firstNameAttributeName;
	}

	public String getUserIdAttributeName() {
		return userIdAttributeName;
	}

	public String getFirstNameAttributeName() {
		return firstNameAttributeName;
	}
	
	public String getRootDnAttribute() {
		return this.rootDnAttribute;
	}
}
