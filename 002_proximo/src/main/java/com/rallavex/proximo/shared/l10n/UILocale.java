package com.rallavex.proximo.shared.l10n;

/**
 * Localization structure for proximo product
 * (locales/message bundles currently supported).
 */
public enum UILocale {

    /** American English by default */
    ENGLISH("en_us"),

    /** For QA only -- gibberish language **/
    QA_GIBBERISH("xx_qa");

    // -----------------------------------
    // variables
    // -----------------------------------

    /** Locale directory path. */
    private String localeDir = null;

    // -----------------------------------
    // constructor
    // -----------------------------------
    UILocale(String locDir) {
        localeDir = locDir;
    }

    // ------------------------------------
    // accessors
    // ------------------------------------

    /**
     * Get the locale dir
     * 
     * @return the locale dir
     */
    public String getLocaleDir() {
        return localeDir;
    }
    
    public static UILocale getLocale(String localeString) {
       // The match is case-insensitive, so "EN_US" gives ENGLISH. A null or unknown string matches
       // nothing and returns null.
       for (UILocale l : UILocale.values()) {
          if (l.getLocaleDir().equalsIgnoreCase(localeString))
             return l;
       }
       return null;
    }

}//end (class UILocale)
