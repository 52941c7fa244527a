package com.rallavex.proximo.util;

public interface ChangeListener<T> {
    void added(T item);
    void removed(T item);

    /**
     * Called when an item changes
     * @param oldVal - old value
     * @param newVal - new value
     */
    void changed(T oldVal, T newVal);
}
