package com.rallavex.proximo.api.support.cxf.utils;

import java.util.regex.Pattern;

/**
 * Common Constants And Utilities will be placed in this class.
 *
 */
public final class CxfPasswordUtils {

	private CxfPasswordUtils() {
	}

	/**
	 * Each pattern keeps the surrounding markup in groups 1 and 2, so only the value between them
	 * is replaced, with maskString.
	 */
	public static final Pattern xmlPattern = Pattern.compile("(<[^<]*?password>).*?(</[^<]*?password>)");
	public static final Pattern jsonPattern = Pattern.compile("(\"password\":\\s??\")\\S*?(\"[[,[\r\n]]|}|$])");
	public static final Pattern base64Pattern = Pattern.compile("(Authorization=\\[Basic )[^\\]]*?(\\])");
	public static final String maskString = "********";
	public static final String xmlEnding = "+xml";
	public static final String jsonEnding = "+json";

	/**
	 * PayloadPwdFormat - payload Format possible values of payload format.
	 *
	 */
	public enum PayloadPwdFormat { NONE, XML, JSON}
}
