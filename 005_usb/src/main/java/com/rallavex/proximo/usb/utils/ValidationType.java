package com.rallavex.proximo.usb.utils;

/**
 * Checks a validating text widget can run; they run in this order. The error key of a failed
 * check is "<field>.error.<TYPE>".
 */
public enum ValidationType {
	REQUIRED,
	IP4_ADDRESS,
	IP6_ADDRESS,
	IP_ADDRESS,
	DOMAIN_LABEL,
	DOMAIN,
	DOMAIN_SEARCH,
	IP_OR_DOMAIN
}
