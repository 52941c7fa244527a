package com.rallavex.proximo.shared.metadata.utils;

/** The set of syslog facilities we support */
public enum Facility
{
	/**
	 * Names are lowercase to match the syslog facility keywords.
	 */
	auth,
	user
}
