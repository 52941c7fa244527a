/*
 * A copy-on-write set of capabilities: iteration sees a snapshot, and an add is ignored when an
 * equal capability is already present.
 */
package com.rallavex.proximo.shared.capabilities;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

public class CapabilitySet extends CopyOnWriteArraySet<Capability> {

    private static final long serialVersionUID = -1885919125524512798L;

    public CapabilitySet() {
    }

    public CapabilitySet(Collection<? extends Capability> c) {
        super(c);
    }

    /**
     * Only an exact runtime class counts, so hasCapability(Capability.class) is false for a set
     * that holds only subclass instances.
     */
    public synchronized boolean hasCapability(Class<? extends Capability> capClass) {
        for (Capability capability : this) {
            if (capability.getClass().equals(capClass)) {
                return true;
            }
        }
        return false;
    }
}
