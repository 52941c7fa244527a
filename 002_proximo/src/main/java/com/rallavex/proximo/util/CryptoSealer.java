package com.rallavex.proximo.util;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.AlgorithmParameterGenerator;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.spec.DHParameterSpec;

/**
 * Provides a mechanism to setup a secure connection over an insecure medium and pass
 * serialized objects between the local and remote endpoints.
 *
 * A typical use case would be:
 * 1. create a CryptoSealer in thread that is handling a newly accepted connection:
 *    e.g. {@code CryptoSealer myCryptoSealer = new CryptoSealer();}
 * 2. pass the public key's byte array to the remote endpoint:
 *    e.g. {@code socketWriter.write( myCryptoSealer.getLocalPublicKey() );}
 * 3. receive the remote endpoint's public key:
 *    e.g. {@code byte remotePublicKey[] = socketReader.read();}
 * 4. configure your CryptoSealer instance based on the remoteEndpoint's public key:
 *    e.g. {@code myCryptoSealer.setRemotePublicKey( remotePublicKey );}
 * 5. seal your object
 *    e.g. {@code SealedObject myObject = myCryptoSealer.seal( objectToSeal )}
 * 6. transfer your object:
 *    e.g. {@code ObjectOutputStream.write( myObject )}
 *
 * To receive an object:
 * 1. repeat steps 1 through 4 above:
 * 2. unseal your object
 *    e.g. {@code Object myObject = myCryptoSealer.unseal( sealedObject )}
 */
public final class CryptoSealer {

    static LogTracer log = LogTracer.getLog(CryptoSealer.class);

    KeyPair localKeyPair;
    KeyAgreement keyAgreement;
    Cipher encodeCipher = null;
    Cipher decodeCipher = null;

    /**
     * Creates a CryptoSealer instance:
     * Initializes a Diffie-Hellman local Key Pair using a fixed,
     * pre-computed parameters (p and g) based on a psuedo-random
     * 1024-bit integer and a per-instance psuedo-randomly chosen
     * number. See the private generateDhParams() method if you
     * want to generate a different set of parameters for some reason.
     */
    public CryptoSealer() {

        // Initialize the diffie-hellman parameters (p and g)
        byte[] pBytes = {
            (byte)0x00, (byte)0x99, (byte)0x7E, (byte)0xDC,
            (byte)0x81, (byte)0x52, (byte)0xB5, (byte)0xB7,
            (byte)0x1D, (byte)0x2D, (byte)0x76, (byte)0xC6,
            (byte)0xFE, (byte)0xBA, (byte)0x4D, (byte)0xFF,
            (byte)0xFA, (byte)0x1E, (byte)0xC3, (byte)0xDC,
            (byte)0x6B, (byte)0xA3, (byte)0x80, (byte)0x2D,
            (byte)0xC4, (byte)0xFD, (byte)0x50, (byte)0x5F,
            (byte)0x5E, (byte)0xCA, (byte)0xA9, (byte)0x38,
            (byte)0xA3, (byte)0x26, (byte)0x5D, (byte)0x31,
            (byte)0x1D, (byte)0xF9, (byte)0xB3, (byte)0xE9,
            (byte)0x0C, (byte)0x6B, (byte)0x89, (byte)0x16,
            (byte)0x87, (byte)0xFA, (byte)0x4F, (byte)0x29,
            (byte)0xDF, (byte)0xA5, (byte)0x88, (byte)0xB5,
            (byte)0xFF, (byte)0xE6, (byte)0x75, (byte)0xDA,
            (byte)0x41, (byte)0xDD, (byte)0xEB, (byte)0x23,
            (byte)0x4D, (byte)0x93, (byte)0xD3, (byte)0x71,
            (byte)0x11, (byte)0x0B, (byte)0x35, (byte)0x0D,
            (byte)0x6B, (byte)0xE1, (byte)0x42, (byte)0xFA,
            (byte)0x1B, (byte)0x2F, (byte)0xFB, (byte)0x29,
            (byte)0x82, (byte)0x45, (byte)0x2D, (byte)0x2C,
            (byte)0xEF, (byte)0x06, (byte)0x79, (byte)0xE8,
            (byte)0xCA, (byte)0xB8, (byte)0x32, (byte)0x33,
            (byte)0x99, (byte)0xA2, (byte)0x63, (byte)0x60,
            (byte)0xA0, (byte)0x56, (byte)0x56, (byte)0x73,
            (byte)0xC4, (byte)0x78, (byte)0x96, (byte)0xF7,
            (byte)0xEF, (byte)0xED, (byte)0x86, (byte)0xAE,
            (byte)0xD1, (byte)0x0C, (byte)0xFB, (byte)0xBF,
            (byte)0x78, (byte)0xBA, (byte)0x97, (byte)0x98,
            (byte)0xBC, (byte)0xE4, (byte)0x1B, (byte)0xD8,
            (byte)0x81, (byte)0x00, (byte)0x44, (byte)0x20,
            (byte)0x9D, (byte)0xB3, (byte)0x75, (byte)0xD6,
            (byte)0x6D, (byte)0x3E, (byte)0xCB, (byte)0x88,
            (byte)0x61 };

        byte[] gBytes = {
            (byte)0x43, (byte)0xDC, (byte)0xCD, (byte)0xFD,
            (byte)0xE4, (byte)0x48, (byte)0x7A, (byte)0xAA,
            (byte)0x2B, (byte)0x2F, (byte)0x51, (byte)0x4A,
            (byte)0x29, (byte)0x31, (byte)0xBE, (byte)0x3A,
            (byte)0xB3, (byte)0x39, (byte)0xF9, (byte)0x70,
            (byte)0x0B, (byte)0x7D, (byte)0x5F, (byte)0xFF,
            (byte)0x74, (byte)0xF5, (byte)0xEB, (byte)0xBB,
            (byte)0x4E, (byte)0xEF, (byte)0xA6, (byte)0x39,
            (byte)0x6A, (byte)0xA9, (byte)0xCD, (byte)0xA3,
            (byte)0x45, (byte)0xAD, (byte)0xC4, (byte)0x15,
            (byte)0xB5, (byte)0x73, (byte)0x00, (byte)0xE8,
            (byte)0xE8, (byte)0x7E, (byte)0xC4, (byte)0x31,
            (byte)0x57, (byte)0xBE, (byte)0x10, (byte)0x58,
            (byte)0xA6, (byte)0xA6, (byte)0xC7, (byte)0x0F,
            (byte)0x61, (byte)0x41, (byte)0x91, (byte)0x24,
            (byte)0x61, (byte)0xAE, (byte)0x2C, (byte)0x05,
            (byte)0x03, (byte)0x19, (byte)0xF9, (byte)0x29,
            (byte)0x6B, (byte)0x68, (byte)0xCB, (byte)0xCA,
            (byte)0xB2, (byte)0xB6, (byte)0x79, (byte)0x00,
            (byte)0x4F, (byte)0x65, (byte)0xD9, (byte)0x58,
            (byte)0x64, (byte)0x95, (byte)0x40, (byte)0x00,
            (byte)0x9E, (byte)0xDC, (byte)0x4A, (byte)0x5B,
            (byte)0x9F, (byte)0xFB, (byte)0x60, (byte)0x62,
            (byte)0xFF, (byte)0x67, (byte)0x76, (byte)0xB3,
            (byte)0x5C, (byte)0xA0, (byte)0xE0, (byte)0xAA,
            (byte)0x27, (byte)0x8F, (byte)0x8B, (byte)0xA4,
            (byte)0x6B, (byte)0x85, (byte)0xEC, (byte)0x37,
            (byte)0x86, (byte)0xDB, (byte)0xDA, (byte)0xCE,
            (byte)0x18, (byte)0x4B, (byte)0x66, (byte)0xBE,
            (byte)0x4C, (byte)0x30, (byte)0x39, (byte)0x42,
            (byte)0x22, (byte)0x10, (byte)0xC9, (byte)0x30,
            (byte)0xD3, (byte)0x45, (byte)0x55, (byte)0x8E };
        BigInteger p = new BigInteger(1, pBytes);
        BigInteger g = new BigInteger(1, gBytes);
        DHParameterSpec dhParameterSpec = new DHParameterSpec(p, g);

        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("DH");
            keyPairGenerator.initialize(dhParameterSpec);
            localKeyPair = keyPairGenerator.generateKeyPair();
            keyAgreement = KeyAgreement.getInstance("DH");
            keyAgreement.init(localKeyPair.getPrivate());
        }
        catch ( NoSuchAlgorithmException | InvalidAlgorithmParameterException | InvalidKeyException e ) {
            throw new CryptoSealerException("Unexpected error in CryptoSealer initialization", e);
        }

    }

    /**
     * Gets the Diffie-Hellman Public Key
     * @return byte[] containing the ASN.1 DER-encoded Public Key
     */
    public byte[] getLocalPublicKey() {
        return localKeyPair.getPublic().getEncoded();
    }

    /**
     * Sets the remote host's Public Key and properly initializes the CryptoSealer
     * so that it is ready for use.
     *
     * @param remotePublicKey a byte[] containing the ASN.1 DER-encoded Public Key
     * @throws InvalidKeyException if the provided Public Key could not be decoded
     */
    public void setRemotePublicKey(final byte[] remotePublicKey)
            throws InvalidKeyException {

        if ( null != encodeCipher ) {
            throw new IllegalStateException("Attempted to re-initialize a CryptoSealer that was already initialized.");
        }

        try {
            KeyFactory keyFactory = KeyFactory.getInstance("DH");
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(remotePublicKey);
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            keyAgreement.doPhase(publicKey, true);

            System.setProperty("jdk.crypto.KeyAgreement.legacyKDF", "true");
            SecretKey secretKey = keyAgreement.generateSecret("DESede");

            encodeCipher = Cipher.getInstance( "DESede/ECB/PKCS5Padding" );
            encodeCipher.init(Cipher.ENCRYPT_MODE, secretKey);

            decodeCipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            decodeCipher.init(Cipher.DECRYPT_MODE, secretKey);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeySpecException e) {
            throw new CryptoSealerException("Unexpected error in CryptoSealer initialization", e);
        }
    }

    /**
     * Encrypts the provided object and returns a SealedObject
     *
     * @param original a serializable object to be encrypted
     * @returns a SealedObject, that is an encrypted serialized version of the provided object
     * @throws IOException
     */
    public SealedObject seal(Serializable original) throws IOException {
        if ( null != encodeCipher ) {
            try {
                return new SealedObject( original, encodeCipher );
            } catch (IllegalBlockSizeException e) {
                throw new CryptoSealerException("Unexpected exception while sealing object", e);
            }
        }
        throw new IllegalStateException("Attempted to use uninitialized CryptoSealer");
    }

    /**
     * Recreates the encrypted object from the provided SealedObject.
     *
     * @param sealedObject the SealedObject to be recreated
     * @returns an object representing the original, unsealed object
     * @throws ClassNotFoundException see javadoc SealedObject.getObject
     * @throws IOException see see javadoc SealedObject.getObject
     */
    public Object unseal(SealedObject sealedObject ) throws ClassNotFoundException, IOException {
        if ( null != decodeCipher ) {
            try {
                return sealedObject.getObject(decodeCipher);
            } catch (BadPaddingException | IllegalBlockSizeException e) {
                throw new CryptoSealerException("Unexpected exception while unsealing object", e);
            }
        }
        throw new IllegalStateException("Attempted to use uninitialized CryptoSealer");
    }


    //-------------------------------------------------------------------------
    /**
     * Utility (not really used for normal operation)</ br>
     * Generates 1024-bit parameters p and g to be used with the
     * Diffie-Hellman key exchange algorithm
     */
    @SuppressWarnings("unused")
    private void generateDhParams() {
        try {
            AlgorithmParameterGenerator paramGen = AlgorithmParameterGenerator.getInstance("DH");
            paramGen.init(1024);
            DHParameterSpec params = paramGen.generateParameters().getParameterSpec(DHParameterSpec.class);
            dump(params.getP().toByteArray());
            dump(params.getG().toByteArray());
        } catch (Exception e) {
            throw new CryptoSealerException(e);
        }
    }

    @SuppressWarnings("unused")
    private void dump(byte[] dhBytes) {
        StringBuilder buf = new StringBuilder("\n          ");
        for (int i = 0; i < dhBytes.length; ++i) {
            buf.append( String.format("(byte)0x%02X, ", dhBytes[i]));
            if ( 3 == i % 4 ) {
                buf.append( "\n          ");
            }
        }
        log.info(buf.toString());
    }

    //-------------------------------------------------------------------------------------------------
    private static class CryptoSealerException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        CryptoSealerException(Throwable t) {
            super(t);
        }
        CryptoSealerException(String msg, Throwable t) {
            super(msg, t);
        }
    }
}
