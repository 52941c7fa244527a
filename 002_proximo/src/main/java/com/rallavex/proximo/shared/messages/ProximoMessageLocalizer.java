package com.rallavex.proximo.shared.messages;

import com.rallavex.proximo.shared.l10n.EnumLocalizer;

/**
 * This class defines a localizer for the types of messages that can be used in the Proximo
 * system. It gives the ability to present localized strings based on message types for greater clarity.
 */
public class ProximoMessageLocalizer extends EnumLocalizer<ProximoMessageEnum> {
    /**
     * Directory, file name and key prefix are handed unchanged to EnumLocalizer, which resolves
     * the localized texts from them.
     */
    private static final String LOCALE_DIRECTORY_PATH = "locale/";
    private static final String PROPERTIES_FILENAME = "messages.properties";
    private static final String KEY_PREFIX = "messages.";

    /**
     * Default constructor for an ProximoMessageLocalizer.
     */
    public ProximoMessageLocalizer() {
        super(LOCALE_DIRECTORY_PATH, PROPERTIES_FILENAME, KEY_PREFIX);
    }
}
