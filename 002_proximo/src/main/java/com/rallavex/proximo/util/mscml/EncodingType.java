/*
 * Lists audio encodings, and toString gives each one's lowercase MSCML name, such as "ulaw" for
 * ULAW.
 */
package com.rallavex.proximo.util.mscml;

public enum EncodingType {
    
    ULAW ("ulaw"),
    ALAW ("alaw"),
    MSGSM ("msgsm");
    
    private String type;
    
    private EncodingType( String type ) {
        this.type = type;
    }
    
    public String toString() {
        return this.type;
    }

}
