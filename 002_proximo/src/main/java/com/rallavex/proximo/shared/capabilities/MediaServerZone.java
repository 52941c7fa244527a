/*
 * Identifies a media server zone by its name. Zones are equal and hash alike when both class and
 * name match, so they work in sets and as keys. Two shared constants stand for the all-MCU pool
 * and the no-MCU pool.
 */
package com.rallavex.proximo.shared.capabilities;

import java.io.Serializable;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class MediaServerZone implements Serializable {

    private static final long serialVersionUID = 6786870446982383879L;
    
    public static final MediaServerZone allMCUsZone = new MediaServerZone("_AllMCUPool_");
    public static final MediaServerZone noneMCUsZone = new MediaServerZone("_NoneMCUPool_");
    
    String msZone;
    
    public MediaServerZone(String msZone) {
        this.msZone = msZone;
    }
    
    @Override
    public boolean equals(Object zone) {
        if(zone == null) {
            return false;
        }
        if(this == zone) {
            return true;
        }
        if (zone instanceof MediaServerZone
                && getClass().equals(zone.getClass())
                && msZone.equals(((MediaServerZone) zone).msZone)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Only the name is hashed, which stays consistent with equals because equal zones share a
        // name.
        return new HashCodeBuilder()
                .append(msZone)
                .toHashCode();
    }

    @Override
    public String toString() {
        return "MediaServerZone[" + msZone + "]";
    }

    public String getMsZone() {
        return msZone;
    }

}
