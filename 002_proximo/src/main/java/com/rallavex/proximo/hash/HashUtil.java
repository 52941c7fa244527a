/*
 * Produces HashValue digests from strings, files or streams using Guava hash functions, and passes
 * the raw digest bytes to the HashValue constructor. The three createHash overloads do all the
 * hashing. The sha256, sha512 and sha1 methods only pick the hash function, and their string forms
 * default to UTF-8. Parsing an encoded digest string is handed to HashValue's factory methods.
 */
package com.rallavex.proximo.hash;

import com.google.common.base.Charsets;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;
import com.google.common.hash.HashingInputStream;
import com.google.common.io.ByteStreams;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class HashUtil {

    private HashUtil () {}

    /**
     * Hashes the string's bytes in the given charset, so the same text hashed as UTF-8 and as
     * UTF-16 gives different digests.
     */
    public static HashValue createHash (HashFunction hashFunction, String content, Charset charset) {
        return new HashValue(hashFunction.hashString(content, charset).asBytes());
    }

    /**
     * Errors while reading the file propagate as IOException.
     */
    public static HashValue createHash (HashFunction hashFunction, File file) throws IOException {
        return new HashValue(Files.asByteSource(file).hash(hashFunction).asBytes());
    }

    /**
     * Reads the stream to its end so the digest covers every remaining byte. It then closes the
     * wrapper, which also closes the caller's stream, so the stream cannot be reused afterwards.
     */
    public static HashValue createHash (HashFunction hashFunction, InputStream inputStream) throws IOException {
        HashingInputStream his = new HashingInputStream(hashFunction, inputStream);
        try {
            ByteStreams.exhaust(his);
            return new HashValue(his.hash().asBytes());
        } finally {
            his.close();
        }
    }

    /**
     * Without an explicit charset the text is encoded as UTF-8 before hashing.
     */
    public static HashValue sha256 (String content) {
        return sha256(content, Charsets.UTF_8);
    }

    public static HashValue sha256 (String content, Charset charset) {
        return createHash(Hashing.sha256(), content, charset);
    }

    public static HashValue sha256 (File file) throws IOException {
        return createHash(Hashing.sha256(), file);
    }

    public static HashValue sha256 (InputStream inputStream) throws IOException {
        return createHash(Hashing.sha256(), inputStream);
    }

    public static HashValue sha512 (String content) {
        return sha512(content, Charsets.UTF_8);
    }

    public static HashValue sha512 (String content, Charset charset) {
        return createHash(Hashing.sha512(), content, charset);
    }

    public static HashValue sha512 (File file) throws IOException {
        return createHash(Hashing.sha512(), file);
    }

    public static HashValue sha512 (InputStream inputStream) throws IOException {
        return createHash(Hashing.sha512(), inputStream);
    }

    /**
     * Guava marks SHA-1 as deprecated, hence the suppressed warning; only a UTF-8 string form is
     * offered here.
     */
    @SuppressWarnings("deprecation")
    public static HashValue sha1 (String content) {
        return createHash(Hashing.sha1(), content, Charsets.UTF_8);
    }

    public static HashValue createHashFromBase16HashString (String hashStrBase16) {
        return HashValue.valueOfBase16String(hashStrBase16);
    }

    public static HashValue createHashFromBase64HashString (String hashStrBase64) {
        return HashValue.valueOfBase64String(hashStrBase64);
    }
}
