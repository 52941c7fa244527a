/*
 * Names who muted a participant (operator, endpoint or MCU), with UNKNOWN returned by getValue for
 * null, empty or unmatched text.
 */
package com.rallavex.proximo.shared.admin.utils;

public enum MuteMode{
        MUTED_BY_OPERATOR, 
        MUTED_BY_ENDPOINT, 
        MUTED_BY_MCU,
        UNKNOWN;

    public static MuteMode getValue(String value) {
        if ((null == value) || (value.isEmpty())) {
            return UNKNOWN;
        }
        
        for (MuteMode v: MuteMode.values()){
            // Case-insensitive, so "muted_by_mcu" resolves to MUTED_BY_MCU.
            if (v.name().compareToIgnoreCase(value) == 0 ){
                return v;
            }
        }
        return UNKNOWN;
    }
}// End enum MuteMode
