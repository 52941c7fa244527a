/*
 * Holds one SDP body string and the index of its multipart part.
 */
package com.rallavex.proximo.util;

public class SDPContentInMultipart {
	public int partIndex = -1;
	public String sdpStr = null;

	public SDPContentInMultipart(int theIndex, String sdpStr) {
		partIndex = theIndex;
		this.sdpStr = sdpStr;
	}
}
