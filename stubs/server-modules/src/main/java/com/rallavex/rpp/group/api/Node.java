/*
 * Stand-in for the server's group-membership module (not shipped): a cluster node, known by its name.
 */
package com.rallavex.rpp.group.api;

import java.io.Serializable;

public final class Node implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public Node(String name) {
        if (name == null) {
            throw new IllegalArgumentException("name");
        }
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return (this == o) || ((o instanceof Node) && name.equals(((Node) o).name));
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "Node[" + name + "]";
    }
}
