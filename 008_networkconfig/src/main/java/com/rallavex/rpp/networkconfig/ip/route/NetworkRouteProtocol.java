/*
 * Route origins; encode writes the lower-case name after the proto keyword.
 */
package com.rallavex.rpp.networkconfig.ip.route;

public enum NetworkRouteProtocol {
    BOOT, KERNEL, STATIC, NONE
}
