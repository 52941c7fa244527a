/*
 * Leg endpoint roles. toString gives the attribute value, "talker" or "listener", that
 * ConfigureLegPart writes.
 */
package com.rallavex.proximo.util.mscml;

public enum EndPointType {
    
    TALKER("talker"),
    LISTENER("listener");
    
    private String type;
    
    private EndPointType(String type) {
        this.type = type;
    }
    
    public String toString() {
        return this.type;
    }
}
