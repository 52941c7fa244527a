package com.rallavex.proximo.container.util;

import com.rallavex.proximo.container.core.Factory;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The factories of one binding in insertion order. Callers see it read-only; only the container changes it
 * through the restricted methods.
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
        final Iterator<Factory> it = factories.iterator();
        return new Iterator<Factory>() {
            public boolean hasNext() { return it.hasNext(); }
            public Factory next() { return it.next(); }
            public void remove() { throw new UnsupportedOperationException(); }
        };
    }

    @Override
    public int size() {
        return factories.size();
    }

    @Override
    public boolean add(Factory factory) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<? extends Factory> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }
}
