package com.rallavex.proximo.interfaces.audit.metadata;

/**
 * Defines a set of scopes that categorize the focus of the call
 * from which an audit event is generated.
 *
 */
public enum EventScope {
	/**
	 * A call scoped event should be limited to issues specific to a single Collaboration Element and its call.
	 */
	CALL,

	/**
	 * A conference scoped event should be limited to issues specific to a single conference.
	 */
	CONFERENCE,

	/**
	 * A call-and-conference scoped event should be limited to issues specific to both a single Collaboration
	 * Element and its conference.
	 */
	CALL_AND_CONFERENCE,

	/**
	 * A component scoped event should apply to one of the ProximoCoordinator components, such as a
	 * PBX, Monitor, or ProximoQuery.
	 */
	OPERATOR_REQUEST,

	/**
	 * A registration scoped event should apply to the RMX system
	 */
	REGISTRATION,

	/**
	 * A subscription scoped event should apply to the RMX system
	 */
	SUBSCRIPTION,

	/**
	 * An alert scoped event should apply to the RMX system
	 */
	ALERT,

	/**
	 * A CdrRegistration-scoped event should apply to RMX CDR Server Registration Events
	 */
	CDR_REGISTRATION
}
