/*
 * Maps each prompt subtype constant to a short code that toString returns for serialization. The
 * nested Converter lets commons-beanutils turn such a code back into its constant, for example
 * "t24" becomes TIME_24_HOUR.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.lang.Validate;

public enum PromptSubType {

    DATE_MDY("mdy"),
    DATE_DMY("dmy"),
    DATE_YMD("ymd"),
    PHONE_NORTH_AMERICAN("ndn"),
    TIME_12_HOUR("t12"),
    TIME_24_HOUR("t24"),
    CURRENCY_US("USD"),
    GENERIC("gen"),
    NUMBER_CARDINAL("crd"),
    NUMBER_ORDINAL("ord");
    
    /**
     * Package-visible and not final; Converter reads it directly to match codes.
     */
    String type;

    PromptSubType(String type) {
        this.type = type;
    }
    
    @Override
    public String toString() {
        return type;
    }

    public static class Converter implements org.apache.commons.beanutils.Converter {

        public Object convert(Class type, Object value) {
        	Validate.notNull(type);
            // A null type or value fails here with IllegalArgumentException.
            Validate.notNull(value);
            if (value instanceof PromptSubType) {
                return value; // already the correct type...no problem
            }

            String stringType = value.toString();
            // Linear scan with case-sensitive equals, so "T24" matches nothing and reaches the
            // ConversionException.
            for (PromptSubType ps : PromptSubType.values()) {
                if (ps.type.equals(stringType)) {
                    return ps;
                }
            }
            throw new ConversionException("Unknown PromptSubType: " + stringType);
        } 
        
    }
}
