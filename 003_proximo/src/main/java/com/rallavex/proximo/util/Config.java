/*
 * Compile-time feature switches, an audio-only call rate, and a mutable source IP address that
 * starts as null.
 */
package com.rallavex.proximo.util;

public class Config {

    public static final boolean isEnableH239 = true;
    public static final boolean isEnabelPCCap = false;
    public static final boolean isEnableVideo = true;
    public static final boolean isEnabelLPR = false;

    public static final boolean isEnabelCrypto = true;

    public static final int AudioOnlyCallRate = 64;	
	public static String srcIPAddress = null;
}
