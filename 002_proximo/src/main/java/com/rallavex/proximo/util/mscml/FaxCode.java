/*
 * Lists fax result codes, each held as its decimal string, with a nested Commons BeanUtils
 * Converter that maps a string back to its constant. toString returns the string.
 */
package com.rallavex.proximo.util.mscml;

import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.lang.Validate;

public enum FaxCode {

    OPERATION_FAILED ("0"), // 0:    The operation failed or was interrupted.
    OPERATION_SUCCEEDED ("1"),
    PARTIAL_SUCCESS ("2"),
    IMAGE_RECEIVED ("4"),
    IMAGE_SENT ("8"),
    ID_MISMATCH ("16"),
    READ_ERROR ("32"),
    WRITE_ERROR ("64"),
    SEND_NEGOTIATION_FAILURE ("128"),
    RECEIVE_NEGOTIATION_FAILURE ("256"),
    __RESERVED_FOR_FUTURE_USE ("512"),
    IP_PACKET_LOSS ("1024"),
    RECEIVE_LINE_ERRORS ("2048");
    
    /**
     * Apart from "0", the values are distinct powers of two from "1" to "2048".
     */
    String code;
    
    private FaxCode(String code) {
        this.code = code;
    }
    
    public String toString() {
        return code;
    }
    
    public static class Converter implements org.apache.commons.beanutils.Converter {
        public Object convert(Class type, Object value) {
            Validate.notNull(type);
            Validate.notNull(value);
            if ( value instanceof FaxCode) {
                return value;
            }
            String stringType = value.toString();
            for( FaxCode f : FaxCode.values() ) {
                // Only an exact string match counts: "8" gives IMAGE_SENT, while "08" or "5" match
                // no constant and throw ConversionException.
                if ( f.code.equals(stringType) ) {
                    return f;
                }
            }            
            throw new ConversionException("Unknown FaxCode: " + stringType);
        }
    }
}
