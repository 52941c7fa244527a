/*
 * Accepts a message when it is an instance of any listed class, so subclasses of a listed class
 * also pass; an empty collection accepts nothing.
 */
package com.rallavex.proximo.shared.message;

import java.util.Arrays;
import java.util.Collection;

/**
 * MessageClassFilter filters messages based on the message classes
 */
public class MessageClassFilter implements MessageFilter {

    Collection<Class<?>> classes;

    public MessageClassFilter(Class<?>... classes) {
        // Arrays.asList wraps the varargs array as a fixed-size list.
        this.classes = Arrays.asList(classes);
    }

    public MessageClassFilter(Collection<Class<?>> classes) {
        this.classes = classes;
    }

    @Override
    public boolean isIncluded(Message m) {
        for (Class<?> c : classes) {
            if (c.isInstance(m)) {
                return true;
            }
        }
        return false;
    }

}
