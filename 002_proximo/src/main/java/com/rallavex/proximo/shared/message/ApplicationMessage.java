package com.rallavex.proximo.shared.message;

/**
 * An ApplicationMessage is a message that can be handled in any layer
 * of the stack.
 */
public abstract class ApplicationMessage extends Message {
}
