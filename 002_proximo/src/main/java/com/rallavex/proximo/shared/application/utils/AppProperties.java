/*
 * Holds application properties in a ConcurrentHashMap keyed by string, with each PropertyKeyEnum
 * overload reducing to its string form through getFullName. Because the map refuses null values,
 * storing null is treated as removing the key in put and putIfAbsent, and so also in putAll and
 * setProperties. Readers get a read-only view of the map rather than a copy, and the typed getters
 * convert the raw value on the way out.
 */
package com.rallavex.proximo.shared.application.utils;

import com.rallavex.proximo.interfaces.audit.metadata.PropertyKeyEnum;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Encapsulates storage for simple key/value pair application properties.
 * 
 * <p>All set/get operations are thread safe.</p>
 */
public class AppProperties implements IAppProperties
{
    /** stored properties */
    private final ConcurrentHashMap<String, Object> properties = new ConcurrentHashMap<String, Object>();

    /**  constructor */
    public AppProperties()
    {
    }

    /**
     * Replaces all stored properties with the given ones.
     */
    public void setProperties(Map<String, ?> p)
    {
        // Clearing then putting is two steps, so a concurrent reader can briefly see an empty or
        // partly filled map.
        properties.clear();
        putAll(p);
    }

    /* (non-Javadoc)
     * @see com.rallavex.proximo.shared.application.utils.IAppProperties#getProperties()
     */
    @Override
    public Map<String,Object> getProperties()
    {
        // The view is backed by the live map, so later puts and removes show through it; callers
        // cannot modify it.
        return Collections.unmodifiableMap(properties);
    }

    /* (non-Javadoc)
     * @see com.rallavex.proximo.shared.application.utils.IAppProperties#put(java.lang.String, java.lang.Object)
     */
    @Override
    public Object put(String key, Object value)
    {
        // Note: ConcurrentHashMap does not allow nulls so we need to handle that case separately
    	if (value == null)
    	{
    		// Null means delete: put("k", null) removes "k" and returns its previous value, or
    		// null if there was none.
    		return properties.remove(key);
    	}
    	return properties.put(key, value);
    }

    /* (non-Javadoc)
     * @see com.rallavex.proximo.shared.application.utils.IAppProperties#put(com.rallavex.proximo.interfaces.audit.metadata.PropertyKeyEnum, java.lang.Object)
     */
    @Override
    public Object put(PropertyKeyEnum key, Object value)
    {
    	// Stored under the key's full name, so enum and string access with that name hit the same
    	// entry.
    	return put(key.getFullName(), value);
    }

    /* (non-Javadoc)
     * @see com.rallavex.proximo.shared.application.utils.IAppProperties#get(java.lang.String)
     */
    @Override
    public Object get(String key)
    {
        // Returns null for an absent key; no null values are ever stored, so null here always
        // means absent.
        return properties.get(key);
    }

    /* (non-Javadoc)
     * @see com.rallavex.proximo.shared.application.utils.IAppProperties#get(com.rallavex.proximo.interfaces.audit.metadata.PropertyKeyEnum)
     */
    @Override
    public Object get(PropertyKeyEnum key)
    {
    	return get(key.getFullName());
    }
    
    /* (non-Javadoc)
     * @see com.rallavex.proximo.shared.application.utils.IAppProperties#getBoolean(java.lang.String)
     */
    @Override
    public boolean getBoolean(String key)
    {
    	Object o = get(key);
    	// Defaults to true so that any present non-Boolean value, such as the string "false",
    	// reads as true; only a missing key or Boolean.FALSE gives false.
    	boolean result = true;
    	if (o == null)
    	{
    		result = false;
    	}
    	else if (o instanceof Boolean)
    	{
    		result = (Boolean)o;
    	}
    	return result;
    }
    
    /* (non-Javadoc)
     * @see com.rallavex.proximo.shared.application.utils.IAppProperties#getBoolean(com.rallavex.proximo.interfaces.audit.metadata.PropertyKeyEnum)
     */
    @Override
    public boolean getBoolean(PropertyKeyEnum key)
    {
    	return getBoolean(key.getFullName());
    }    

    /* (non-Javadoc)
     * @see com.rallavex.proximo.shared.application.utils.IAppProperties#getString(java.lang.String)
     */
    @Override
    public String getString(String key)
    {
    	Object o = get(key);
    	// Any stored object is rendered with toString, so an Integer 5 comes back as "5".
    	return o == null ? null : o.toString();
    }
    
    /* (non-Javadoc)
     * @see com.rallavex.proximo.shared.application.utils.IAppProperties#getString(com.rallavex.proximo.interfaces.audit.metadata.PropertyKeyEnum)
     */
    @Override
    public String getString(PropertyKeyEnum key)
    {
    	return getString(key.getFullName());
    }    

    /* (non-Javadoc)
     * @see com.rallavex.proximo.shared.application.utils.IAppProperties#remove(java.lang.String)
     */
    @Override
    public Object remove(String key)
    {
        return properties.remove(key);
    }

    /*  (non-Javadoc)
     * @see com.rallavex.proximo.shared.application.utils.IAppProperties#remove(com.rallavex.proximo.interfaces.audit.metadata.PropertyKeyEnum)
     */
    @Override
    public Object remove(PropertyKeyEnum key)
    {
    	return remove(key.getFullName());
    }
    
    /* (non-Javadoc)
     * @see com.rallavex.proximo.shared.application.utils.IAppProperties#putAll(java.util.Map)
     */
    @Override
    public void putAll(Map<String, ?> p)
    {
    	// Routed through put so a null entry value removes that key instead of failing on the map.
    	for (Map.Entry<String, ?> entry : p.entrySet())
    	{
    		put(entry.getKey(), entry.getValue());
    	}
    }

    /**
     * Removes all stored properties.
     */
    public void clear()
    {
        properties.clear();
    }

    /* (non-Javadoc)
     * @see com.rallavex.proximo.shared.application.utils.IAppProperties#putIfAbsent(java.lang.String, java.lang.Object)
     */
    @Override
    public Object putIfAbsent(String key, Object value)
    {
    	// A null value removes the key even if one was present, unlike a non-null value, which
    	// leaves an existing entry unchanged and returns it.
    	if (value == null)
    	{
    		return properties.remove(key);
    	}	
    	return properties.putIfAbsent(key, value);
    }

    /* (non-Javadoc)
     * @see com.rallavex.proximo.shared.application.utils.IAppProperties#putIfAbsent(com.rallavex.proximo.interfaces.audit.metadata.PropertyKeyEnum, java.lang.Object)
     */
    @Override
    public Object putIfAbsent(PropertyKeyEnum key, Object value)
    {
    	return putIfAbsent(key.getFullName(), value);
    }
}
