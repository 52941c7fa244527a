/*
 * Identifies an application by name and version, joined as "name:version" into one string that
 * serves as identifier, toString, equality key and hash source. The constructor rejects the
 * separator in either part, which is what lets fromString split the joined form back into exactly
 * the original two parts.
 */
package com.rallavex.proximo.shared.application.utils;

import java.io.Serializable;

import org.apache.commons.lang.Validate;

/**
 * ApplicationId is immutable and serializable.
 */
public class ApplicationId implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String applicationName;

    private final String version;
    
    private final String cachedToString;

    /**
     * Computed once in the constructor from cachedToString, matching getIdentifier().hashCode().
     */
    private final int hashcode;
    
    public static final String SEPARATOR = ":";
    
    public static final String INVALID_NAME = "INVALID_NAME";
    public static final String INVALID_VERSION = "INVALID VERSION";
    /**
     * Built at class load; its constants contain no ':', so it passes the constructor checks.
     */
    public static final ApplicationId INVALID_APPLICATION_ID = new ApplicationId(INVALID_NAME, INVALID_VERSION); 
    
    /**
     * @param applicationName - may not be NULL, empty or contain the separator
     * @param version - may not be NULL or contain the separator
     * @throws IllegalArgumentException if application name or version is invalid
     */
    public ApplicationId(String applicationName, String version)
    {
        Validate.notNull(applicationName, "Application name is required for an ApplicationId");
        Validate.notEmpty(applicationName, "Application name is required for an ApplicationId");
        // Without this check, name "a:b" with version "1" would become "a:b:1", which fromString
        // could not split back into two parts.
        if (applicationName.contains(SEPARATOR))
        {
            throw new IllegalArgumentException("Application name may not contain '" + SEPARATOR + "'");
        }
        // The version is only checked for null and the separator, so an empty version is accepted.
        Validate.notNull(version, "Version is required for an ApplicationId");
        if (version.contains(SEPARATOR))
        {
            throw new IllegalArgumentException("Version may not contain '" + SEPARATOR + "'");
        }
        this.applicationName = applicationName;
        this.version = version;
        this.cachedToString = applicationName + SEPARATOR + version;
        this.hashcode = this.cachedToString.hashCode();
    }
    
    public String getApplicationName()
    {
        return applicationName;
    }

    public String getVersion()
    {
        return version;
    }

    public String getIdentifier()
    {
        return cachedToString;
    }

    @Override
    public String toString()
    {
        return cachedToString;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof ApplicationId)
        {
            if (this == o) return true;
            ApplicationId rhs = (ApplicationId) o;
            // Equality compares only the joined string, which identifies name and version uniquely
            // since neither part can hold the separator.
            return rhs.cachedToString.equals(this.cachedToString);
        }
        // Else
        return false;
    }

    /**
     * {@inheritDoc}
     * 
     * <p>The hash code is the same as the hashcode of the String identifier {@code getIdentifier()}.
     * 
     * @return same value as identifier.hashCode()
     */
    @Override
    public int hashCode()
    {
        return hashcode;
    }

    public static ApplicationId fromString(String stringForm)
    {
        Validate.notEmpty(stringForm, "Missing String representation of an ApplicationId");
        // Splitting "app:1" gives ["app", "1"]; any other count, such as three for "a:b:c", is
        // rejected below.
        final String[] parts = stringForm.split(SEPARATOR);
        if (parts.length != 2)
        {
            throw new IllegalArgumentException("[" + stringForm + "] is not a valid format for an ApplicationId");
        }
        return new ApplicationId(parts[0],parts[1]);
    }
}
