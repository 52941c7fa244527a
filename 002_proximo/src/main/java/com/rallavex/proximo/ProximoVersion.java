package com.rallavex.proximo;

import java.io.Serializable;
import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.Validate;

/**
 * Represents a Proximo Version.
 *
 * Versioning in Proximo will use the format
 *   major.minor.micro
 *
 * Where:
 * major is an integer representing incremental versions.
 * minor is an integer representing a new set of features to the main version.
 * micro is an integer represting bug fixes or built number.
 * extra can contain any additional string not covered by the version
 *
 * Newer versions will have higher version numbers for major, minor and micro.
 */
public final class ProximoVersion implements Serializable {

    private static final long serialVersionUID = 7269332770139007988L;
    /**
     * Marks unset parts; DEFAULT_VERSION uses it for all three, so its stored string is
     * "-999.-999.-999".
     */
    private static final int UNKNOWN_VERSION_NUMBER = -999;

    /* A regular expression String pattern for parsing version numbers.
     *
     * An version must match one of the following forms:
     *
     *  major.minor.micro
     *
     */
    private static final Pattern parseVersionPattern = Pattern.compile("([-]?\\d+)\\.([-]?\\d+)\\.([-]?\\d+)(.*)", Pattern.DOTALL);

    private String versionString;
    private int major = UNKNOWN_VERSION_NUMBER;
    private int minor = UNKNOWN_VERSION_NUMBER;
    private int micro = UNKNOWN_VERSION_NUMBER;
    private String extra = "";

    public static final String RALLAVEX_SHORT_NAME = "plcm";
    public static final String RALLAVEX_FULL_NAME = "Rallavex DMA";
    public static final String VERSION_NAME = "7000";
    public static final String MODEL_NAME = RALLAVEX_FULL_NAME + " " + VERSION_NAME;
    public static final String UNKNOWN_VERSION_STRING = "Unknown";
    /**
     * Built with a null extra, so getExtra returns null for it.
     */
    public static final ProximoVersion DEFAULT_VERSION = new ProximoVersion(UNKNOWN_VERSION_NUMBER, UNKNOWN_VERSION_NUMBER, UNKNOWN_VERSION_NUMBER, null);

    /**
     * Creates a version from a version string with the format:
     * major.minor.micro.  For example:
     * 1.0.0, 1.1.1.
     * 
     * @param version the string to parse
     * @return the version 
     * @throws ParseException
     * 
     * @precondition All inputs to this function are non-null and non-emtpy strings. 
     */
    public static ProximoVersion createFromString(final String version) throws ParseException {
        // Null or empty input throws IllegalArgumentException here, not ParseException.
        Validate.notEmpty(version);

        final Matcher matcher = parseVersionPattern.matcher(version);

        if (!matcher.matches() || matcher.groupCount() < 4) { 
            throw new ParseException("could not create ProximoVersion, version string[" 
                    + version 
                    + "] is not in the correct format", 0);
        }

        final String majorString = matcher.group(1);
        final String minorString = matcher.group(2);
        final String microString = matcher.group(3);

        // Matched digits can still exceed int range, so parseInt may throw NumberFormatException,
        // for example on "99999999999.0.0".
        final int maj = Integer.parseInt(majorString);
        final int min = Integer.parseInt(minorString);
        final int mic = Integer.parseInt(microString);

        // Group 4 is empty, not null, when nothing follows, so "1.0.0" gets extra "".
        return new ProximoVersion(maj, min, mic, matcher.group(4));

    }

    /**
     * Creates a proximo version instance from the specified major, minor, and micro versions.
     *  
     * @param major  major is an integer representing incremental versions.
     * @param minor  minor is an integer representing a new set of features to the main version.
     * @param micro is an integer represting bug fixes or built number.
     * @param extra can contain any additional string not covered by the version
     */
    public ProximoVersion(final int major, final int minor, final int micro, final String extra) {
        
        this.major = major;
        this.minor = minor;
        this.micro = micro;
        // extra is stored as given, possibly null, while versionString treats null as "", so
        // (1,0,0,null) equals (1,0,0,"").
        this.extra = extra;
        this.versionString = major + "." + minor + "." + micro + (extra == null ? "" : extra); 
    }

    /**
     * Return the version string associated with this version.
     * 
     * @return version string in the format major.minor.micro followed by extra
     */
    public String getVersionString() {
        // Equality is by string, so any instance equal to -999.-999.-999 with no extra also
        // reports "Unknown".
        if (this.equals(DEFAULT_VERSION)) {
            return UNKNOWN_VERSION_STRING;
        }

        return versionString;
    }
    
    /**    
     * @return major version for this version
     */
    public int getMajor() {
    	return major;
    }
    
    /**
     * @return minor version for this version
     */
    public int getMinor() {
    	return minor;
    }
    
    /**
     * @return micro version for this version
     */
    public int getMicro() {
    	return micro;
    }
    
    /**
     * @return extra information for this version
     */
    public String getExtra() {
        return extra;
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (null == obj) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (obj.getClass() != ProximoVersion.class) {
            return false;
        }

        final ProximoVersion s = (ProximoVersion) obj;

        // Only versionString is compared, matching hashCode. It is rebuilt from ints, so parsing
        // "01.0.0" equals new ProximoVersion(1,0,0,null).
        return versionString.equals(s.versionString);
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + versionString.hashCode();
        return result;
    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return getVersionString();
    }

    /**
     * @return MODEL_NAME constant
     */
    public static String getModelName() {
        return MODEL_NAME;
    }

    /**
     * @return VERSION_NAME constant
     */
    public static String getVersionName() {
        return VERSION_NAME;
    }

    /**
     * @return RALLAVEX_FULL_NAME constant
     */
    public static String getRallavexFullName() {
        return RALLAVEX_FULL_NAME;
    }

    /**
     * @return RALLAVEX_SHORT_NAME constant
     */
    public static String getRallavexShortName() {
        return RALLAVEX_SHORT_NAME;
    }

}
