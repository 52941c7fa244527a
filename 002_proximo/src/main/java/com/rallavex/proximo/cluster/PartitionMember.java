/*
 * Wraps one Node as a serializable value whose equality, hash code and text are all taken from
 * that node alone.
 */
package com.rallavex.proximo.cluster;

import com.rallavex.rpp.group.api.Node;

import java.io.Serializable;

import org.apache.commons.lang.Validate;

/**
 * Value object to carry the various nodes.
 *
 */
public class PartitionMember implements Serializable {

	private static final long serialVersionUID = 1269072402917784490L;
	private final Node node;

	public PartitionMember(Node node) {
		// A null node fails here with IllegalArgumentException, so for members built through this
		// constructor the null branches in hashCode and equals are not taken.
		Validate.notNull(node);
		this.node = node;
	}

	public Node getNode() {
		return node;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((node == null) ? 0 : node.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The instanceof test also admits subclasses, so a subclass holding an equal node compares
		// equal to this member.
		if (!(obj instanceof PartitionMember))
			return false;
		PartitionMember other = (PartitionMember) obj;
		if (node == null) {
			if (other.node != null)
				return false;
		} else if (!node.equals(other.node))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "PartitionMember [node=" + node + "]";
	}

}
