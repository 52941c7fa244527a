package com.rallavex.proximo.shared.error;

import java.util.HashMap;
import java.util.Map;

/**
 * SIP Warning Code
 * 
 */
public enum SIPWarningCode
{
	/** Conference start failure */
	CONF_START_FAILURE(10100),
	/** Mismatched conference media type */
	MISMATCHED_CONF_MEDIA_TYPE(10101),
	/** Non existing conference template */
	NON_EXISTING_CONFERENCE_TEMPLATE(10102),
	/** Resource allocation */
	RESOURCE_ALLOCATION(10103),

	/** Call start failure */
	CALL_START_FAILURE(10200),
	/** Dialed string resolve failure */
	DIAL_STRING_RESOLVE_FAILURE(10201),
	/** Call failed to connect */
	CALL_FAILED_TO_CONNECT(10202),

	/** Insufficient bandwidth */
	INSUFFICIENT_BANDWIDTH(10300),

	/** Non SVC endpoint joining an SVC-only conference */
	NON_SVC_EP_JOINING_SVC_ONLY_CONF(10400),
	/** Non-encrypted endpoint joining an encrypted conference */
	UNENCRYPT_EP_JOINING_ENCRYPT_CONF(10401), ;

	/**
	 * The numeric value of the warning code.
	 */
	private int warningCode;

	/**
	 * Values to name mapping required by parseInt.
	 */
	private static final Map<Integer, SIPWarningCode> intToWarningCodeMap = new HashMap<Integer, SIPWarningCode>();

	/**
	 * Runs after every constant is constructed, so values() is complete. With duplicate numbers
	 * the later constant would overwrite the earlier one.
	 */
	static
	{
		// Initializes the static map.
		for (SIPWarningCode codes : SIPWarningCode.values())
		{
			intToWarningCodeMap.put(codes.getWarningCode(), codes);
		}
	}

	/**
	 * Enum constructors cannot reference the static map, which is why it is filled in the static
	 * block above.
	 */
	SIPWarningCode(int warningCode)
	{
		this.warningCode = warningCode;
	}

	/**
	 * Gets the warning code (a 5-digit integer value).
	 * 
	 * @return the warning code.
	 */
	public int getWarningCode()
	{
		return warningCode;
	}

	/**
	 * Parses the integer into WarningCode.
	 * 
	 * @param value
	 * @return warning code in enum form
	 */
	public static SIPWarningCode parseInt(int value)
	{
		// Returns null for a value with no constant.
		SIPWarningCode code = intToWarningCodeMap.get(value);
		return code;
	}

}
