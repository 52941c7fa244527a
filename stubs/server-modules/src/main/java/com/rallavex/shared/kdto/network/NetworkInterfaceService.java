/*
 * Stand-in for the server's network data-object module (not shipped): one service bound to one network
 * interface. 004's NetworkService names the type only and calls no member of it.
 */
package com.rallavex.shared.kdto.network;

import java.io.Serializable;

public final class NetworkInterfaceService implements Serializable {

    private static final long serialVersionUID = 1L;
}
