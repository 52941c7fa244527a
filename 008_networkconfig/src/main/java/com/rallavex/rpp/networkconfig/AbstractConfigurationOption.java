/*
 * Holds one option value, rejected at construction if null; subclasses supply the name, and
 * toString prints the name, a space, then the value.
 */
package com.rallavex.rpp.networkconfig;

public abstract class AbstractConfigurationOption<V> {

    protected final V value;

    public AbstractConfigurationOption(V value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.value = value;
    }

    public abstract String getName();

    public V getValue() {
        return value;
    }

    public String toString() {
        return getName() + " " + getValue();
    }
}
