/*
 * Points EnumLocalizer for ProximoErrorCode at locale/errorcodes.properties with keys prefixed
 * error.code.; CodedExceptionBase keeps one static instance to build messages.
 */
package com.rallavex.proximo.shared.error;

import com.rallavex.proximo.shared.l10n.EnumLocalizer;

public final class ProximoErrorCodeLocalizer extends EnumLocalizer<ProximoErrorCode>
{
	private static final String LOCALE_DIRECTORY_PATH = "locale/";

	private static final String PROPERTIES_FILENAME = "errorcodes.properties";

	private static final String KEY_PREFIX = "error.code.";

	public ProximoErrorCodeLocalizer()
	{
		super(LOCALE_DIRECTORY_PATH, PROPERTIES_FILENAME, KEY_PREFIX);
	}
}
