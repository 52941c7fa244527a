/*
 * Stand-in for the server's network data-object module (not shipped): which services each network
 * interface carries. 004's NetworkService and events name the type only and call no member of it.
 */
package com.rallavex.shared.kdto.network;

import java.io.Serializable;

public final class NetworkServiceMap implements Serializable {

    private static final long serialVersionUID = 1L;
}
