package com.rallavex.proximo.usb.gui.guide;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the result of a validation
 *
 */
public class ValidationResult {
	/**
	 * Starts valid. Only addKey or the two-argument constructor can make it false.
	 */
	private boolean valid = true;
	private List<String> keys = new ArrayList<String>();

    /**
     * Contruct an empty {@link ValidationResult}
     */
    public ValidationResult() {
		;
	}

    /**
     * Construct a {@link ValidationResult} with the given valid boolean status and a list of keys
     * @param valid true if the keys are valid
     * @param keys an array of keys which are invalid
     */
    public ValidationResult(boolean valid, String... keys) {
		// valid is taken as given and does not depend on the keys passed, so valid=true with keys
		// is possible.
		this.valid = valid;
		for (String key : keys) {
			this.keys.add(key);
		}
	}

    /**
     * Determine if the validation passes or fails
     * @return true if all keys pass, false if any key failed
     */
    public boolean isValid() {
		return valid;
	}

    /**
     * Get the keys used for validation
     * @return the keys
     */
    public List<String> getKeys() {
		// This is the live list. Keys added through it do not clear valid the way addKey does.
		return keys;
	}

    /**
     * Add the key of a widget that did not validate
     * @param msg key for a failing validation
     */
    public void addKey(String msg) {
		keys.add(msg);
		/* since adding a key always fails, set 'valid' to false */
		this.valid = false;
	}
}
