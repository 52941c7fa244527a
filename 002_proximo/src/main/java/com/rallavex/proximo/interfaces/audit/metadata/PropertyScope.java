package com.rallavex.proximo.interfaces.audit.metadata;

/**
 * Defines a set of scopes that categorize a property
 *
 */
public enum PropertyScope {
	/**
	 * A call scoped property should be limited to issues specific to a single Collaboration Element and its call.
	 */
	CALL,

	/**
	 * A conference scoped property should be limited to issues specific to a single conference.
	 */
	CONFERENCE,

	/**
	 * A Cdr-scoped property should be limited to issues specific to a ProximoCdrV2 Java application. 
	 */
	CDR,

	/**
	 * A requestor scoped property should be limited to issues specific to a ProximoWeb request. 
	 */
	OPERATOR_REQUEST
}
