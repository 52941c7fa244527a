/*
 * Points EnumLocalizer for SIPWarningCode at locale/sipwarncodes.properties with keys prefixed
 * sipwarncode.; SIPWarning uses a static instance, falling back to the enum name.
 */
package com.rallavex.proximo.shared.error;

import com.rallavex.proximo.shared.l10n.EnumLocalizer;

public class SIPWarningCodeLocalizer extends EnumLocalizer<SIPWarningCode>
{
	private static final String LOCALE_DIRECTORY_PATH = "locale/";

	private static final String PROPERTIES_FILENAME = "sipwarncodes.properties";

	private static final String KEY_PREFIX = "sipwarncode.";

	public SIPWarningCodeLocalizer()
	{
		super(LOCALE_DIRECTORY_PATH, PROPERTIES_FILENAME, KEY_PREFIX);
	}	
}
