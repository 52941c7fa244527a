/*
 * Flags a route hop can carry; hop text writes the name in lower case.
 */
package com.rallavex.rpp.networkconfig.ip.route;

public enum NetworkRouteHopFlag {
    ONLINK, PERVASIVE
}
