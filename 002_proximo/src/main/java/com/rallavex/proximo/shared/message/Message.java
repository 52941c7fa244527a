package com.rallavex.proximo.shared.message;

/**
 * Message is the abstract class that we can send from and to player. Message
 * asynchronously interrupts player's activity. This means whether the player
 * will receive the desired Message depends on the current activity of player
 */
public abstract class Message {

}
