package com.rallavex.proximo.shared.message.api;

/**
 * This is the interface implemented by all messages received from an
 * external API.
 */
public interface ApiMessage {

}
