/*
 * Lists the auto-gain kinds with their lowercase wire names. toString yields the wire name, and
 * the nested Converter maps it back for Commons BeanUtils, e.g. "targetlevel" to TARGET_LEVEL.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.lang.Validate;

public enum AutoGainType {    
    START_LEVEL ("startlevel"),
    TARGET_LEVEL ("targetlevel"),
    SILENCE_THRESHOLD ("silencethreshold");
    
    String type;
    
    private AutoGainType(String type) {
        this.type = type;
    }
    
    public String toString() {
        return type;
    }
    
    public static class Converter implements org.apache.commons.beanutils.Converter {
        public Object convert(Class type, Object value) {
            Validate.notNull(type);
            Validate.notNull(value);
            // An enum value passes through unchanged, and any other input is compared by its
            // toString, case-sensitively.
            if ( value instanceof AutoGainType) {
                return value;
            }
            String stringType = value.toString();
            for( AutoGainType t : AutoGainType.values() ) {
                if ( t.type.equals(stringType) ) {
                    return t;
                }
            }            
            // A string that matches no wire name, such as "TargetLevel", throws
            // ConversionException.
            throw new ConversionException("Unknown AutoGainType: " + stringType);
        }
    }
}
