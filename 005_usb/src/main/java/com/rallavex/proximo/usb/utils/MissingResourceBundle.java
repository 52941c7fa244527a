package com.rallavex.proximo.usb.utils;

import java.util.Collections;
import java.util.Enumeration;
import java.util.ResourceBundle;

public class MissingResourceBundle extends ResourceBundle {

	private String name;
	
	public MissingResourceBundle(String name) {
		this.name = name;
	}

	@Override
	public Enumeration<String> getKeys() {
		return Collections.emptyEnumeration();
	}

	@Override
	protected Object handleGetObject(String key) {
		// Never null, so getString on this bundle does not throw a missing-key error.
		return "NO RESOURCE BUNDLE FOUND:" + name;
	}

}
