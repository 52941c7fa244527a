/*
 * JNA structure wrapping a fixed 16-byte array, laid out inline in native memory.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

@Structure.FieldOrder({"guid"})
public class CmGuid extends Structure {
    public static final int GUID_LENGTH = 16;
    public byte[] guid = new byte[GUID_LENGTH];
}
