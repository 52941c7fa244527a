/*
 * Immutable, serializable identifier wrapping one non-null string, which alone drives equality,
 * hashing and toString.
 */
package com.rallavex.proximo.shared.application.utils;

import java.io.Serializable;

/**
 * Identifies one join of two calls. Immutable; equal when the ids are equal.
 */
public class JoinCallId implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String id;

    public JoinCallId(String id) {
        // Refusing null here is what lets equals and hashCode call methods on id without null
        // checks.
        if (id == null) {
            throw new IllegalArgumentException("id is required for a JoinCallId");
        }
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return (this == o) || ((o instanceof JoinCallId) && id.equals(((JoinCallId) o).id));
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
