/*
 * Duplex modes, printed in lowercase to match the duplex pattern.
 */
package com.rallavex.rpp.networkconfig.ethtool;

/**
 * Duplex possible values.
 */
public enum DuplexValue {
    HALF,
    FULL;

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
