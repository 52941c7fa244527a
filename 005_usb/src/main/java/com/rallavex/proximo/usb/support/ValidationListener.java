/*
 * Receives the error message text when a validation fails.
 */
package com.rallavex.proximo.usb.support;

public interface ValidationListener {
	void validationFailedCallback(String errorMessage);
}
