/*
 * The twelve telephone keypad keys, converted to and from strings by exact constant name.
 */
package com.rallavex.cmad.callcontrol.data;

/**
 * DTMF key
 */
public enum DTMFKey {
	ZERO,
	ONE,
	TWO,
	THREE,
	FOUR,
	FIVE,
	SIX,
	SEVEN,
	EIGHT,
	NINE,
	STAR,
	POUND;
	
	public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
     * null.
     */
    public static DTMFKey fromValue(String v) {
        return valueOf(v);
    }
}
