/*
 * Adds to message handling a method that turns a received tone string into a Playable or an
 * ApplicationSignal.
 */
package com.rallavex.proximo.shared.message;

import com.rallavex.proximo.shared.application.utils.ApplicationSignal;
import com.rallavex.proximo.shared.application.utils.Playable;

public interface ToneAndMessageHandler extends MessageHandler {
    public Playable handleTone(String receivedTone) throws ApplicationSignal;
}
