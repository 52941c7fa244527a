/*
 * Immutable digest value built from raw bytes, hex text or Base64 text; equality and hashing
 * compare byte contents, and toString returns lower-case hex.
 */
package com.rallavex.proximo.hash;

import com.google.common.io.BaseEncoding;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The bytes of a digest. Equal when the bytes are equal; toString gives the lower-case hex digest.
 */
public final class HashValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private final byte[] bytes;

    public HashValue (byte[] bytes) {
        // Cloned so later writes to the caller's array cannot change this value or its hash code.
        this.bytes = bytes.clone();
    }

    public static HashValue valueOfBase16String (String base16) {
        // Upper-casing first lets lower-case hex decode, since Guava's base16 decoder is
        // upper-case only.
        return new HashValue(BaseEncoding.base16().decode(base16.toUpperCase()));
    }

    public static HashValue valueOfBase64String (String base64) {
        return new HashValue(BaseEncoding.base64().decode(base64));
    }

    @Override
    public boolean equals (Object o) {
        return (this == o) || ((o instanceof HashValue) && Arrays.equals(bytes, ((HashValue) o).bytes));
    }

    @Override
    public int hashCode () {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString () {
        return BaseEncoding.base16().lowerCase().encode(bytes);
    }
}
