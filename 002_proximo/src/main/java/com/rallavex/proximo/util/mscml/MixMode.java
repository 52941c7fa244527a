/*
 * Lists the leg mix modes written as the mixmode attribute of configure_leg. MscmlMessage
 * registers the Converter with Commons BeanUtils, so a string such as "parked" becomes PARKED.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.lang.Validate;

public enum MixMode {

    FULL ("full"), // mixmode="full"
    MUTE ("mute"), // mixmode="mute"
    PREFERRED ("preferred"), // mixmode="preferred"
    PARKED ("parked"); // mixmode="parked"
        
    String mode;
    
    private MixMode(String mode) {
        this.mode = mode;
    }
    
    public String toString() {
        return mode;
    }
    
    public static class Converter implements org.apache.commons.beanutils.Converter {
        public Object convert(Class type, Object value) {
            Validate.notNull(type);
            Validate.notNull(value);
            // Enum input is returned as is. Anything else is matched on its toString,
            // case-sensitively, and an unmatched value such as "Full" throws ConversionException.
            if ( value instanceof MixMode) {
                return value;
            }
            String stringType = value.toString();
            for( MixMode m : MixMode.values() ) {
                if ( m.mode.equals(stringType) ) {
                    return m;
                }
            }            
            throw new ConversionException("Unknown MixMode: " + stringType);
        }
    }
}
