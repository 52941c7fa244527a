/*
 * A base capability whose identity is only its runtime class: any two instances of the same class
 * are equal and hash alike. A capability scores 1 against a checked set that holds an equal
 * capability and 0 otherwise, and meets the requirement when its score is above 0.
 */
package com.rallavex.proximo.shared.capabilities;

import java.io.Serializable;

public class Capability implements Serializable {

    private static final long serialVersionUID = -9154895414145541758L;

    @Override
    public boolean equals(Object cap) {
        if(cap == null) {
            return false;
        }
        if(this == cap) {
            return true;
        }
        // A subclass with its own state must override equals and hashCode, or all its instances
        // compare equal here.
        if (cap instanceof Capability
                && getClass().equals(cap.getClass())) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public final boolean meetsRequired(CapabilitySet check) {
        return calcScore(check) > 0;
    }

    public float calcScore(CapabilitySet check) {
        if ( check.contains(this) ) {
            return 1;
        }
        return 0;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
