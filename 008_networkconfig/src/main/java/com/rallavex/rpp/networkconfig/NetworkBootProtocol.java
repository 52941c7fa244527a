/*
 * Three protocols whose text is the lowercase name; fromString accepts only that exact text, so
 * "dhcp" gives DHCP while "DHCP" throws IllegalArgumentException.
 */
package com.rallavex.rpp.networkconfig;

public enum NetworkBootProtocol {
    NONE,
    STATIC,
    DHCP;
    public String toString() {
        return name().toLowerCase();
    }
    public static NetworkBootProtocol fromString(String string) {
        for (NetworkBootProtocol proto : values()) {
            if (proto.toString().equals(string)) {
                return proto;
            }
        }
        throw new IllegalArgumentException("No such element: " + string);
    }
}
