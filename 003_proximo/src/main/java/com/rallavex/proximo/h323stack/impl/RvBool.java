/*
 * Native integer boolean for JNA: any nonzero int, such as 2 or -1, reads as RV_TRUE and zero as
 * RV_FALSE, while writing sends 1 or 0.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;

public class RvBool implements NativeMapped {
	public final boolean value;
	
	private RvBool(boolean value) {
		this.value = value;
	}
	
	/**
	 * JNA needs this public no-arg constructor to get an instance on which to call fromNative.
	 */
	public RvBool() {
		this.value = false;
	}
	
	public static final RvBool RV_TRUE = new RvBool(true);
	public static final RvBool RV_FALSE = new RvBool(false);
	
	@Override
	public Object fromNative(Object nativeValue, FromNativeContext context) {
        if (nativeValue instanceof Integer) {
        	int intValue = ((Integer) nativeValue).intValue();
        	if ( intValue == 0 )
        		return RV_FALSE;
        	else
        		return RV_TRUE;
        } else {
            return null;
        }
	}

	@Override
	public Class<?> nativeType() {
		return int.class;
	}

	@Override
	public Object toNative() {
		return value ? 1 : 0;
	}
}
