package com.rallavex.proximo.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import org.apache.commons.lang.Validate;

/**
 * This class will generate a session ID based on entropy (in this case, mostly date time) and some randomness.
 */
public final class SessionIDGenerator {

    /**
     * Specify the MD2 Message Digest algorithm.
     * <p/>
     */
    public static final String MD2_DIGEST_ALGORITHM = "MD2";

    /**
     * Specify the MD5 Message Digest algorithm.
     * <p/>
     */
    public static final String MD5_DIGEST_ALGORITHM = "MD5";

    /**
     * Specify the SHA1 Message Digest algorithm.
     * <p/>
     */
    public static final String SHA_1_DIGEST_ALGORITHM = "SHA-1";

    /**
     * Specify the SHA256 Message Digest algorithm.
     * <p/>
     */
    public static final String SHA_256_DIGEST_ALGORITHM = "SHA-256";

    /**
     * Specify the SHA384 Message Digest algorithm.
     * <p/>
     */
    public static final String SHA_384_DIGEST_ALGORITHM = "SHA-384";

    /**
     * Specify the SHA512 Message Digest algorithm.
     * <p/>
     */
    public static final String SHA_512_DIGEST_ALGORITHM = "SHA-512";

    /** The default byte length. */
    private static final int DEFAULT_BYTE_LENGTH = 16;

    /** The default digest algorithm. */
    private static final String DEFAULT_DIGEST_ALGORITHM = MD5_DIGEST_ALGORITHM;

    /** Holds the byte length of the data to read from the random number generator. */
    private int byteLength;

    /** Holds the Random object. */
    private Random random;

    /** Holds the seed value for the generator. */
    private String entropy;

    /** Holds the MessageDigest object. */
    private MessageDigest digest;

    /**
     * Creates a <code>SessionIDGenerator</code> with the default settings.
     */
    public SessionIDGenerator() {
        // Null entropy makes setEntropy seed from this instance's toString(); the defaults give 16
        // random bytes hashed with MD5.
        this(null, DEFAULT_BYTE_LENGTH, DEFAULT_DIGEST_ALGORITHM);
    }

    /**
     * Creates a <code>SessionIDGenerator</code> with the specified entropy,
     * using the defaults for the other values.
     *
     * @see #SessionIDGenerator(String, int, String)
     * @param entropy A string value used to set the initial seed for
     * the generator.  This can be an empty string and can safely be used as
     * the basis for the seed, since the generator does more randomization to
     * the entropy provided.
     */
    public SessionIDGenerator( String entropy ) {
        this(entropy, DEFAULT_BYTE_LENGTH, DEFAULT_DIGEST_ALGORITHM);
    }

    /**
     * Creates a <code>SessionIDGenerator</code> with the specified byteLength,
     * using the defaults for the other values.
     *
     * @param byteLength The length of the data to read from the random number
     * generator.  Memory usage will be higher for long data reads.  This must
     * be a <b>positive</b> integer.
     * @see #SessionIDGenerator(int, String)
     */
    public SessionIDGenerator( int byteLength ) {
        this(null, byteLength, DEFAULT_DIGEST_ALGORITHM);
    }

    /**
     * Creates a <code>SessionIDGenerator</code> with the specified byte length
     * for session ID, and the specified digest algorithm.
     *
     * @param byteLength The length of the data to read from the random number
     * generator.  Memory usage will be higher for long data reads.  This must
     * be a <b>positive</b> integer.
     * @param digestAlgorithm The name of the algorithm to use with the
     * MessageDigest class.  It is passed to MessageDigest.getInstance.
     * <p/>
     * @see #SessionIDGenerator(int)
     * @see MessageDigest#getInstance(String)
     */
    public SessionIDGenerator( int byteLength, String digestAlgorithm ) {
        this(null, byteLength, digestAlgorithm);
    }

    /**
     * Creates a <code>SessionIDGenerator</code> with the specified entropy,
     * byteLength, and digest algorithm.
     *
     * @see #SessionIDGenerator(int)
     * @see #SessionIDGenerator(String)
     * @see #SessionIDGenerator(int, String)
     * @param entropy A string value used to set the initial seed for
     * the generator.  This can be an empty string and can safely be used as
     * the basis for the seed, since the generator does more randomization to
     * the entropy provided.
     * @param byteLength The length of the data to read from the random number
     * generator.  Memory usage will be higher for long data reads.  This must
     * be a <b>positive</b> integer.
     * @param digestAlgorithm The name of the algorithm to use with the
     * MessageDigest class.  It is passed to MessageDigest.getInstance.
     * <p/>
     * @see #DEFAULT_DIGEST_ALGORITHM
     * @see MessageDigest#getInstance(String)
     */
    public SessionIDGenerator( String entropy, int byteLength, String digestAlgorithm ) {
        super();
        // Entropy is set first so the generator exists; the setters after it throw
        // IllegalArgumentException for a non-positive length or null algorithm and
        // RuntimeException for an unsupported one, so the constructor fails.
        setEntropy(entropy);
        setByteLength(byteLength);
        setDigestAlgorithm(digestAlgorithm);
    }

    /**
     * Gets the entropy used as the seed for the generator.
     *
     * @return A String value used to set the seed of the generator
     */
    public synchronized String getEntropy() {
        // Never null: after a null argument this holds the toString() value.
        return entropy;
    }

    /**
     * Sets the entropy used internally.  This can be used to set a new seed
     * to the generator, without having to build a new one.
     *
     * @param entropy A string value used to set the initial seed of the
     * generator.  If this value is null, then toString() will be called on
     * this instance and used internally.
     */
    public synchronized void setEntropy(String entropy) {
        // No toString override exists here, so null entropy becomes the class name and identity
        // hash code of this instance.
        this.entropy = null == entropy ? toString() : entropy;

        // The clock starts the mix, so the same entropy still gives different seeds at different
        // milliseconds.
        long seed = System.currentTimeMillis();
        char[] chars = this.entropy.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each char is cut to its low byte, sign-extended, shifted by a multiple of 8 bits
            // that cycles every 8 characters, and XORed into the seed.
            final long update = ((long)(byte)chars[i]) << ((i % 8) * 8);
            seed ^= update;
        }
        // A fresh SecureRandom replaces the old one on every call, so resetting entropy discards
        // the earlier generator state.
        random = new SecureRandom();
        // Draw once first so the generator seeds itself and the seed below only adds to that state.
        random.nextBytes(new byte[1]);
        random.setSeed(seed);
    }

    /**
     * Gets the byte length of data to read from the internal random number
     * generator.
     *
     * @return An integer value specifying the length of the data.
     */
    public synchronized int getByteLength() {
        return byteLength;
    }

    /**
     * Gets the digest algorithm used for the Message Digest.
     *
     * @return A string value specifying the digest algorithm used.
     */
    public synchronized String getDigestAlgorithm() {
        return digest.getAlgorithm();
    }

    /**
     * Sets the digest algorithm used for the Message Digest.
     *
     * @param digestAlgorithm A string value specifying the digest algorithm
     * to be used.  It is passed to the MessageDigest.getInstance() method.
     * <p/>
     * @throws RuntimeException if the algorithm specified is not supported.
     * <p/>
     * @see MessageDigest#getInstance(String)
     */
    public synchronized void setDigestAlgorithm( String digestAlgorithm ) {
        Validate.notNull(digestAlgorithm);

        // Construct a message digest.
        try {
            // One MessageDigest is reused by every generateID call and keeps state while hashing,
            // which is why generateID is synchronized.
            digest = MessageDigest.getInstance(digestAlgorithm);

        }
        catch (final NoSuchAlgorithmException ex) {
            // Unchecked, so callers of the constructors need not declare it.
            throw new RuntimeException("Cannot create MessageDigest for specified algorithm: [" + digestAlgorithm + "]");
        }
    }

    /**
     * Sets the byte length of data to read from the internal random number
     * generator.
     *
     * @param byteLength An integer specifying the length of data to read.
     * @throws IllegalArgumentException if length is zero or negative.
     */
    public synchronized void setByteLength( int byteLength ) {
        // Zero or negative lengths throw IllegalArgumentException. The length only sets how much
        // random input is hashed, not the ID length.
        Validate.isTrue(byteLength > 0);
        this.byteLength = byteLength;
    }

    /**
     * Generates and returns the next ID from the generator.
     *
     * @return A string value representing the next ID.
     */
    public synchronized String generateID() {
        // Get a random set of bytes and apply that to the digest.
        byte[] bytes = new byte[byteLength];

        // Get the random data
        random.nextBytes(bytes);

        // Get the message digest of the data
        bytes = digest.digest(bytes);

        // Print out the bytes one by one, converting each byte to a
        // HEX representation.
        StringBuilder id = new StringBuilder();

        // The ID length follows the digest, not byteLength: two hex characters per digest byte, so
        // MD5 gives 32 characters and SHA-256 gives 64.
        for (int i = 0; i < bytes.length; i++) {
            // get upper 4 bits
            byte b1 = (byte) ((bytes[i] & 0xf0) >> 4);
            // get lower 4 bits
            byte b2 = (byte) (bytes[i] & 0xf);
            // convert to hex char
            id.append((char) b1 < 10 ? (char) (0x30 + b1) : (char) (0x41 + b1 - 10));
            // Nibbles 0-9 map to '0'-'9' and 10-15 to uppercase 'A'-'F'; the byte 0xAF becomes
            // "AF".
            id.append((char) b2 < 10 ? (char) (0x30 + b2) : (char) (0x41 + b2 - 10));
        }
        return id.toString();
    }

}
