package com.rallavex.proximo.shared.message;

/**
 * MessageFilter filters messages interested
 */
public interface MessageFilter {
    /**
     * The queue methods that take a filter use this to pick the messages to return, count or
     * clear.
     */
    public boolean isIncluded(Message m);
}
