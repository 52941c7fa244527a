package com.rallavex.proximo;

/**
 * IPVersionCapability encapsulates matching logic for IP Version Capabilities of peers.
 *
 */

public enum IPVersionCapability {
	IPV4_only,
	IPV6_only,
	IPV4_IPV6;

	/* @param ipVer   IPVersionCapability to match against
	 * @return         boolean true if this is compatible with
	 *                 given IPVersionCapability,
	 *                 false otherwise
	 */
	public boolean isCompatible(IPVersionCapability ipVer) {
		// Compatible when both are equal or either side is IPV4_IPV6; IPV4_only against IPV6_only
		// is false.
		boolean isMultHomed = equals(ipVer) ||
								IPV4_IPV6.equals(ipVer) ||
								IPV4_IPV6.equals(this);
		return isMultHomed ? true : false;
	}
}
