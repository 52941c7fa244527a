/*
 * A capability holding alternatives in order of preference, earliest first. It scores by how early
 * the first alternative found in a checked set sits in the list. Equality and hashing cover both
 * the class and the list contents in order.
 */
package com.rallavex.proximo.shared.capabilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.builder.HashCodeBuilder;

public class PriorityListCapabilty extends Capability {

    private static final long serialVersionUID = -7090600321703185775L;

    private final List<Capability> priorityList = new ArrayList<Capability>();

    public PriorityListCapabilty(Capability... capabilities) {
        Collections.addAll(priorityList, capabilities);
    }

    public void add(Capability cap) {
        priorityList.add(cap);
    }

    public void addAll(Collection<Capability> list) {
        priorityList.addAll(list);
    }
    
    /**
     * A read-only view of the live list, so later add calls show through it.
     */
    public List<Capability> get() {
        return Collections.unmodifiableList(priorityList);               
    }
    
    @Override
    public String toString() {
        return "PriorityList:" + priorityList;
    }

    @Override
    public boolean equals(Object cap) {
        if(cap == null) {
            return false;
        }
        if(this == cap) {
            return true;
        }
        if (cap instanceof Capability
                && getClass().equals(cap.getClass())
                && priorityList.equals(((PriorityListCapabilty) cap).priorityList)) {
            return true;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(priorityList)
                .toHashCode();
    }

    @Override
    public float calcScore(CapabilitySet check) {
        int index = 0;
        int size = priorityList.size();
        for(; index < size; index++) {
            if(check.contains(priorityList.get(index))) {
                break;
            }
        }
        // The score is the share of entries from the first match to the end of the list. With 4
        // entries and a first match at index 1, the score is (4-1)/4 = 0.75. A match at index 0
        // gives 1, and with no match the index reaches size, giving 0.
        float score = ((float)(size - index) / size);
        
        // An empty list would compute 0f/0, which is NaN, so it scores 0 instead and never meets a
        // requirement.
        return ( size == 0 ) ? 0 : score;
    }
    
}
