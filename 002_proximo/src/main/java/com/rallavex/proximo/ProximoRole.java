/*
 * Lists user roles, each with a capitalised display name, plus fixed arrays grouping the
 * administrator, auditor and provisioner roles.
 */
package com.rallavex.proximo;

public enum ProximoRole {

	administrator("Administrator"),
	auditor("Auditor"),
	provisioner("Provisioner"),
	none("None");

    public static final ProximoRole[] ROLE_ADMIN_PROVISIONER = new ProximoRole[] { ProximoRole.administrator, ProximoRole.provisioner };
	public static final ProximoRole[] ROLE_ADMIN_AUDITOR_PROVISIONER = new ProximoRole[] { ProximoRole.administrator, ProximoRole.auditor, ProximoRole.provisioner };
	public static final ProximoRole[] ROLE_AUDITOR_PROVISIONER = new ProximoRole[] { ProximoRole.auditor, ProximoRole.provisioner };
    public static final ProximoRole[] ROLE_ADMIM_AUDITOR = new ProximoRole[] { ProximoRole.administrator, ProximoRole.auditor };

	private String displayName;

	private ProximoRole(final String displayNameStr) {
		this.displayName = displayNameStr;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	/**
	 * Matches the constant name, not the display name, ignoring case, so "ADMINISTRATOR" gives
	 * administrator; null, empty or unmatched text gives null rather than none.
	 */
	public static ProximoRole validateValue(final String value) {
		if ((null == value) || (value.isEmpty())) {
			return null;
		}
		for (ProximoRole v: ProximoRole.values()) {
		    if (0 == v.name().compareToIgnoreCase(value))
		        return v;
		} 
		return null;
	}

}
