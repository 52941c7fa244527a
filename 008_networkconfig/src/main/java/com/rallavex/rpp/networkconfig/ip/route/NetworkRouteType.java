/*
 * Route kinds; encode starts the route text with the lower-case name.
 */
package com.rallavex.rpp.networkconfig.ip.route;

public enum NetworkRouteType {
    BROADCAST, UNICAST, MULTICAST, LOCAL, THROW, UNREACHABLE, PROHIBIT, BLACKHOLE, NAT
}
