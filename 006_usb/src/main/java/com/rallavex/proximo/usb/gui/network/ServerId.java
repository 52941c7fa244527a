package com.rallavex.proximo.usb.gui.network;

import com.google.common.net.InetAddresses;
import com.rallavex.proximo.usb.gui.widgets.WidgetUtilities;

import java.net.InetAddress;

/**
 * Represents either an IP address or a hostname.
 */

public class ServerId {

    /** if Name is non-null, this is null. */
    final InetAddress address;
    /** if non-null, this is the String version of the serverId.  */
    final String name;

    /**
     * Constructor for ServerId.
     * @param addr - Will be an IP address.
     */
    public ServerId(InetAddress addr) {
        address = addr;
        name = null;
    }

    /**
     * Constructor for ServerId.
     * @param nm - Will be a hostname.
     */
    public ServerId(String nm) {
        address = null;
        name = nm;
    }

    /**
     * Use for validate user input. The input can be either a valid IP address
     * or a valid hostname.
     * @param str - Will be validated.
     * @return null if not valid; non-null ServerId if OK.
     */
    public static ServerId makeServer(String str) {
        ServerId ret = null;

        if (str == null || str.length() == 0) {
            return null;
        }

        InetAddress addr = null;
        try {
            // Guava's InetAddresses.forString parses only IPv4 or IPv6 literals and does no DNS
            // lookup. Any other text throws IllegalArgumentException, so the input falls through
            // to the hostname check.
            addr = InetAddresses.forString(str);
        } catch (java.lang.IllegalArgumentException e) {
            // Do nothing...
        }

        // An input that parses as an IP literal is always kept as an address and never checked as
        // a hostname.
        if (addr != null) {
            ret = new ServerId(addr);
        } else if (isValidName(str)) {
            ret = new ServerId(str.trim());
        }

        return ret;
    }

    /**
     * For validating server hostname string.
     * @param str - Hostname string to check.
     * @return true if string is a valid hostname by our definition.
     */
    public static boolean isValidName(String str) {

        if (str == null || str.length() == 0) {
            return false;
        }

        String work = str.trim();
        if (work.startsWith(".")) {
            return false;
        }
        if (work.endsWith(".")) {
            return false;
        }
        // Splitting on dots rejects empty labels such as "a..b" through the length check below.
        // Leading and trailing dots are already refused above.
        String[] parts = work.split("\\.");
        if (parts.length == 0) {
            return false;
        }
        for (String part : parts) {
            if (part.length() < 1) {
                return false;
            }
            if (!WidgetUtilities.isAlphaNumeric(part)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true if this  object holds a hostname.
     */
    public boolean isName() {
        return (name != null);
    }

    /**
     * @return true if this  object holds an IP address.
     */
    public boolean isAddr() {
        return (address != null);
    }

    /**
     * @return a displayable representation of this object.
     */
    @Override
    public String toString() {

        String ret;

        if (isName()) {
            ret = name;
        } else {
            // Only reached when name is null, so address must be non-null here.
            ret = address.getHostAddress();
        }

        return ret;

    }
}
