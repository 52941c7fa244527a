/*
 * The three navigation steps that a guided flow can take.
 */
package com.rallavex.proximo.usb.support;

public enum GuidedAction {
	Next,
	Back,
	Done
}
