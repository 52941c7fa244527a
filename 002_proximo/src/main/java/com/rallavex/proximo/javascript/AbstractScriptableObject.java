/*
 * Rhino scriptable object with a side map of private variables kept out of the JavaScript property
 * table, plus string-keyed get and put that use itself as the start object.
 */
package com.rallavex.proximo.javascript;

import java.util.concurrent.ConcurrentHashMap;

import org.mozilla.javascript.ScriptableObject;

public abstract class AbstractScriptableObject extends ScriptableObject{
    private static final long serialVersionUID = 8985610814947456240L;
    
    private final ConcurrentHashMap<String, Object> privateVariables = new ConcurrentHashMap<String, Object>();
    
    public Object getPrivateVariable(String name){
        return privateVariables.get(name);
    }
    
    public void putPrivateVariable(String name, Object value){
        // A null value removes the entry, since ConcurrentHashMap rejects null values.
        if (value == null){
            privateVariables.remove(name);
        }else{
            privateVariables.put(name, value);
        }
    }
    
    public Object get(String key){
        return get(key, this);
    }
    
    public void put(String key, Object value){
        put(key, this, value);
    }
}
