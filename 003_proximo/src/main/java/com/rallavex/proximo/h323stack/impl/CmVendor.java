/*
 * Mirrors a native vendor record: non-standard parameters, then fixed 256-byte product and version
 * buffers whose used lengths are kept in separate fields. The accessors convert between those
 * buffers and Java strings through PCHAR's ISO-8859-1 helpers, one byte per character.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

@Structure.FieldOrder({"nonStdParam", "productLen", "versionLen", "productID", "versionID"})
public class CmVendor extends Structure {

	public static final int MAX_VSTR_LENGTH = 256;
	
	public CmNonStandardParam nonStdParam;		/* Non-standard parameters */
	public int productLen;						/* Length of product ID, not included trailing zero */
	public int versionLen;						/* Length of version ID, not included trailing zero */
	public byte[] productID = new byte[MAX_VSTR_LENGTH];	/* Product ID */
	public byte[] versionID = new byte[MAX_VSTR_LENGTH];	/* Version ID */
	
	
	// Copies only the first productLen bytes, so a productLen of 5 gives a 5-char string whatever
	// follows in the buffer.
	public String getProductId() {
		byte[] buffer = new byte[productLen];
		this.copyBytes(buffer, this.productID, productLen);
		return RvCommands.PCHAR.getCharString(buffer);
	}
	
	
	public String getVersionId() {
		byte[] buffer = new byte[versionLen];
		this.copyBytes(buffer, this.versionID, versionLen);
		return RvCommands.PCHAR.getCharString(buffer);
	}
	
	// Writes one byte per character with no trailing zero, and records that byte count as
	// productLen.
	public void setProductId(String s) {
		byte[] buffer = RvCommands.PCHAR.getCharBytes(s);
		this.copyBytes(this.productID, buffer, buffer.length);
		this.productLen = buffer.length;
	}
	
	public void setVersionId(String s) {
		byte[] buffer = RvCommands.PCHAR.getCharBytes(s);
		this.copyBytes(this.versionID, buffer, buffer.length);
		this.versionLen = buffer.length;
	}
	
	// Copies nothing at all when len exceeds either array, rather than a partial prefix.
	private void copyBytes(byte[] dst, byte[] src, int len) {
		if (len > src.length || len > dst.length)
			return; 
		for (int i=0; i<len; i++)
			dst[i] = src[i];
	}
}
