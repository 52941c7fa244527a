package com.rallavex.proximo.shared.application.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;

/**
 * Configuration lookups are by string key. Only getString, getBoolean and getInt have
 * default-value overloads. For the other typed getters, the result for a missing or unconvertible
 * key depends on the implementation, so check containsKey when a key may be absent.
 */
public interface ApplicationConfiguration {
	/**
     * Check if the configuration contains the key
     *
     * @param key the key to be checked
     */
    boolean containsKey(String key);

    /**
     * Returns an Iterator of the keys contained in the configuration.
     */
    Iterator<String> getKeys();
	
    /**
     * Get the value associated with the given configuration key.
     *
     * @param key The key of the desired property
     * @return A Property object
     */
    Object getProperty(String key);

    /**
     * Get the value associated with the given configuration key.
     *
     * @param key The key of the desired property
     * @return A BigInteger object
     */
    BigInteger getBigInteger(String key);


    /**
     * Get the value associated with the given configuration key.
     *
     * @param key The key of the desired property
     * @return A BigDecimal object
     */
    BigDecimal getBigDecimal(String key);


    /**
     * Get a List of objects associated with the given configuration key.
     *
     * @param key The key of the desired property
     * @return A List of objects
     */
    List<?> getList(String key);


    /**
     * Get the value associated with the given configuration key.
     *
     * @param key The key of the desired property
     * @return A String object
     */
    String getString(String key);
    
    /**
     * Get the value associated with the given configuration key.
     *
     * @param key The key of the desired property
     * @param defaultValue the value
     * @return A String object
     */
    String getString(String key, String defaultValue);
    
    /**
     * Get the value associated with the given configuration key.
     *
     * @param key The key of the desired property
     * @return A Boolean object
     */
    boolean getBoolean(String key);
    
    /**
     * Get the value associated with the given configuration key.
     *
     * @param key The key of the desired property
     * @param defaultValue the value
     * @return A Boolean object
     */
    boolean getBoolean(String key, boolean defaultValue);

    /**
     * Get the value associated with the given configuration key.
     *
     * @param key The key of the desired property
     * @return A Float object
     */
    public float getFloat(String key);
    
    /**
     * Get the value associated with the given configuration key.
     *
     * @param key The key of the desired property
     * @return An Int object
     */
    int getInt(String key);
    
    /**
     * Get the value associated with the given configuration key.
     *
     * @param key The key of the desired property
     * @param defaultValue the value
     * @return An Int object
     */
    int getInt(String key, int defaultValue);

    /**
     * Create a subset of this configuration.  A subset is a snapshot of the
     * keys from this configuration, which matches the given prefix.
     *
     * @param prefix The prefix of the keys needed in the subset.
     * @return A subset configuration that include only the desired subset of keys.
     */
    ApplicationConfiguration subset(String prefix);

}
