/*
 * Holds one active-talker conference notification. MscmlMessage.parse fills uniqueId and
 * numTalkers from the conference element's attributes and adds one Talker per talker element
 * through addTalker. Its own numTalkers and uniqueId fields and accessors override those of
 * ConferenceEventBase, whose fields stay unset for this type.
 */
package com.rallavex.proximo.util.mscml;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.Validate;

public class ActiveTalkerEvent extends ConferenceEventBase {
    private int numTalkers;
    private String uniqueId;
    /**
     * Backed by a HashSet, so iteration order is not the order in which talkers were added.
     */
    private Set<Talker> activeTalkers = new HashSet<Talker>();

    public Set<Talker> getActiveTalkers() {
        return activeTalkers;
    }

    public void addTalker(Talker talker) {
        Validate.notNull(talker);
        this.activeTalkers.add(talker);
    }

    public void removeTalker(Talker talker) {
        this.activeTalkers.remove(talker);
    }

    public int getNumTalkers() {
          return numTalkers;
    }

    public void setNumTalkers(int numTalkers) {
        this.numTalkers = numTalkers;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("<conference>\r\n");
        sb.append("</conference>\r\n");
        return sb.toString();
    }

}
