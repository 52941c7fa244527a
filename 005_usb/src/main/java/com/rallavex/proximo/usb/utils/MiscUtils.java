/*
 * Small string helpers for lining up text in fixed widths.
 */
package com.rallavex.proximo.usb.utils;

import java.util.Arrays;

public class MiscUtils {

	private MiscUtils() {}
	/**
	 * Length of the longest non-null argument; 0 when there are none or all are null.
	 */
	public static int getLongestLength(String ... strings) {
		int ret = 0;
		
		for(String s:strings) {
			if(null != s) {
				int length = s.length();
				if(length > ret) {
					ret = length;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Centers s in padTo columns, with any odd extra space on the right: "ab" padded to 7 gives
	 * padNeeded 5, two spaces each side plus one, "  ab   ". s must be non-null.
	 */
	public static String whitespacePad(String s, int padTo) {
		int padNeeded = padTo-s.length();
		if(padNeeded > 0) {
			int padsNeededDivTwo = padNeeded / 2;
			int padsRemain = padNeeded % 2;
			
			char[] pads = new char[padsNeededDivTwo];
			Arrays.fill(pads, ' ');
			String pad = new String(pads);
			String remainPad = "";
			if(padsRemain > 0) {
				remainPad = " ";
			}
	
			return pad + s + pad + remainPad;
		}
		else {
			return s;
		}
	}
	
}
