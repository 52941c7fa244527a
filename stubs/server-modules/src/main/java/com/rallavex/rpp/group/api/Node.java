/*
 * Stand-in for the server's group-membership module (not shipped): a cluster node. PartitionMember only
 * holds it and uses its equals/hashCode (a node equals itself).
 */
package com.rallavex.rpp.group.api;

import java.io.Serializable;

public final class Node implements Serializable {

    private static final long serialVersionUID = 1L;
}
