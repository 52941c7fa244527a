package com.rallavex.proximo.shared.l10n;

import com.rallavex.proximo.util.LogTracer;
import com.rallavex.rpp.commons.nodeps.util.FileUtil;

import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Helper class for applying localization to enums.
 */
public class EnumLocalizer<E extends Enum<E>> {

    private static final LogTracer log = LogTracer.getLog(EnumLocalizer.class);

    private static final String NULL_REP = "[?]";

    // --locale used when none is specified
    private static final UILocale DEFAULT_LOCALE = UILocale.ENGLISH;

    // --utf 8 charset for reading in properties file
    protected static final Charset CS_UTF8 = Charset.forName("UTF-8");

    // map locale to bundle --(key=UILocale, value=ResourceBundle)
    protected Map<UILocale, ResourceBundle> bundleMap = null;

    // base directory path to locale directories -- ex: "../project/locale/"
    protected String localeDirectoryPath;

    // enumerated type file --ex: "errors.properties"
    protected String propertiesFileName;

    // key prefix for enumerated types in properties file --ex: "rppError."
    protected String keyPrefix;

    /**
     * Allocate internal structures. Find the property file and store the values. Populate localized values map
     * 
     * @param propFileName properties file name
     */
    public EnumLocalizer(String localeDirPath, String propFileName, String prefix) {

        // identify where the locale properties live
        localeDirectoryPath = localeDirPath;
        propertiesFileName = propFileName;
        keyPrefix = prefix;

        // parse the properties file and cache the localized values
        loadBundleMap();

        // Only the default locale is mandatory. Other locales whose bundle failed to load are just
        // absent from the map, and lookups for them return null.
        ResourceBundle defaultBundle = bundleMap.get(DEFAULT_LOCALE);
        if (null == defaultBundle) {
            throw new RuntimeException("The resource bundle for the default locale [" + DEFAULT_LOCALE + "] could not be loaded.");
        }
    }

    /**
     * Get the localized value for the specified enum using the default locale.
     * 
     * @param eVal the enum value
     */
    public String getLocalizedEnum(E eVal) {
        return getLocalizedEnum(eVal, "", DEFAULT_LOCALE);
    }

    /**
     * Get the localized value for the specified enum using the default locale. If a non-null, non-empty value is passed into
     * <code>eSuffix</code> then this value will be interpreted as a key suffix.
     * 
     * @param eVal the enum value
     */
    public String getLocalizedEnum(E eVal, String eSuffix) {
        // A null suffix becomes "" so the key never ends in the text "null".
        return getLocalizedEnum(eVal, null != eSuffix ? eSuffix : "", DEFAULT_LOCALE);
    }

    /**
     * Get the localized value for the specified enum using the specified locale.
     * 
     * @param eVal the enum value
     */
    public String getLocalizedEnum(E eVal, UILocale locale) {
        return getLocalizedEnum(eVal, "", locale);
    }

    /**
     * Get the localized value for the specified enum using the specified locale. If a non-null, non-empty value is passed into
     * <code>eSuffix</code> then this value will be interpreted as a key suffix.
     * 
     * @param eVal the enum value
     */
    public String getLocalizedEnum(E eVal, String eSuffix, UILocale locale) {
        if (null == eVal) {
            log.warn("No value specified. Cannot localize.");
            return null;
        }

        // A null locale falls back to English. A locale that is known but has no bundle does not
        // fall back; it returns null.
        UILocale bundleLocale = null != locale ? locale : DEFAULT_LOCALE;
        ResourceBundle bundle = bundleMap.get(bundleLocale);
        if (null == bundle) {
            log.warn("No bundle loaded for specified language. Cannot localize.");
            return null;
        }

        // With prefix "rppError.", enum name "TIMEOUT" and suffix ".detail", the key is
        // "rppError.TIMEOUT.detail". The prefix must carry its own separator.
        String key = keyPrefix + eVal.name() + (null != eSuffix ? eSuffix : "");
        String value = null;
        try {
            // The bundles are built without a parent, so a key missing from a non-default locale
            // is not looked up in English. It yields null.
            value = bundle.getString(key);
        } catch (MissingResourceException ex) {
            log.warn("No value found for key [" + key + "].");
            value = null;
        }

        return value;
    }

    /**
     * Get the localized value for the specified key using the default locale.
     * 
     * @param key the key
     */
    public String getAssociatedLocalizedValue(final String key) {
        return getAssociatedLocalizedValue(key, DEFAULT_LOCALE);
    }

    /**
     * Get the localized value for the specified key using the specified locale.
     * 
     * @param key the key
     */
    public String getAssociatedLocalizedValue(final String key, UILocale locale) {
        if (null == key) {
            log.warn("No value specified. Cannot localize.");
            return null;
        }

        UILocale bundleLocale = null != locale ? locale : DEFAULT_LOCALE;
        ResourceBundle bundle = bundleMap.get(bundleLocale);
        if (null == bundle) {
            log.warn("No bundle loaded for specified language. Cannot localize.");
            return null;
        }

        String value = null;
        try {
            value = bundle.getString(key);
        } catch (MissingResourceException ex) {
            log.warn("No value found for key [" + key + "].");
            value = null;
        }
        return value;
    }

    /**
     * Get the localized value for the specified enum with tokens replaced.
     * 
     * @param eVal the enum value
     */
    public String getLocalizedEnum(E eVal, Object... args) {
        // ---------------------------------------------
        // grab the appropriate message
        // ---------------------------------------------
        String errTemplate = getLocalizedEnum(eVal);

        // ---------------------------------------------
        // replace token with values
        // ---------------------------------------------
        if ((null == args) || (0 == args.length)) {
            // With no args the template is returned as is, so any "%n" tokens stay in it. It is
            // null if the lookup failed.
            return errTemplate;
        }

        // reverse iterate through the tokens so that higher-numbered tokens
        // (e.g. %10) are replaced before tokens that are their prefixes (e.g. %1)
        final int argsColl = args.length;
        // Tokens are zero-based: args ("a", "b") turn "%0-%1" into "a-b". The template always
        // comes from the default locale.
        for (int tokenIter = argsColl - 1; tokenIter >= 0; tokenIter--) {
            String srcToken = "%" + tokenIter;
            // ensure obj is non-null
            Object repObj = args[tokenIter];
            // A null argument is shown as "[?]" rather than "null".
            String repToken = getObjectRepresentation(repObj);
            // NPE safe
            if (null != errTemplate) {
                errTemplate = errTemplate.replace(srcToken, repToken);
            }
        }// end (for token loop)

        return errTemplate;
    }

    /**
     * Convert the specified object to a string.
     * 
     * @param obj the object
     * @return the string representation of the specified object
     */
    private static String getObjectRepresentation(Object obj) {
        if (obj == null) {
            return NULL_REP;
        }
        return obj.toString();
    }

    // ------------------------------------
    // bundle loading
    // ------------------------------------
    /** Load the resource bundle of every supported locale from the classpath. */
    protected Map<UILocale, ResourceBundle> loadBundleMap() {
        // Each call replaces the whole map, so a reload drops any locale that fails this time.
        bundleMap = new HashMap<UILocale, ResourceBundle>();
        ClassLoader loader = EnumLocalizer.class.getClassLoader();

        for (UILocale locale : UILocale.values()) {
            log.debug("Loading properties for locale [{}]", String.valueOf(locale));

            InputStream stream = null;
            InputStreamReader reader = null;

            try {
                String bundleResourcePath = getPropertiesPath(locale);
                stream = loader.getResourceAsStream(bundleResourcePath);
                if (null == stream) {
                    // A missing resource is handled like a parse error: it is logged and that
                    // locale is skipped.
                    throw new Exception("could not locate resource stream from[" + bundleResourcePath + "]");
                }

                // ---------------------------------------------------
                // locale files are read as UTF8
                // ---------------------------------------------------
                reader = new InputStreamReader(stream, CS_UTF8);

                // parse
                ResourceBundle bundle = new PropertyResourceBundle(reader);
                bundleMap.put(locale, bundle);
            } catch (Exception ex) {
                log.error("An error occurred loading bundle for locale [" + String.valueOf(locale) + "].", ex);
            } finally {
                // clean-up the stream
                FileUtil.close(new Closeable[] { stream });
                FileUtil.close(new Closeable[] { reader });
            }
        }//end (for locale loop)

        return bundleMap;
    }

    // ------------------------------------
    // helper methods
    // ------------------------------------

    /** Create classpath resource path for the properties file. */
    protected String getPropertiesPath(UILocale locale) {
        // No separator is added before the locale directory, so localeDirectoryPath must end with
        // one. For example, "../project/locale/" + "en_us" + separator + "errors.properties".
        String path = localeDirectoryPath + locale.getLocaleDir() + "/" + propertiesFileName;
        return path;
    }
}
