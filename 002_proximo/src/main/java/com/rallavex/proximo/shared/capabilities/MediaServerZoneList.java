/*
 * An ordered list of zones that keeps duplicates and prints only the zone names, so zones a and b
 * print as "MSZoneList[a, b]".
 */
package com.rallavex.proximo.shared.capabilities;

import java.util.ArrayList;

public class MediaServerZoneList extends ArrayList<MediaServerZone> {
    
    private static final long serialVersionUID = -4263964128061855427L;
    
    /**
     * Returns a new list holding one entry, the shared all-MCU zone, so each caller can extend its
     * own copy.
     */
    public static MediaServerZoneList createZoneListForBridge() {
        MediaServerZoneList zoneList = new MediaServerZoneList();
        zoneList.add(MediaServerZone.allMCUsZone);
        return zoneList;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MSZoneList[");
        boolean first = true;
        for (MediaServerZone msz : this) {
            if (!first) {
                sb.append(", ");
            } else {
                first = false;
            }
            sb.append(msz.getMsZone());
        }
        sb.append("]");
        return sb.toString();
    }
}
