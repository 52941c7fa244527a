package com.rallavex.proximo.util;

import com.google.common.io.BaseEncoding;

import java.nio.charset.Charset;

/**
 * Simple, non-cryptographic encode/decode methods to write sensitive information to disk with in an obfuscated
 * manner.
 *
 */
public class XORCrypt {
    private static final Charset CS_UTF8 = Charset.forName("UTF-8");
    private static final char[] SALT_KEY = "SALT_KEY_PLACEHOLDER".toCharArray();
    private static final int SALT_LENGTH = SALT_KEY.length;
    private static final int MIME_BASE64_LINE_LENGTH = 76;
    private static final String[] MIME_BASE64_LINE_SEPARATORS = { "\r\n", "\r", "\n" };

    /**
     * Apply XOR to the byte source.
     *
     * @param source byte array to be transmogrified.
     * @return source instance.
     */
    private static byte[] xor(final byte[] source) {
        for (int i = 0; i < source.length; ++i) {
            source[i] ^= SALT_KEY[i % SALT_LENGTH];
        }
        return source;
    }

    /**
     * Transmogrify the input source into an obfuscated Base64 String.
     *
     * @param source input String.
     * @return XOR obfuscated Base64 String.
     */
    public static String encode(final String source) {
        if (null == source) {
            return null;
        }
        return BaseEncoding.base64().encode(xor(source.getBytes(CS_UTF8)));
    }

    /**
     * Transmogrify the input source from an obfuscated Base64 String into the original message.
     *
     * @param source Obfuscated Base64 String.
     * @return Deobfuscated message.
     */
    public static String decode(final String source) {
        String mimeSeparator = "";

        if (null == source) {
            return null;
        }

        if (MIME_BASE64_LINE_LENGTH < source.length()) {
            for (final String separator : MIME_BASE64_LINE_SEPARATORS) {
                if (separator.regionMatches(0, source, MIME_BASE64_LINE_LENGTH, separator.length())) {
                    mimeSeparator = separator;
                    break;
                }
            }
        }
        BaseEncoding encoding;
        if (!"".equals(mimeSeparator)) {
            encoding = BaseEncoding.base64().withSeparator(mimeSeparator, MIME_BASE64_LINE_LENGTH);
        } else {
            encoding = BaseEncoding.base64();
        }

        return new String(xor(encoding.decode(source)), CS_UTF8);
    }
}
