package com.rallavex.proximo.container.util;

import com.rallavex.proximo.container.core.Factory;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The factories of one binding in insertion order. Callers see it read-only (AbstractSet's mutators go through
 * add or the iterator, which refuse); only the container changes it through the restricted methods.
 *
 */
class UnmodifiableFactorySet extends AbstractSet<Factory> {

    private final Set<Factory> factories = new LinkedHashSet<Factory>();

    boolean restrictedAdd(Factory factory) {
        return factories.add(factory);
    }

    boolean restrictedRemove(Factory factory) {
        return factories.remove(factory);
    }

    void restrictedClear() {
        factories.clear();
    }

    @Override
    public Iterator<Factory> iterator() {
        return Collections.unmodifiableSet(factories).iterator();
    }

    @Override
    public int size() {
        return factories.size();
    }
}
