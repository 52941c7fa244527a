/*
 * Lists the identifier kinds a conference room may be referred to by, plus UNKNOWN as a catch-all.
 */
package com.rallavex.proximo.shared.admin.utils;

public enum IdType {
        CONFERENCE_ROOM_ID, 
        CONFERENCE_ROOM_ALIAS_ID,  
        SIP_CONFERENCE_FACTORY_ROOM_ID, 
        UNKNOWN;

    public static IdType getValue(String value) {
        if ((null == value) || (value.isEmpty())) {
            return UNKNOWN;
        }
        
        for (IdType v: IdType.values()){
            // Matches case-insensitively, so "conference_room_id" yields CONFERENCE_ROOM_ID.
            if (v.name().compareToIgnoreCase(value) == 0 ){
                return v;
            }
        }
        return UNKNOWN;
    }
}// End enum IdType
