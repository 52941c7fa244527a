/*
 * Sends one message to a fixed array of child handlers in array order. A child's handleMessage
 * runs only if its own isIncluded accepts the message. The composite includes a message when any
 * child does.
 */
package com.rallavex.proximo.shared.message;

import com.rallavex.proximo.shared.application.utils.ApplicationSignal;

import org.apache.commons.lang.Validate;

/**
 * CompositeMessageHandler bundles a chain of {@link MessageHandler} together
 */

public class CompositeMessageHandler implements MessageHandler {

    private final MessageHandler[] children;
    
    public CompositeMessageHandler(MessageHandler... children) {
        Validate.notNull(children);
        this.children = children;
    }
    
    @Override
    public void handleMessage(Message m) throws ApplicationSignal {
        // A signal thrown by a child ends the loop, so later children never see that message.
        for (int i = 0; i < this.children.length; ++i) {
            if (children[i].isIncluded(m)) {
                children[i].handleMessage(m);
            }
        }
    }

    @Override
    public boolean isIncluded(Message m) {
        for (int i = 0; i < this.children.length; ++i) {
            if (children[i].isIncluded(m)) {
                return true;
            }
        }
        return false;
    }

}
