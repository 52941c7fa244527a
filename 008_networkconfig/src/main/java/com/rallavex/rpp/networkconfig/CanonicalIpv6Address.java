/*
 * Produces a compressed text form of an IPv6 address. The constructor splits the address's
 * getHostAddress text on colons and turns each piece into a hextet that remembers its position. It
 * then groups consecutive hextets into runs that are either all zero or all nonzero. Each finished
 * run is stored in order, and the longest all-zero run is remembered, with the first one winning a
 * tie. toString joins the runs with colons, writes that remembered run as "::" when it spans more
 * than one hextet, and prints every other run in lowercase.
 */
package com.rallavex.rpp.networkconfig;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class CanonicalIpv6Address {

    /**
     * Holds one group's text, upper-cased with leading zeros stripped, plus its zero-based
     * position in the address; equals needs both, and compareTo orders by position alone.
     */
    private static class CanonicalHextet implements Comparable<CanonicalHextet> {

        final int ordinal;
        private final String hextet;

        /**
         * Upper-cases first so the regex sees hex letters in one case, e.g. "00ab" becomes "00AB"
         * and then "AB".
         */
        public CanonicalHextet(int ordinal, String hextet) {
            // strip leading zeros, keeping a single "0" for an all-zero hextet
            this.hextet = hextet.toUpperCase().replaceAll("^0+([1-9A-F])", "$1");
            this.ordinal = ordinal;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof CanonicalHextet) {
                CanonicalHextet that = (CanonicalHextet) obj;
                return ordinal == that.ordinal && hextet.equals(that.hextet);
            }
            return false;
        }

        /**
         * Hashes the text only; hextets that are equal always share text, so this stays consistent
         * with equals.
         */
        @Override
        public int hashCode() {
            return hextet.hashCode();
        }

        /**
         * Recognises a zero group only by the exact text "0"; run grouping depends on this test.
         */
        public boolean isZero() {
            return hextet.equals("0");
        }

        /**
         * e.g. positions 2 and 5 compare as -3.
         */
        @Override
        public int compareTo(CanonicalHextet o) {
            return ordinal - o.ordinal;
        }

        public String toString() {
            return hextet;
        }
    }

    /**
     * A run of hextets at consecutive positions that are either all zero or all nonzero; the first
     * hextet added decides which kind.
     */
    private static class CanonicalHextetChain {

        private final ArrayList<CanonicalHextet> chain = new ArrayList<CanonicalHextet>();
        private boolean allZero = true;

        /**
         * Returns false and leaves the run unchanged when the hextet's zero-ness differs from the
         * run's, or when its position is not one past the last; e.g. a run at positions 1-2
         * rejects position 4.
         */
        public boolean addOctet(CanonicalHextet hextet) {
            if (chain.isEmpty()) {
                allZero = hextet.isZero();
                return chain.add(hextet);
            }
            // && binds tighter than ||, so this reads as a kind mismatch in either direction.
            if (allZero && !hextet.isZero() || !allZero && hextet.isZero()) {
                return false;
            }
            if (chain.get(chain.size() - 1).ordinal != hextet.ordinal - 1) {
                return false;
            }
            return chain.add(hextet);
        }

        public boolean isAllZero() {
            return allZero;
        }

        public int length() {
            return chain.size();
        }

        /**
         * Runs are equal only with the same length and equal hextets in order, which compares
         * positions as well as text.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof CanonicalHextetChain) {
                CanonicalHextetChain that = (CanonicalHextetChain) obj;
                if (this.length() != that.length()) {
                    return false;
                }
                for (int i = 0; i < this.length(); i++) {
                    if (!this.chain.get(i).equals(that.chain.get(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        /**
         * Mixes the first position into the text so equal text at different places hashes
         * differently, e.g. position 1 with "0:0" hashes "10:0"; an empty run hashes like the
         * empty string.
         */
        @Override
        public int hashCode() {
            if (length() == 0) {
                return "".hashCode();
            } else {
                return Integer.toString(chain.get(0).ordinal).concat(this.toString()).hashCode();
            }
        }

        /**
         * Lowercases the upper-cased hextet text; several hextets are colon-joined, e.g. "AB" and
         * "0" give "ab:0".
         */
        @Override
        public String toString() {
            if (chain.size() == 1) {
                return chain.get(0).toString().toLowerCase();
            }
            StringBuilder builder = new StringBuilder();
            for (CanonicalHextet octet : chain) {
                if (builder.length() > 0) {
                    builder.append(":");
                }
                builder.append(octet);
            }
            return builder.toString().toLowerCase();
        }
    }
    /**
     * Runs in address order, with each hextet in exactly one run.
     */
    private final List<CanonicalHextetChain> chains = new ArrayList<CanonicalHextetChain>();
    /**
     * Null until the first all-zero run is added; it holds the same instance stored in chains,
     * which toString checks by identity.
     */
    private CanonicalHextetChain longestAllZeroChain = null;
    private final Inet6Address ipv6Address;

    /**
     * Strict > keeps the earliest of equally long zero runs; e.g. in 1:0:0:2:0:0:3:4 the run at
     * positions 1-2 is kept, giving 1::2:0:0:3:4.
     */
    private void addChain(CanonicalHextetChain chain) {
        chains.add(chain);
        if (chain.isAllZero()) {
            if (longestAllZeroChain == null || chain.length() > longestAllZeroChain.length()) {
                longestAllZeroChain = chain;
            }
        }
    }

    public CanonicalIpv6Address(Inet6Address ipv6Address) {
        this.ipv6Address = ipv6Address;
        String address = ipv6Address.getHostAddress();
        String[] hextetStrings = address.split(":");
        // Starts at -1 so the pre-increment gives the first hextet position 0.
        int hextetNo = -1;

        CanonicalHextetChain hextetChain = new CanonicalHextetChain();
        for (String hextetString : hextetStrings) {
            CanonicalHextet hextet = new CanonicalHextet(++hextetNo, hextetString);
            // A rejected hextet closes the current run and seeds a new one; e.g.
            // fe80:0:0:0:1:2:3:4 yields runs [fe80], [0,0,0] and [1,2,3,4].
            if (!hextetChain.addOctet(hextet)) {
                addChain(hextetChain);
                hextetChain = new CanonicalHextetChain();
                hextetChain.addOctet(hextet);
            }
        }
        // The last run is never closed inside the loop, so it is added here unless an equal run is
        // already listed.
        if (!chains.contains(hextetChain)) {
            addChain(hextetChain);
        }
    }

    // the longest run of zero hextets (if longer than one) is compressed to "::"
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (CanonicalHextetChain chain : chains) {
            // Skipping the separator after a trailing colon avoids ":::"; e.g. the runs above
            // build "fe80:", then ":" for the zero run, then "1:2:3:4" with no extra colon, giving
            // fe80::1:2:3:4.
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) != ':') {
                builder.append(":");
            }
            if (chain == longestAllZeroChain && chain.length() > 1) {
                // At the very start the run needs both colons, so 0:0:0:0:0:0:0:1 gives "::" and
                // then "1"; after earlier text one colon is already present, so 1:0:0:0:0:0:0:0
                // ends as "1::".
                builder.append(builder.length() == 0 ? "::" : ":");
            } else {
                builder.append(chain.toString());
            }
        }
        return builder.toString();
    }

    /**
     * Returns the same address object that was given to the constructor.
     */
    public InetAddress getInetAddress() {
        return ipv6Address;
    }
}
