/*
 * Keeps a process-wide set of string-to-string maps, one per TYPE, reached through the single
 * shared instance. A map must be created with createMap before updateMap, getValue or getMapSize
 * can see it; until then reads return null or 0, and updates only log at info level. updateMap
 * picks its step from ACTION: add under a size cap, overwrite a key that is already there, remove
 * a key, or empty the map. deleteMap empties a map and then drops it. The outer map and every
 * inner map are ConcurrentHashMaps, and createMap and UPDATE also hold a lock around their check
 * and put.
 */
package com.rallavex.proximo.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class StringMapUtil {
    /**
     * Type of string map(key=string, value=string).
     */
    public static enum TYPE { 
        WEBPROXY_LOCAL2SOURCE_IPADDR // key(Local IP+port), value(Source IP+port))
    };
    /**
     * Selects the branch in updateMap; the value argument is stored only by ADD and UPDATE, and
     * REMOVE uses it just in its log line.
     */
    public static enum ACTION { ADD, REMOVE, UPDATE, CLEAR };
    
    private static final StringMapUtil INSTANCE = new StringMapUtil();
    /**
     * Keyed by TYPE; an inner map exists only between createMap and deleteMap for that type.
     */
    private Map<TYPE, Map<String, String>> strMap = new ConcurrentHashMap<TYPE, Map<String, String>>();
    private static final Logger logger = Logger.getLogger(StringMapUtil.class);

    /**
     * 65535*4 = 262140 entries per map; once a map holds that many, ADD skips the put, even for a
     * key already present.
     */
    private static final int MAX_MAP_SIZE = 65535*4;

    /**
     * Get instance of StringMapUtil.
     * @return the shared instance
     */
    public static StringMapUtil getInstance() {
        return INSTANCE;
    }
    
    /**
     * Gives only the label used in log lines; it has no effect on map contents.
     */
    private String getTypeName(TYPE type) {
        switch(type) {
        case WEBPROXY_LOCAL2SOURCE_IPADDR:
            return "webproxy_local2source_ipaddr";
        default:
            return "UNDIFINED";
        }
    }

    /**
     * Create string map.
     * @param type
     */
    public void createMap(TYPE type) {
        // Locking strMap makes the containsKey and put one step, so two concurrent createMap calls
        // for the same type cannot each install a fresh map and lose what was added to the first.
        synchronized (strMap) {
            if (!strMap.containsKey(type)) {
                strMap.put(type, new ConcurrentHashMap<String, String>());
                logger.debug("New string map created : " + getTypeName(type) + 
                        ", maxSize : " + MAX_MAP_SIZE);        
            }
        }
    }
    
    /**
     * Remove string map.
     * @param type
     */
    public void deleteMap(TYPE type) {
        // A type with no map is tolerated: nothing is logged and the remove does nothing.
        Map<String, String> map = strMap.get(type);
        if (null != map) { 
            map.clear();
            logger.debug("String map : " + getTypeName(type) + " removed.");
        }
        strMap.remove(type);
    }

    /**
     * Get value for the key.
     * @param key
     * @return The value of key.
     */
    public String getValue(TYPE type, String key) {
        String value = null;
        Map<String, String> map = strMap.get(type);
        if (null != map) { 
            value = map.get(key);
        }
        return value;
    }
    
    /**
     * Get Size of map
     * @param type 
     * @return size of map
     */
    public int getMapSize(TYPE type) {
        Map<String, String> map = strMap.get(type);
        if (null != map) {
            return map.size();
        }
        return 0;
    }
    
    /**
     * Update map.
     * @param type
     * @param action
     * @param key
     * @param value Mapped value. (value is use for ADD/UPDATE types.)
     */
    public void updateMap(TYPE type,  ACTION action, String key, String value) {
        Map<String, String> map = strMap.get(type);
        if (null != map) { 
            switch (action) {
            case ADD:
                // With 262139 entries an ADD still puts (the size becomes 262140), and the next
                // ADD of a new key is refused and logged at info level.
                if (map.size() < MAX_MAP_SIZE ) {
                   map.put(key, value);
                   logger.debug("Added : " + key + ":" + value + " for " + getTypeName(type) +
                           ", current size : " + map.size());
                }
                else {
                    logger.info("Duplicated key : " + key + " or reach max size : " + MAX_MAP_SIZE + 
                            ", current size : " + map.size() + " for type : " + type);
                }
                break;
            case UPDATE:
                // Only a key already present is replaced; an absent key is logged and never
                // inserted by UPDATE.
                synchronized (map) {
                    if (map.containsKey(key)) {
                        map.put(key, value);
                        logger.debug("Updated : " + key + ":" + value + " for " + getTypeName(type) +
                                ", current size : " + map.size());
                    }
                    else {
                        logger.info("No such key : " + key + " for type : " + type);
                    }
                }
                break;
            case REMOVE:
                // ConcurrentHashMap holds no null values, so a null return means the key was not
                // present.
                if(null != map.remove(key)) {
                    logger.debug("Removed : " + key + ":" + value + " for " + getTypeName(type) +
                            ", current size : " + map.size());
                }
                else {
                    logger.warn("Try to remove " + key + " which doesn't exist in " + getTypeName(type));
                }
                break;
            case CLEAR:
                map.clear();
                logger.debug(getTypeName(type) +  " was cleared.");
                break;
            }
        }
        else {
            logger.info("No such type map : " + type);
        }
    }
    
    /**
     * Shows the lifecycle in order: the value added is overwritten, removed, and the map cleared,
     * so getValue returns null and the logged value is null before the map is dropped.
     */
    public void example() {
        StringMapUtil strMap = StringMapUtil.getInstance();
        final TYPE type = TYPE.WEBPROXY_LOCAL2SOURCE_IPADDR;
        strMap.createMap(type);
        strMap.updateMap(type, ACTION.ADD, "127.0.0.1:1234", "10.220.211.100:5678");
        strMap.updateMap(type, ACTION.UPDATE, "127.0.0.1:1234", "10.220.211.100:1111");
        strMap.updateMap(type, ACTION.REMOVE, "127.0.0.1:1234", null);
        strMap.updateMap(type, ACTION.CLEAR, null, null);
        String value;
        value = strMap.getValue(type, "127.0.0.1:1234");
        logger.debug("Mapped IP for 127.0.0.1:1234 is : " + value);
        strMap.deleteMap(type);
    }
    
}
