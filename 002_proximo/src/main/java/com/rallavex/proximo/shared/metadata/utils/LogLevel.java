package com.rallavex.proximo.shared.metadata.utils;

/** The set of syslog levels we support */
public enum LogLevel
{

	/**
	 * Ordered from most to least severe; ordinal follows that order.
	 */
	alert,   /* Action must be taken immediately. */
	crit,    /* Critical conditions. */
	err,     /* Error conditions. */
	warning, /* Warning conditions. */
	notice,  /* Normal but significant condition. */
	info,    /* Informational. */
	debug,   /* Debug-level messages. */
	
}
