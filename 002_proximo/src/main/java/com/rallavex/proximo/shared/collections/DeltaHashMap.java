package com.rallavex.proximo.shared.collections;

import java.util.HashMap;

/**
 * Class implements HashMap with Change support
 */

public class DeltaHashMap<K, V> extends HashMap<K, V>
{
    private static final long serialVersionUID = -6398622726805014097L;

    /**
     * Only setChanged alters this flag; the inherited put and remove never touch it.
     */
    private boolean changed = false;

    @Override
    public boolean equals(Object o)
    {
        // While flagged, the map equals no object, not even itself, so equality-based comparisons
        // always see it as different.
        if (changed)
        {
            return false;
        }

        return super.equals(o);
    }

    @Override
    public int hashCode()
    {
        // Ignores the changed flag, so a flagged map hashes the same as its unflagged contents.
        return super.hashCode();
    }

    /**
     * @return the changed
     */
    public boolean isChanged()
    {
        return changed;
    }

    /**
     * @param changed the changed to set
     */
    public void setChanged(boolean changed)
    {
        this.changed = changed;
    }
}
