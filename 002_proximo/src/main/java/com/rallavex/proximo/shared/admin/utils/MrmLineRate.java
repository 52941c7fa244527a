/*
 * Enumerates a fixed set of line rates, each carrying its number both as an int and as a
 * precomputed string.
 */
package com.rallavex.proximo.shared.admin.utils;

public enum MrmLineRate {
    LR_128(128), 
    LR_192(192), 
    LR_256(256), 
    LR_320(320), 
    LR_384(384), 
    LR_512(512),  
    LR_768(768), 
    LR_832(832), 
    LR_1024(1024),
    LR_1152(1152),
    LR_1280(1280),
    LR_1472(1472),
    LR_1536(1536),
    LR_1728(1728),
    LR_1920(1920),
    LR_2048(2048),
    LR_2560(2560),
    LR_3072(3072),
    LR_3584(3584),
    LR_4096(4096),
    LR_6144(6144),
    LR_8192(8192), ;
	
	private final String stringVal;
	private final int intVal;

	MrmLineRate(int value)
	{
		intVal = value;
		// The string form is built once here, so LR_384 gives "384" from getStringVal without
		// formatting on each call.
		stringVal = Integer.toString(value); 
	}

	public int getIntVal()
	{
		return intVal;
	}
	
	public String getStringVal()
	{
		return stringVal;
	}
}// End enum MrmLineRate
