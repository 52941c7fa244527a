/*
 * Pairs each constant with a fixed flag string. toString returns that string, and getByOptionValue
 * maps a string back by exact, case-sensitive match. It throws IllegalArgumentException when
 * nothing matches, e.g. for null or "-d ll".
 */
package com.rallavex.rpp.networkconfig;

public enum DhcpOptionV6 {

    PREFIX_DELEGATION("-P"),
    STATELESS_CONFIGURATION("-S"),
    RESTORE_NORMAL("-N"),
    TEMPORARY("-T"),
    DEFAULT_LINK_LOCAL("-D LL"),
    DEFAULT_LINK_LOCAL_TIMESTAMP("-D LLT");
    
    private final String optionValue;
    
    private DhcpOptionV6(String optionValue) {
        this.optionValue = optionValue;
    }
    
    @Override
    public String toString(){
        return optionValue;
    }
    
    public static DhcpOptionV6 getByOptionValue(String optionValue){
        for(DhcpOptionV6 option: values()){
            if(option.optionValue.equals(optionValue)){
                return option;
            }
        }
        throw new IllegalArgumentException("No such optionValue: " + optionValue);
    }
}
