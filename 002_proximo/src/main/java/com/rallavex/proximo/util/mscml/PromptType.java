/*
 * Maps each prompt type constant to the lowercase word that toString returns for serialization.
 * The nested Converter lets commons-beanutils turn such a word back into its constant, for example
 * "money" becomes MONEY.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.lang.Validate;

public enum PromptType {

    DATE("date"),
    DIGIT("digit"),
    DURATION("duration"),
    MONTH("month"),
    MONEY("money"),
    NUMBER("number"),
    SILENCE("silence"),
    STRING("string"),
    TIME("time"),
    WEEKDAY("weekday");
    
    String type;

    PromptType(String type) {
        this.type = type;
    }
    
    @Override
    public String toString() {
        return type;
    }

    public static class Converter implements org.apache.commons.beanutils.Converter {

        public Object convert(Class type, Object value) {
        	Validate.notNull(type);
            Validate.notNull(value);
            // A value that is already a PromptType is returned unchanged; the type argument is
            // only checked for null.
            if (value instanceof PromptType) {
                return value; // already the correct type...no problem
            }

            String stringType = value.toString();
            // Exact, case-sensitive match on the code, so "Money" is unknown and reaches the
            // ConversionException.
            for (PromptType p : PromptType.values()) {
                if (p.type.equals(stringType)) {
                    return p;
                }
            }
            throw new ConversionException("Unknown PromptType: " + stringType);
        } 
        
    }
}
