package com.rallavex.proximo.container.core;

/**
 * An object which {@link Visitor}s can visit.
 *
 */
public interface Visitable {
    /**
     * Implementations hand themselves to the Visitor method for their own type.
     */
    void acceptVisitor(Visitor visitor);
}
