/*
 * JNA structure of two single-byte fields followed by a 16-bit field, in FieldOrder sequence.
 */
package com.rallavex.proximo.h323stack.impl;

import com.sun.jna.Structure;

@Structure.FieldOrder({"t35CountryCode", "t35Extension", "manufacturerCode"})
public class CmNonStandardParam extends Structure {

    public byte t35CountryCode;

    public byte t35Extension;

    public short manufacturerCode;
}
