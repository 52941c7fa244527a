/*
 * Holds the routes of one numbered routing table in insertion order. The table number is
 * range-checked once at construction and cannot change afterwards. Entries can be added or removed
 * one at a time or replaced as a whole, and toString shows the id followed by each route's text.
 */
package com.rallavex.rpp.networkconfig.ip.route;

import com.rallavex.rpp.networkconfig.NetworkConfigConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class RouteTable {

    private final int tableId;

    private final List<NetworkRoute> entries = new ArrayList<NetworkRoute>();

    /**
     * Both bounds from NetworkConfigConstants are inclusive, so an id equal to either bound is
     * accepted.
     */
    public RouteTable(int tableId) {
        super();

        // check for valid table ID
        if (tableId < NetworkConfigConstants.MIN_ROUTE_TABLE_ID || tableId > NetworkConfigConstants.MAX_ROUTE_TABLE_ID) {
            throw new IllegalArgumentException("invalid tableId");
        }

        this.tableId = tableId;
    }

    public int getTableId() {
        return this.tableId;
    }

    /**
     * Returns the internal list itself, so changes made by callers alter this table directly.
     */
    public Collection<NetworkRoute> getEntries() {
        return this.entries;
    }

    /**
     * Clears the existing list and then copies in the given elements; passing null simply empties
     * the table.
     */
    public void setEntries(Collection<NetworkRoute> entries) {
        this.entries.clear();
        if (entries != null) {
            this.entries.addAll(entries);
        }
    }

    /**
     * Duplicates are kept, and the route's own tableId is not compared with this table's id.
     */
    public void addEntry(NetworkRoute entry) {
        this.entries.add(entry);
    }

    /**
     * NetworkRoute does not override equals, so only the same instance matches; the first
     * occurrence is removed, and the result tells whether one was found.
     */
    public boolean removeEntry(NetworkRoute entry) {
        return this.entries.remove(entry);
    }

    /**
     * Renders the id, a colon and the list's text, in which each route appears in its Route[...]
     * form.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("RouteTable[");
        sb.append(this.tableId).append(": ").append(this.entries);
        sb.append(']');
        return sb.toString();
    }
}
