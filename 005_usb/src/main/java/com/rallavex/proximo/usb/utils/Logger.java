/*
 * Logging helpers that print messages to standard output; for exceptions, the message goes to
 * standard output and the stack trace to standard error.
 */
package com.rallavex.proximo.usb.utils;

public class Logger {

	private Logger() {}

	public static void log(Object logObj){
		// logObj must be non-null, since toString is called on it.
		log(logObj.toString());
	}
	public static void log(String logStr){
		System.out.println(logStr);
	}

	public static void log(Object logStr, Exception e){
		Logger.log(null != logStr ? logStr.toString() : "");
		System.out.println(e.getMessage());
		e.printStackTrace();
	}
	
}
