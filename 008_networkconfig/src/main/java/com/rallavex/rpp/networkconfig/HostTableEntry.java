/*
 * Models one host-table line: an address, a non-blank name, and an ordered alias list that may
 * change after construction. encode renders the line as the address text, a tab, the name, a tab,
 * and then the aliases joined by single spaces.
 */
package com.rallavex.rpp.networkconfig;

import com.google.common.base.Joiner;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HostTableEntry {

    private final InetAddress address;
    private final String fqdn;
    private final List<String> aliases = new ArrayList<String>();

    /**
     * Rejects a null address, or a null, empty or whitespace-only name, with
     * IllegalArgumentException.
     */
    public HostTableEntry(InetAddress address, String fqdn) {
        if (address != null && !StringUtils.isBlank(fqdn)) {
            this.address = address;
            this.fqdn = fqdn;
        } else {
            throw new IllegalArgumentException("Address and fqdn must be provided");
        }
    }

    public InetAddress getAddress() {
        return address;
    }

    public String getFqdn() {
        return fqdn;
    }

    /**
     * Read-only view over the live list, so later alias changes show through it.
     */
    public List<String> getAliases() {
        return Collections.unmodifiableList(aliases);
    }

    /**
     * Replaces all aliases; a null array just clears them, and duplicates or null entries are kept
     * as given.
     */
    public void setAliases(String... aliases) {
        this.aliases.clear();
        if (aliases != null) {
            this.aliases.addAll(Arrays.asList(aliases));
        }
    }

    public void addAlias(String alias) {
        this.aliases.add(alias);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("HostEntry[");
        sb.append(address.getHostAddress());
        sb.append(" fqdn=").append(fqdn);
        if (!aliases.isEmpty()) {
            sb.append(" aliases=").append(aliases);
        }
        sb.append(']');
        return sb.toString();
    }

    public String encode() {
        return address.getHostAddress() + "\t" + fqdn + "\t" + Joiner.on(" ").join(aliases);
    }
}
